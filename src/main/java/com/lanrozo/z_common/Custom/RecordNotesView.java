/*
 * Shows a paged list of user notes in a RecyclerView, laid out one of three ways by the integer
 * type. Notes come either from a caller through setData or from the server through getDate. Both
 * paths feed setRecycler, which appends to the one notes list the adapter reads from and builds
 * the adapter on first use. reloadData clears that list, resets paging to page 1 and bumps a
 * request generation so that replies to older requests are dropped. Rows can play a voice clip
 * through a shared audio player, preview an image, and delete their note on the server after a
 * confirmation dialog.
 */
package com.lanrozo.z_common.Custom;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lanrozo.z_common.Custom.Dialog.DialogUtil;
import com.lanrozo.z_common.Model.AllDataState;
import com.lanrozo.z_common.Model.NoteModel;
import com.lanrozo.z_common.NET.RequestObserver;
import com.lanrozo.z_common.NET.RetrofitServiceManager;
import com.lanrozo.z_common.R;
import com.lanrozo.z_common.Util.AudioPlayerHelper;
import com.lanrozo.z_common.Util.PictureSelectorManage;
import com.lanrozo.z_common.Util.SimpleUtils;
import com.lanrozo.z_common.Util.ThemeManager;
import com.lanrozo.z_common.UtilRecyclerAdapter.SimpleRecyclerViewAdapter;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class RecordNotesView extends RecyclerView {

    /**
     * Backing list shared with the adapter, which is built on this same instance, so appending or
     * clearing here changes the visible rows once the adapter is notified.
     */
    List<NoteModel.DatalistBean> notes = new ArrayList<>();

    /**
     * Sets the layout mode and appends the given notes without clearing earlier ones, so two calls
     * show both lists.
     */
    public void setData(List<NoteModel.DatalistBean> notes, int type) {
        this.type = type;
        setRecycler(notes);
    }

    /**
     * Page to request next, starting at 1; load-more raises it before fetching and a failed fetch
     * lowers it back.
     */
    int pagenum = 1;
    /**
     * Each getDate captures this value and reloadData increments it, so a reply carrying an older
     * value is ignored; e.g. a reload moves it from 3 to 4, and a late page-2 reply tagged 3 is
     * dropped instead of being appended to the fresh list.
     */
    int requestGen;

    /**
     * Like the two-argument form, but a null or empty noteTitle keeps the current heading.
     */
    public void setData(List<NoteModel.DatalistBean> notes, int type, String noteTitle) {
        this.type = type;
        if (!TextUtils.isEmpty(noteTitle)) {
            this.noteTitle = noteTitle;
        }
        setRecycler(notes);
    }

    /**
     * Read by the row binder at bind time: 0 shows the note heading, 1 shows title, time, play
     * icon and delete, and any other value shows time and delete. Its value when the adapter is
     * first built also decides whether load-more is turned on.
     */
    int type;
    SimpleRecyclerViewAdapter simpleRecyclerViewAdapter;
    /**
     * Heading shown on each row when type is 0.
     */
    String noteTitle = "复习笔记";

    public RecordNotesView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    public RecordNotesView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public RecordNotesView(Context context) {
        super(context);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Destroys the shared player that the voice buttons start, so a clip does not outlive the
        // list.
        AudioPlayerHelper.getInstance().destroy();
        super.onDetachedFromWindow();
    }

    /**
     * The generation bump must come before getDate so replies already in flight are dropped, and
     * clearing and redrawing first removes old rows before new ones arrive. Load-more stays as it
     * was set when the adapter was built.
     */
    public void reloadData(int type) {
        this.type = type;
        pagenum = 1;
        requestGen++;
        notes.clear();
        dataChanged();
        getDate();
    }

    /**
     * Fetches page pagenum for the current type; the reply is handled only if no reload happened
     * since this call.
     */
    public void getDate() {
        final int gen = requestGen;
        RetrofitServiceManager.notes(new RequestObserver.RequestObserverNext<AllDataState<NoteModel>>() {
            @Override
            public void Next(AllDataState<NoteModel> allDataState) {
                if (gen != requestGen) return;
                if (allDataState.getState() == 0) {
                    // Pages are appended, not substituted, so they accumulate in notes.
                    setRecycler(allDataState.getData().getDatalist());
                    if (simpleRecyclerViewAdapter != null) {
                        // With totalPage 3, loading page 3 calls loadMoreEnd and no further
                        // load-more fires, while pages 1 and 2 call loadMoreComplete.
                        if(pagenum==allDataState.getData().getTotalPage())
                            simpleRecyclerViewAdapter.getLoadMoreModule().loadMoreEnd();
                        else simpleRecyclerViewAdapter.getLoadMoreModule().loadMoreComplete();
                    }
                } else {
                    SimpleUtils.setToast(allDataState.getMessage());
                }
            }

            @Override
            public void onError() {
                if (gen != requestGen) return;
                // Undoes the load-more increment so the next attempt asks for the same page; e.g.
                // a failed page 3 returns pagenum to 2, and load-more raises it to 3 again. Page 1
                // is never lowered.
                if (pagenum > 1) pagenum--;
                if (simpleRecyclerViewAdapter != null)
                    simpleRecyclerViewAdapter.getLoadMoreModule().loadMoreFail();
            }

            @Override
            public void getDisposable(Disposable d) {

            }
        }, getContext(), pagenum + "", type);
    }

    /**
     * datalist must not be null, since ArrayList.addAll rejects null.
     */
    public void setRecycler(List<NoteModel.DatalistBean> datalist) {
        notes.addAll(datalist);
        if (simpleRecyclerViewAdapter == null) {
            // The binder runs for each row and rereads type and noteTitle, so changing them takes
            // effect on the next notify.
            simpleRecyclerViewAdapter = new SimpleRecyclerViewAdapter<NoteModel.DatalistBean>(R.layout.item_notes_record_rv, getContext(), notes, (holder, t) -> {
                NoteModel.DatalistBean bean = t;
                TextView tvNoteTitle = holder.getView(R.id.tv_note_title);
                TextView tvTitle = holder.getView(R.id.tv_title);
                TextView tvContent = holder.getView(R.id.tv_content);
                TextView tvTime = holder.getView(R.id.tv_time);
                ImageView ivPlay = holder.getView(R.id.iv_video);
                ImageView ivVoice = holder.getView(R.id.iv_voice);
                ImageView ivImg = holder.getView(R.id.iv_img);
                ImageView ivBigImg = holder.getView(R.id.iv_big_img);
                ImageView ivDelete = holder.getView(R.id.iv_delete);
                if (type == 0) {
                    tvNoteTitle.setVisibility(VISIBLE);
                    tvNoteTitle.setText(noteTitle);
                    ivPlay.setVisibility(GONE);
                    tvTitle.setVisibility(GONE);
                    tvTime.setVisibility(GONE);
                    ivDelete.setVisibility(GONE);

                } else if (type == 1) {
                    tvNoteTitle.setVisibility(GONE);
                    ivPlay.setVisibility(VISIBLE);
                    tvTitle.setVisibility(VISIBLE);
                    tvTime.setVisibility(VISIBLE);
                    ivDelete.setVisibility(VISIBLE);

                    tvTitle.setText(bean.getTcontent());
                    tvTitle.setTextSize(ThemeManager.getFontSize(getContext()));
                    tvTitle.setTextColor(ThemeManager.getLabelColor(getContext()));
                    tvTime.setText(bean.getIntime());
                    tvTime.setTextSize(ThemeManager.getFontSize(getContext()));
                } else {
                    tvNoteTitle.setVisibility(GONE);
                    ivPlay.setVisibility(GONE);
                    tvTitle.setVisibility(GONE);
                    tvTime.setVisibility(VISIBLE);
                    ivDelete.setVisibility(VISIBLE);
                    tvTime.setText(bean.getIntime());
                    tvTime.setTextSize(ThemeManager.getFontSize(getContext()));

                }
                if (TextUtils.isEmpty(bean.getNotes())) {
                    tvContent.setVisibility(GONE);
                } else {
                    tvContent.setTextSize(ThemeManager.getFontSize(getContext()));
                    tvContent.setTextColor(ThemeManager.getLabelColor(getContext()));
                    // Notes containing '<' are rendered by the HTML helper; anything else is shown
                    // as plain text.
                    if (bean.getNotes().contains("<")) {
                        SimpleUtils.LookHtmlText_dosee(bean.getNotes(), tvContent);
                    } else {
                        tvContent.setText(bean.getNotes());
                    }
                    tvContent.setVisibility(VISIBLE);
                }
                holder.getView(R.id.bottom_line).setBackgroundColor(ThemeManager.getLineColor(getContext()));
                if (TextUtils.isEmpty(bean.getVoicepath())) {
                    ivVoice.setVisibility(GONE);
                } else {
                    ivVoice.setVisibility(VISIBLE);
                }
                // The player is shared, so a tap while any clip is playing stops it rather than
                // starting this row's clip.
                ivVoice.setOnClickListener(v -> {
                    AudioPlayerHelper helper = AudioPlayerHelper.getInstance();
                    if (helper.isPlaying()) {
                        helper.stop();
                        SimpleUtils.setToast("播放停止");
                    } else {
                        SimpleUtils.setToast("正在播放语音");
                        helper.setSource(bean.getVoicepath());
                        helper.start();

                    }
                });

                if (TextUtils.isEmpty(bean.getImgpath())) {
                    ivImg.setVisibility(GONE);
                } else {
                    ivImg.setVisibility(VISIBLE);
                }
                // The small image is loaded even when hidden; a tap opens a one-image preview at
                // index 0.
                Glide.with(getContext()).load(bean.getImgpath()).into(ivImg);
                ivImg.setOnClickListener(v -> {
                    List<String> imgs = new ArrayList<>();
                    imgs.add(bean.getImgpath());
                    PictureSelectorManage.externalPreviewPaths(getContext(), 0, imgs);
                });
                if (type != 0) {
                    // Outside type 0, a note with an image but no voice shows the large image
                    // instead of the thumbnail; every other case hides the large view.
                    if (TextUtils.isEmpty(bean.getVoicepath()) && !TextUtils.isEmpty(bean.getImgpath())) {
                        ivImg.setVisibility(GONE);
                        ivBigImg.setVisibility(VISIBLE);
                        Glide.with(getContext()).load(bean.getImgpath()).into(ivBigImg);
                        ivBigImg.setOnClickListener(v -> {
                            List<String> imgs = new ArrayList<>();
                            imgs.add(bean.getImgpath());
                            PictureSelectorManage.externalPreviewPaths(getContext(), 0, imgs);
                        });
                    } else {
                        ivBigImg.setVisibility(GONE);
                    }
                }
                // The row is removed only after the server reports state 0; any other state shows
                // the server message and keeps the row.
                ivDelete.setOnClickListener(v -> new DialogUtil().show(getContext(), "是否删除？", "确定", new DialogUtil.DialogButtonListener() {
                    @Override
                    public void sure() {
                        RetrofitServiceManager.DelUserNotes(getContext(), bean.getId() + "", new RequestObserver.RequestObserverNext<AllDataState>() {
                            @Override
                            public void Next(AllDataState allDataState) {
                                if (allDataState.getState() == 0) {
                                    // The position is looked up from the note itself when the
                                    // response arrives, so it reflects rows moved since the bind.
                                    int pos = notes.indexOf(bean);
                                    if (pos >= 0) simpleRecyclerViewAdapter.remove(pos);
                                } else {
                                    SimpleUtils.setToast(allDataState.getMessage());
                                }
                            }

                            @Override
                            public void onError() {

                            }

                            @Override
                            public void getDisposable(Disposable d) {

                            }
                        });
                    }

                    @Override
                    public void cancel() {

                    }
                }));
            });
            setAdapter(simpleRecyclerViewAdapter);
            setLayoutManager((LinearLayoutManager) SimpleUtils.getRecyclerLayoutManager(true, 0));
            // Each load-more trigger fetches the next page; it stays off while the loaded rows do
            // not fill the screen.
            if(type!=0) {
                simpleRecyclerViewAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
                    pagenum++;
                    getDate();
                });
                simpleRecyclerViewAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
            }
        } else {
            // The adapter already holds the notes list, so a refresh is enough.
            simpleRecyclerViewAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Refreshes rows after notes was changed directly; before the adapter exists there is nothing
     * to refresh.
     */
    public void dataChanged() {
        if (simpleRecyclerViewAdapter != null)
            simpleRecyclerViewAdapter.notifyDataSetChanged();
    }

    RecyclerView getThis() {
        return this;
    }
}
