/*
 * Runs a paged notes screen with three tabs, a font-size picker, a day/night theme toggle and a
 * drawing board whose snapshot can be uploaded. init wires the view in a fixed order: setView
 * installs tab and refresh listeners, getDate fetches the first page for the selected tab, and
 * setsss wires the font panel. Each successful response with pagenum 1 rebuilds the adapter
 * through setRecycler, which picks the row layout from the tab; later pages are appended by
 * addRecycler. The fields pagenum, pagemax and simpleRecyclerViewAdapter are shared by these
 * callbacks. Font and theme choices live in the "examstyle" preferences and are re-read when each
 * row is bound.
 */
package com.lanrozo.z_course.Notes;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lanrozo.z_base.BasePresenter;
import com.lanrozo.z_common.Model.AllDataState;
import com.lanrozo.z_common.Model.NoteModel;
import com.lanrozo.z_common.MyRoute.RouteActivity;
import com.lanrozo.z_common.NET.RequestObserver;
import com.lanrozo.z_common.NET.RetrofitServiceManager;
import com.lanrozo.z_common.SimpleDoodleView;
import com.lanrozo.z_common.Util.AudioPlayerHelper;
import com.lanrozo.z_common.Util.DialogUtil;
import com.lanrozo.z_common.Util.GlideUtil;
import com.lanrozo.z_common.Util.PictureSelectorManage;
import com.lanrozo.z_common.Util.SharedPreferencesHelper;
import com.lanrozo.z_common.Util.SimpleUtils;
import com.lanrozo.z_common.UtilRecyclerAdapter.SimpleRecyclerViewAdapter;
import com.lanrozo.z_course.Net.CourseRequestServiceFactory;
import com.lanrozo.z_course.R;
import com.google.android.material.tabs.TabLayout;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * All UI access goes through mvpView, so every method here assumes the view is attached while its
 * listeners and network callbacks run.
 */
public class NotesPresenter extends BasePresenter<NotesView> {

    /**
     * pagenum is the 1-based page last requested; pagemax is the total page count from the latest
     * successful response and stays 0 until one arrives. With 3 pages, load-more moves pagenum
     * 1→2→3, and at 3 addRecycler ends paging.
     */
    private int pagenum=1,pagemax=0;
    /**
     * Created anew by each first-page response in setRecycler and null before then, which is why
     * setFont and setBHModel check it before notifying.
     */
    SimpleRecyclerViewAdapter simpleRecyclerViewAdapter;
    @Override
    public void init() {
        // setView must run first because it attaches the tab listeners, and getDate reads the
        // selected tab position when it builds its request.
        setView();
        getDate();
        setsss();
    }

    /**
     * Pull-to-refresh and tab selection both reset pagenum to 1, so the next response rebuilds the
     * adapter rather than appending to it.
     */
    private void setTabPage() {
        // Tab widths are adjusted once, after layout, before any listener is added.
        reflex(mvpView.getTab());
        mvpView.getSrlNotes().setOnRefreshListener(() -> {
            pagenum=1;
            getDate();
            // The spinner is stopped as soon as the request is issued, not when its response
            // arrives.
            mvpView.getSrlNotes().setRefreshing(false);
        });
        mvpView.getTab().addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Page 1 makes the response go through setRecycler, which is where the layout for
                // the newly selected tab is chosen.
                pagenum=1;
                getDate();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    // Shrinks each tab to its text width with a fixed side margin
    public void reflex(final TabLayout tabLayout){
        // Posting defers the work until the tab strip has been laid out, so getWidth can return
        // the real text width; the measure fallback below covers views that are still at 0.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // Takes the first child of the TabLayout as the strip holding the tab views;
                    // only the two reflection exceptions are caught below.
                    LinearLayout mTabStrip = (LinearLayout) tabLayout.getChildAt(0);
                    // The same 10dp value is applied as both left and right margin. For example,
                    // text 60px wide gives a 60px tab with 10dp on each side.
                    int padding=SimpleUtils.dip2px(10);
                    for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                        View tabView = mTabStrip.getChildAt(i);
                        //拿到tabView的mTextView属性
                        Field mTextViewField = tabView.getClass().getDeclaredField("mTextView");
                        // If a tab view's class has no mTextView field, NoSuchFieldException
                        // leaves the loop, and tabs after it keep their original size.
                        mTextViewField.setAccessible(true);
                        TextView mTextView = (TextView) mTextViewField.get(tabView);

                        // Padding is cleared so the tab's width can equal the text width exactly.
                        tabView.setPadding(0, 0, 0, 0);
                        int width = 0;
                        width = mTextView.getWidth();
                        // A zero width means the text has not been laid out; measure(0, 0) uses
                        // UNSPECIFIED specs, so getMeasuredWidth gives the text's natural width.
                        if (width == 0) {
                            mTextView.measure(0, 0);
                            width = mTextView.getMeasuredWidth();
                        }
                        // The cast holds because the tab views are children of a LinearLayout.
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                        params.width = width;
                        params.leftMargin = padding;
                        params.rightMargin = padding;
                        tabView.setLayoutParams(params);
                        tabView.invalidate();
                    }
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Wires the title bar, the edit-note button, the close button and the drawing board opened
     * from the graffiti control.
     */
    @Override
    public void setView() {
        setTabPage();
        mvpView.getCommentsSubmit().setOnClickListener(v->{
            // Only opens the note editor; this list is not refreshed on return by any code here.
            RouteActivity.getEditNotesAcitivity();
        });
        // Each tap builds a new dialog and a new SimpleDoodleView, so the board always starts
        // blank.
        mvpView.getSvGraffiti().setOnClickListener(v -> {
            //Dialog 截屏
            View view = com.lanrozo.z_common.Util.DialogUtil.dialog(mvpView.getActivityContext(), R.layout.activity_graffiti_avtivity);
            ViewGroup mContainerSimpleDoodle = view.findViewById(R.id.container_simple_doodle);
            SimpleDoodleView simpleDoodleView = new SimpleDoodleView(mvpView.getActivityContext());
            mContainerSimpleDoodle.addView(simpleDoodleView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            view.findViewById(R.id.ll_upload).setOnClickListener(v0 -> {
                // The bitmap is a capture of the dialog's root view, doodle included;
                // SimpleUtils.upLoad turns it into a file path that is wrapped as a File before
                // compression.
                File image = new File(SimpleUtils.upLoad(SimpleUtils.activityShot(mvpView.getThisActivity(), view), mvpView.getThisActivity()));
                PictureSelectorManage.compressFile(mvpView.getActivityContext(), image, new PictureSelectorManage.OnSingleCompressListener() {
                    @Override
                    public void onSuccess(File file) {
                        // The multipart form carries the user token, fixed forumid, domain and
                        // note fields, the compressed image and SimpleUtils.code.
                        List<MultipartBody.Part> params = new ArrayList<>();
                        params.add(MultipartBody.Part.createFormData("token", SimpleUtils.getUserMessageToken()));
                        params.add(MultipartBody.Part.createFormData("forumid", "0"));
                        params.add(MultipartBody.Part.createFormData("domain", "shiti"));
                        params.add(MultipartBody.Part.createFormData("note", "true"));
                        File imgFile = new File(file.getAbsolutePath());
                        RequestBody imgfileBody = RequestBody.create(MediaType.parse("image/*"), imgFile);
                        params.add(MultipartBody.Part.createFormData("imgfile", imgFile.getName(), imgfileBody));
                        params.add(MultipartBody.Part.createFormData("Code", SimpleUtils.code));
                        RetrofitServiceManager.addComment(mvpView.getActivityContext(), params, new RequestObserver.RequestObserverNext<AllDataState<String>>() {

                            @Override
                            public void getDisposable(Disposable d) {

                            }

                            @Override
                            public void Next(AllDataState<String> s) {
                                // State 0 is the success code checked in every response handler
                                // here. On success the user is asked whether to close the board;
                                // confirming dismisses it through the static DialogUtil.
                                if (s.getState() == 0) {
                                    new com.lanrozo.z_common.Custom.Dialog.DialogUtil().show(mvpView.getActivityContext(), "上传成功，是否退出画板工具？", "确定", new com.lanrozo.z_common.Custom.Dialog.DialogUtil.DialogButtonListener() {
                                        @Override
                                        public void sure() {
                                            com.lanrozo.z_common.Util.DialogUtil.dismiss();
                                        }

                                        @Override
                                        public void cancel() {

                                        }
                                    });

                                }
                                // A toast follows every response: the fixed success text on state
                                // 0, otherwise the server's message.
                                SimpleUtils.setToast(s.getState() == 0 ? "上传成功" : s.getMessage());

                            }

                            @Override
                            public void onError() {

                            }
                        });
                    }
                });
            });
            // Clear wipes the board; the cancel control calls undo on the doodle view.
            view.findViewById(R.id.ll_clear).setOnClickListener(v0 -> simpleDoodleView.clear());
            view.findViewById(R.id.ll_cancel).setOnClickListener(v0 -> simpleDoodleView.undo());
            // Saves the same dialog capture used for upload, without compressing or sending it.
            view.findViewById(R.id.ll_save).setOnClickListener(view0 -> SimpleUtils.saveBitmap(SimpleUtils.activityShot(mvpView.getThisActivity(), view), mvpView.getThisActivity()));
            view.findViewById(R.id.ll_exit).setOnClickListener(v0 -> new com.lanrozo.z_common.Custom.Dialog.DialogUtil().show(mvpView.getActivityContext(), "是否退出画板工具？", "确定", new com.lanrozo.z_common.Custom.Dialog.DialogUtil.DialogButtonListener() {
                @Override
                public void sure() {
                    DialogUtil.dismiss();
                }

                @Override
                public void cancel() {

                }
            }));
            // Opening the board closes the font panel, the graffiti bar and the graffiti control,
            // so none of them stays on top of the dialog.
            mvpView.getLLGraffiti().setVisibility(View.GONE);
            mvpView.getFont_BG().setVisibility(View.GONE);
            mvpView.getSvGraffiti().setOpened(false);

            // The board's colours follow the stored exammodel flag (default true, the light
            // scheme) as read when the dialog opens; each line reads the flag again, and a later
            // theme switch does not recolour an open board.
            view.findViewById(R.id.ll_bottom).setBackgroundColor(Color.parseColor((boolean) new SharedPreferencesHelper(mvpView.getActivityContext(), "examstyle").getSharedPreference("exammodel", true) ? "#FAFAFA" : "#525C66"));
            ((TextView) view.findViewById(R.id.tv_clear)).setTextColor(Color.parseColor((boolean) new SharedPreferencesHelper(mvpView.getActivityContext(), "examstyle").getSharedPreference("exammodel", true) ? "#666666" : "#B3B3B3"));
            ((TextView) view.findViewById(R.id.tv_cancel)).setTextColor(Color.parseColor((boolean) new SharedPreferencesHelper(mvpView.getActivityContext(), "examstyle").getSharedPreference("exammodel", true) ? "#666666" : "#B3B3B3"));
            ((TextView) view.findViewById(R.id.tv_save)).setTextColor(Color.parseColor((boolean) new SharedPreferencesHelper(mvpView.getActivityContext(), "examstyle").getSharedPreference("exammodel", true) ? "#666666" : "#B3B3B3"));
            ((TextView) view.findViewById(R.id.tv_upload)).setTextColor(Color.parseColor((boolean) new SharedPreferencesHelper(mvpView.getActivityContext(), "examstyle").getSharedPreference("exammodel", true) ? "#666666" : "#B3B3B3"));
            ((TextView) view.findViewById(R.id.tv_exit)).setTextColor(Color.parseColor((boolean) new SharedPreferencesHelper(mvpView.getActivityContext(), "examstyle").getSharedPreference("exammodel", true) ? "#666666" : "#B3B3B3"));
        });
        // Shows the theme and panel icons in the shared title bar and sets the screen title.
        mvpView.getInclude_Title_Set().setVisibility(View.VISIBLE);
        mvpView.getInclude_Title_Model().setVisibility(View.VISIBLE);//显示状态
        mvpView.getInclude_Title_Text().setText("复习笔记");

        // Back from the title bar first closes an open font panel; the activity finishes only when
        // the panel is already hidden.
        mvpView.getInclude_Title_Close().setOnClickListener(v->{
            if (mvpView.getFont_BG().getVisibility()==View.VISIBLE){
                mvpView.getFont_BG().setVisibility(View.GONE);
                mvpView.getLLGraffiti().setVisibility(View.GONE);
            }else mvpView.getThisActivity().finish();
        });
    }
    private void getDate(){
        // Requests page pagenum as a string for the selected tab position; the tab index is read
        // when the call is made, not when the response arrives.
        CourseRequestServiceFactory.notes(new RequestObserver.RequestObserverNext<AllDataState<NoteModel>>() {

            @Override
            public void getDisposable(Disposable d) {

            }

            @Override
            public void Next(AllDataState<NoteModel> s) {
                if (s.getState()==0){
                    // pagemax is refreshed on every successful response, so a changed total on the
                    // server is picked up by the next addRecycler check.
                    pagemax=s.getData().getTotalPage();
                    // Page 1 replaces the whole adapter, which also drops rows from earlier pages;
                    // any other page is appended.
                    if (pagenum==1){
                        setRecycler(s.getData().getDatalist());
                    }else addRecycler(s.getData().getDatalist());

                    // The listener is installed again on each success. It moves pagenum forward
                    // before fetching, and onError moves it back if the request fails.
                    simpleRecyclerViewAdapter.getLoadMoreModule().setOnLoadMoreListener(()->{
                        pagenum++;
                        getDate();
                    });
                    // Load-more is not triggered automatically when the rows do not fill the
                    // screen.
                    simpleRecyclerViewAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
                    // Only the first page is handled here: with totalPage 1 (or 0), pagenum 1 ≥
                    // pagemax, so paging ends at once. Later pages are ended in addRecycler.
                    if (pagenum==1 && pagenum>=pagemax) simpleRecyclerViewAdapter.getLoadMoreModule().loadMoreEnd();
                }else SimpleUtils.setToast(s.getMessage());
                // The theme is applied after every response, successful or not, which also
                // reinstalls the title bar's theme toggle.
                boolean like = (boolean) new SharedPreferencesHelper(mvpView.getActivityContext(), "examstyle").getSharedPreference("exammodel", true);
                setBHModel(like);
            }

            @Override
            public void onError() {
                // A failed later page undoes the increment so a retry asks for the same page, and
                // marks load-more as failed. A failed first page changes no state.
                if (pagenum>1){
                    pagenum--;
                    simpleRecyclerViewAdapter.getLoadMoreModule().loadMoreFail();
                }
            }
        },mvpView.getActivityContext(),""+(pagenum),mvpView.getTab().getSelectedTabPosition());
    }

    /**
     * The three layouts are indexed by tab position, so the selected tab must be 0, 1 or 2 when
     * this runs.
     */
    private void setRecycler(List<NoteModel.DatalistBean> list){
        int[] XMLs={
                R.layout.notes_recycler_layout,
                R.layout.item_course_notes_rv,
                R.layout.item_course_chun_rv,
        };
        // These stored values are read once, only to pass to setFont at the end, which highlights
        // the saved button and writes the same values back.
        int fontid = (int) new SharedPreferencesHelper(mvpView.getActivityContext(), "examstyle").getSharedPreference("fontid", 1);
        float fontsize = (float) new SharedPreferencesHelper(mvpView.getActivityContext(), "examstyle").getSharedPreference("fontsize", 14f);
        final int tabPosition = mvpView.getTab().getSelectedTabPosition();
        // The bind callback reads font size and theme from preferences on every bind, so
        // notifyDataSetChanged from setFont or setBHModel is enough to apply new choices to
        // visible rows.
        simpleRecyclerViewAdapter=new SimpleRecyclerViewAdapter(XMLs[tabPosition], mvpView.getActivityContext(),list,(holder, o) -> {
            final NoteModel.DatalistBean m=(NoteModel.DatalistBean)o;
            float size = (float) new SharedPreferencesHelper(mvpView.getActivityContext(), "examstyle").getSharedPreference("fontsize", 14f);
            boolean like = (boolean) new SharedPreferencesHelper(mvpView.getActivityContext(), "examstyle").getSharedPreference("exammodel", true);

            // The tab is the one captured with the layout above, so it matches the layout even
            // if the selection changes later.
            switch (tabPosition){
                // Layout for tab 0: a numbered question with its answer, the user's note, an
                // expandable explanation, optional image and voice, delete and favourite.
                case 0:

                            // The displayed number is the adapter position plus one, rendered as
                            // HTML with the number in red; position 0 shows as 1.
                            SimpleUtils.LookHtmlText("第<font color='#ff0000'>"+(holder.getAdapterPosition()+1)+"</font>题",(TextView)holder.getView(R.id.Notes_Item_index),mvpView.getActivityContext());
                            // The error-correction screen receives the question id, not the note
                            // id.
                            holder.getView(R.id.Notes_Item_ErrorsCorrect).setOnClickListener(view -> {
                                RouteActivity.getErrorsCorrectActivity(""+m.getTid());
                            });
                            ((TextView)holder.getView(R.id.Notes_Item_index)).setTextSize(size);
                            SimpleUtils.LookHtmlText(m.getTcontent(), (TextView)holder.getView(R.id.NotesTitle),mvpView.getActivityContext());
                            SimpleUtils.LookHtmlText("正确答案："+m.getTrueAnswer(), (TextView)holder.getView(R.id.NotesYes),mvpView.getActivityContext());
                            SimpleUtils.LookHtmlText(m.getNotes(), (TextView)holder.getView(R.id.NotesContent),mvpView.getActivityContext());
                            ((TextView)holder.getView(R.id.NotesContent)).setTextSize(size);
                            ((TextView)holder.getView(R.id.NotesTitle)).setTextSize(size);
                            ((TextView)holder.getView(R.id.NotesParsing)).setTextSize(size);
                            // The arrow starts pointing down. A tap shows or hides the explanation
                            // text and its label together, switching the arrow to match.
                            GlideUtil.drawableImage(SimpleUtils.dip2px(13), R.mipmap.a_parsing_down, (TextView)holder.getView(R.id.Notes_Item_Parsing),false);
                            GlideUtil.drawableImage(SimpleUtils.dip2px(13), R.mipmap.a_parsing_down, (TextView)holder.getView(R.id.Notes_Item_Parsing),false);
                            holder.getView(R.id.Notes_Item_Parsing).setOnClickListener(view -> {
                                if (holder.getView(R.id.NotesParsing).getVisibility()==View.GONE){
                                    holder.getView(R.id.NotesParsing).setVisibility(View.VISIBLE);
                                    holder.getView(R.id.NotesParsing_Text).setVisibility(View.VISIBLE);
                                    GlideUtil.drawableImage(SimpleUtils.dip2px(13), R.mipmap.a_parsing_up, (TextView)holder.getView(R.id.Notes_Item_Parsing),false);
                                }else {
                                    holder.getView(R.id.NotesParsing).setVisibility(View.GONE);
                                    holder.getView(R.id.NotesParsing_Text).setVisibility(View.GONE);
                                    GlideUtil.drawableImage(SimpleUtils.dip2px(13), R.mipmap.a_parsing_down, (TextView)holder.getView(R.id.Notes_Item_Parsing),false);
                                }
                            });
                            // A null or empty image path hides the image; otherwise a tap opens
                            // the previewer on a one-item list at index 0.
                            if (null ==m.getImgpath()|| m.getImgpath().equals("")){
                                holder.getView(R.id.NotesImage).setVisibility(View.GONE);
                            }else {
                                GlideUtil.displayImage(mvpView.getThisActivity(), m.getImgpath(), (ImageView)holder.getView(R.id.NotesImage));
                                holder.getView(R.id.NotesImage).setVisibility(View.VISIBLE);
                                holder.getView(R.id.NotesImage).setOnClickListener(view -> {
                                    List<String> list0=new ArrayList<>();
                                    list0.add(m.getImgpath());
                                    PictureSelectorManage.externalPreviewPaths(mvpView.getActivityContext(),0,list0);
                                });
                            }
                            // The player is a shared singleton. A tap while anything is playing,
                            // including another note's voice, only stops playback; a second tap
                            // starts this note's recording.
                            if (null ==m.getVoicepath()|| m.getVoicepath().equals("")){
                                holder.getView(R.id.NotesRecord).setVisibility(View.GONE);
                            }else {
                                holder.getView(R.id.NotesRecord).setVisibility(View.VISIBLE);
                                holder.getView(R.id.NotesRecord).setOnClickListener(view -> {
                                    AudioPlayerHelper helper = AudioPlayerHelper.getInstance();
                                    if (helper.isPlaying()) {
                                        helper.stop();
                                        SimpleUtils.setToast("播放停止");
                                    } else {
                                        SimpleUtils.setToast( "正在播放语音");
                                        helper.setSource(m.getVoicepath());
                                        helper.start();
                                    }
                                });
                            }
                            // In this layout deletion is sent without a confirmation dialog,
                            // unlike the other two tabs.
                            holder.getView(R.id.NotesDelete).setOnClickListener(view -> {
                                    CourseRequestServiceFactory.DelUserNotes(new RequestObserver.RequestObserverNext<AllDataState>() {

                                        @Override
                                        public void getDisposable(Disposable d) {

                                        }

                                        @Override
                                        public void Next(AllDataState s) {
                                            if (s.getState() == 0) {
                                                // The note is looked up when the response arrives, so
                                                // rows removed or recycled in the meantime are accounted for.
                                                int index = simpleRecyclerViewAdapter.getData().indexOf(m);
                                                if (index >= 0) simpleRecyclerViewAdapter.remove(index);
                                            } else {
                                                SimpleUtils.setToast(s.getMessage());
                                            }

                                        }

                                        @Override
                                        public void onError() {

                                        }
                                    }, mvpView.getThisActivity(), "" + m.getId());
                            });
                            // Fills the explanation view from a request keyed by the question id
                            // and the note's random value.
                            CourseRequestServiceFactory.getGetShitiExplain((TextView) holder.getView(R.id.NotesParsing), "" + m.getTid(), m.getRandom(), null,mvpView.getActivityContext());
                            // The favourite icon reflects the note's isC flag at bind time.
                            if (m.isC()) {
                                GlideUtil.displayImage(mvpView.getThisActivity(), R.mipmap.a_collection_f, (ImageView)holder.getView(R.id.Notes_Item_Collection));
                            } else {
                                GlideUtil.displayImage(mvpView.getThisActivity(), R.mipmap.a_collection_9, (ImageView)holder.getView(R.id.Notes_Item_Collection));
                            }
                            holder.getView(R.id.Notes_Item_Collection).setOnClickListener(v -> {
                                // The flag is set locally before the request, so a rebind shows
                                // the note as favourited whatever the request's outcome.
                                m.setC(true);
                                CourseRequestServiceFactory.AddShouCang(mvpView.getThisActivity(), (ImageView) holder.getView(R.id.Notes_Item_Collection), m.getTid());

                            });

                        // like is the stored exammodel flag: true selects dark text on light
                        // backgrounds, false light text on the dark answer panel.
                        if (like){
                            ((TextView)holder.getView(R.id.Notes_Item_index)).setTextColor(0xff2B2B2B);
                            ((TextView)holder.getView(R.id.NotesContent)).setTextColor(0xff2B2B2B);
                            ((TextView)holder.getView(R.id.NotesTitle)).setTextColor(0xff2B2B2B);
                            ((TextView)holder.getView(R.id.NotesYes)).setTextColor(0xff2B2B2B);
                            ((TextView)holder.getView(R.id.NotesParsing)).setTextColor(0xff2B2B2B);
                            holder.getView(R.id.NotesYes_layout).setBackgroundColor(0xffE8F7FE);
                        }else {
                            ((TextView)holder.getView(R.id.Notes_Item_index)).setTextColor(0xffffffff);
                            ((TextView)holder.getView(R.id.NotesContent)).setTextColor(0xffffffff);
                            ((TextView)holder.getView(R.id.NotesTitle)).setTextColor(0xffffffff);
                            ((TextView)holder.getView(R.id.NotesYes)).setTextColor(0xff999999);
                            ((TextView)holder.getView(R.id.NotesParsing)).setTextColor(0xffffffff);
                            holder.getView(R.id.NotesYes_layout).setBackgroundColor(0xff525C66);
                    }

                    break;
                // Layout for tab 1: question text, note, time, optional voice and image, and a
                // delete that asks for confirmation first.
                case 1:
                    holder.setText(R.id.tv_title,m.getTcontent());
                    ((TextView)holder.getView(R.id.tv_title)).setTextSize(size);
                    holder.setText(R.id.tv_content,m.getNotes());
                    ((TextView)holder.getView(R.id.tv_content)).setTextSize(size);
                    holder.setText(R.id.tv_time,m.getIntime());
                    ((TextView)holder.getView(R.id.tv_time)).setTextSize(size);
                    // TextUtils.isEmpty treats null and "" alike, so a missing path hides the icon
                    // in both cases.
                    holder.getView(R.id.iv_voice).setVisibility(TextUtils.isEmpty(m.getVoicepath())? View.GONE:View.VISIBLE);
                    holder.getView(R.id.iv_voice).setOnClickListener(view -> {
                        AudioPlayerHelper helper = AudioPlayerHelper.getInstance();
                        if (helper.isPlaying()) {
                            helper.stop();
                            SimpleUtils.setToast("播放停止");
                        } else {
                            SimpleUtils.setToast( "正在播放语音");
                            helper.setSource(m.getVoicepath());
                            helper.start();
                        }
                    });
                    holder.getView(R.id.iv_img).setVisibility(TextUtils.isEmpty(m.getImgpath())?View.GONE:View.VISIBLE);
                    // The image is handed to Glide even when its path is empty and the view is
                    // hidden.
                    Glide.with(mvpView.getActivityContext()).load(m.getImgpath()).into((ImageView)holder.getView(R.id.iv_img));
                    holder.getView(R.id.iv_img)
                            .setOnClickListener(view -> {
                                List<String> list0=new ArrayList<>();
                                list0.add(m.getImgpath());
                                PictureSelectorManage.externalPreviewPaths(mvpView.getActivityContext(),0,list0);
                            });
                    holder.getView(R.id.iv_delete).setOnClickListener(view -> {
                        new com.lanrozo.z_common.Custom.Dialog.DialogUtil().show(mvpView.getActivityContext(), "是否删除？", "确定", new com.lanrozo.z_common.Custom.Dialog.DialogUtil.DialogButtonListener() {
                            @Override
                            public void sure() {
                                CourseRequestServiceFactory.DelUserNotes(new RequestObserver.RequestObserverNext<AllDataState>() {

                                    @Override
                                    public void getDisposable(Disposable d) {

                                    }

                                    @Override
                                    public void Next(AllDataState s) {
                                        if (s.getState() == 0) {
                                            // The row is removed at the holder's adapter position
                                            // as read when the server replies.
                                            simpleRecyclerViewAdapter.remove(holder.getAdapterPosition());
                                        } else {
                                            SimpleUtils.setToast(s.getMessage());
                                        }
                                    }

                                    @Override
                                    public void onError() {

                                    }
                                }, mvpView.getThisActivity(), "" + m.getId());
                            }
                            @Override
                            public void cancel() {

                            }
                        });

                    });
                    if (like){
                        ((TextView)holder.getView(R.id.tv_title)).setTextColor(Color.parseColor("#333333"));
                        ((TextView)holder.getView(R.id.tv_content)).setTextColor(Color.parseColor("#333333"));
                    }else {
                        ((TextView)holder.getView(R.id.tv_title)).setTextColor(0xffffffff);
                        ((TextView)holder.getView(R.id.tv_content)).setTextColor(0xffffffff);
                    }
                    break;
                // Layout for tab 2: only the note text and time, with optional image and voice and
                // a confirmed delete.
                case 2:
                    holder.setText(R.id.tv_title, m.getNotes());
                    ((TextView) holder.getView(R.id.tv_title)).setTextSize(size);
                    holder.setText(R.id.tv_time, m.getIntime());
                    ((TextView) holder.getView(R.id.tv_time)).setTextSize(size);
                    // Comparing isEmpty with true is the same as negating it: a non-empty path
                    // shows the view.
                    holder.getView(R.id.iv_img).setVisibility(TextUtils.isEmpty(m.getImgpath()) != true ? View.VISIBLE : View.GONE);
                    holder.getView(R.id.iv_voice).setVisibility(TextUtils.isEmpty(m.getVoicepath()) != true ? View.VISIBLE : View.GONE);
                    holder.getView(R.id.iv_voice).setOnClickListener(view -> {
                        AudioPlayerHelper helper = AudioPlayerHelper.getInstance();
                        if (helper.isPlaying()) {
                            helper.stop();
                            SimpleUtils.setToast("播放停止");
                        } else {
                            SimpleUtils.setToast( "正在播放语音");
                            helper.setSource(m.getVoicepath());
                            helper.start();
                        }
                    });
                    Glide.with(mvpView.getActivityContext()).load(m.getImgpath()).into((ImageView)holder.getView(R.id.iv_img));
                    holder.getView(R.id.iv_img).setOnClickListener(view -> {
                        List<String> list0=new ArrayList<>();
                        list0.add(m.getImgpath());
                        PictureSelectorManage.externalPreviewPaths(mvpView.getActivityContext(),0,list0);
                    });
                    holder.getView(R.id.iv_delete).setOnClickListener(view -> {
                        new com.lanrozo.z_common.Custom.Dialog.DialogUtil().show(mvpView.getActivityContext(), "是否删除？", "确定", new com.lanrozo.z_common.Custom.Dialog.DialogUtil.DialogButtonListener() {
                            @Override
                            public void sure() {
                                CourseRequestServiceFactory.DelUserNotes(new RequestObserver.RequestObserverNext<AllDataState>() {

                                    @Override
                                    public void getDisposable(Disposable d) {

                                    }

                                    @Override
                                    public void Next(AllDataState s) {
                                        if (s.getState() == 0) {
                                            simpleRecyclerViewAdapter.remove(holder.getAdapterPosition());
                                        } else {
                                            SimpleUtils.setToast(s.getMessage());
                                        }
                                    }

                                    @Override
                                    public void onError() {

                                    }
                                }, mvpView.getThisActivity(), "" + m.getId());
                            }
                            @Override
                            public void cancel() {

                            }
                        });
                    });
                    if (like){
                        ((TextView)holder.getView(R.id.tv_title)).setTextColor(Color.parseColor("#333333"));
                    }else {
                        ((TextView)holder.getView(R.id.tv_title)).setTextColor(0xffffffff);
                    }
                    break;
            }
        });
        // The new adapter replaces any previous one, which also drops its load-more state.
        mvpView.getNotes_Recycler().setAdapter(simpleRecyclerViewAdapter);
        mvpView.getNotes_Recycler().setLayoutManager(SimpleUtils.getRecyclerLayoutManager(true, 0));
        // Reapplies the saved font choice. With the stored defaults (id 1, size 14) the middle
        // button is highlighted.
        setFont(fontid,fontsize);
    }
    /**
     * Rows are added one at a time, then paging ends only when pagenum equals pagemax exactly.
     * With pagemax 3, page 2 marks load-more complete and page 3 ends it.
     */
    private void addRecycler(List<NoteModel.DatalistBean> list){
        for (NoteModel.DatalistBean datalistBean:list) {
            simpleRecyclerViewAdapter.addData(datalistBean);
        }
        if (pagenum==pagemax){
            simpleRecyclerViewAdapter.getLoadMoreModule().loadMoreEnd();
        }else simpleRecyclerViewAdapter.getLoadMoreModule().loadMoreComplete();
    }
    /**
     * The theme-panel icon opens or closes the font panel and the graffiti bar together, based on
     * the font panel's current visibility.
     */
    private void setsss(){
        mvpView.getInclude_Title_Model().setOnClickListener(v->{
            if (mvpView.getFont_BG().getVisibility()==View.GONE){
                mvpView.getFont_BG().setVisibility(View.VISIBLE);
                mvpView.getLLGraffiti().setVisibility(View.VISIBLE);
            }else {
                mvpView.getFont_BG().setVisibility(View.GONE);
                mvpView.getLLGraffiti().setVisibility(View.GONE);
            }
        });
        // Each button pairs an index with a size: 0→12, 1→14, 2→17, 3→20. The index picks the
        // highlighted button and the size is what rows use.
        mvpView.getSmall().setOnClickListener(v->setFont(0,12));
        mvpView.getMiddle().setOnClickListener(v->setFont(1,14));
        mvpView.getBig().setOnClickListener(v->setFont(2,17));
        mvpView.getLarge().setOnClickListener(v->setFont(3,20));
    }
    /**
     * All four buttons are first reset to white text on a fully transparent background (alpha 00),
     * so exactly one is highlighted after the switch when id is 0–3.
     */
    private void setFont(int id,float size){
        mvpView.getSmall().setTextColor(Color.parseColor("#ffffff"));
        mvpView.getSmall().setBackgroundColor(Color.parseColor("#00188EEE"));
        mvpView.getMiddle().setTextColor(Color.parseColor("#ffffff"));
        mvpView.getMiddle().setBackgroundColor(Color.parseColor("#00188EEE"));
        mvpView.getBig().setTextColor(Color.parseColor("#ffffff"));
        mvpView.getBig().setBackgroundColor(Color.parseColor("#00188EEE"));
        mvpView.getLarge().setTextColor(Color.parseColor("#ffffff"));
        mvpView.getLarge().setBackgroundColor(Color.parseColor("#00188EEE"));

        switch (id){
            case 0:
                mvpView.getSmall().setTextColor(Color.parseColor("#188EEE"));
                // The two end buttons get drawable backgrounds when selected, while the middle two
                // get plain white.
                mvpView.getSmall().setBackground(mvpView.getActivityContext().getResources().getDrawable(R.drawable.do_font1));
                break;
            case 1:
                mvpView.getMiddle().setTextColor(Color.parseColor("#188EEE"));
                mvpView.getMiddle().setBackgroundColor(Color.parseColor("#ffffff"));
                break;
            case 2:
                mvpView.getBig().setTextColor(Color.parseColor("#188EEE"));
                mvpView.getBig().setBackgroundColor(Color.parseColor("#ffffff"));
                break;
            case 3:
                mvpView.getLarge().setTextColor(Color.parseColor("#188EEE"));
                mvpView.getLarge().setBackground(mvpView.getActivityContext().getResources().getDrawable(R.drawable.do_font2));
                break;
        }
        // Both values are stored before rows are rebound, because the bind callback reads fontsize
        // from preferences rather than from this method's argument.
        new SharedPreferencesHelper(mvpView.getActivityContext(), "examstyle").put("fontid", id);
        new SharedPreferencesHelper(mvpView.getActivityContext(), "examstyle").put("fontsize", size);
        if (simpleRecyclerViewAdapter != null) {
            simpleRecyclerViewAdapter.notifyDataSetChanged();
        }
    }
    /**
     * Reinstalls the title bar toggle on each call, replacing the earlier listener, then paints
     * the screen for b (true is the light blue scheme, false the dark one).
     */
    private void setBHModel(boolean b){
        mvpView.getInclude_Title_Set().setOnClickListener(v -> {
            // The toggle reads the stored flag, not b, so it stays correct even though the
            // listener was created with an older b.
            boolean like= (boolean) new SharedPreferencesHelper(mvpView.getActivityContext(), "examstyle").getSharedPreference("exammodel",true);
            if (like){
                // This icon is overwritten at once by the recursive call, which sets the icon for
                // the new mode; the same holds in the other branch.
                mvpView.getInclude_Title_Set().setImageResource(R.mipmap.common_ri);
                new SharedPreferencesHelper(mvpView.getActivityContext(), "examstyle").put("exammodel", false);
                setBHModel(false);
            }else {
                mvpView.getInclude_Title_Set().setImageResource(R.mipmap.common_ye);
                new SharedPreferencesHelper(mvpView.getActivityContext(), "examstyle").put("exammodel", true);
                setBHModel(true);
            }
        });

        if (b){
            mvpView.getInclude_Title_Set().setImageResource(R.mipmap.common_ri);
            // The status bar is coloured through the activity window to match the title bar.
            mvpView.getThisActivity().getWindow().setStatusBarColor(0xff188EEE);
            mvpView.getInclude_Layout().setBackgroundColor(0xff188EEE);
            mvpView.getNotes_Notes().setBackgroundColor(0xfffafafa);
            mvpView.getFont_BG().setBackgroundColor(0xff188EEE);
            mvpView.getLLGraffiti().setBackgroundColor(0xff188EEE);
            mvpView.getTab().setBackgroundColor(0xffffffff);
            // In the light scheme, selected and unselected tab text are both black, so only the
            // indicator marks the selected tab.
            mvpView.getTab().setTabTextColors(mvpView.getActivityContext().getResources().getColor(R.color.black),mvpView.getActivityContext().getResources().getColor(R.color.black));
        }else {
            mvpView.getInclude_Title_Set().setImageResource(R.mipmap.common_ye);
            mvpView.getThisActivity().getWindow().setStatusBarColor(0xff001326);
            mvpView.getInclude_Layout().setBackgroundColor(0xff001326);
            mvpView.getNotes_Notes().setBackgroundColor(0xff363B40);
            mvpView.getFont_BG().setBackgroundColor(0xff001326);
            mvpView.getLLGraffiti().setBackgroundColor(0xff001326);
            mvpView.getTab().setBackgroundColor(0xff001326);
            mvpView.getTab().setTabTextColors(0xffffffff,0xffffffff);
        }
        // Rebinding makes each visible row read the new exammodel value and recolour its text.
        if (simpleRecyclerViewAdapter != null) {
            simpleRecyclerViewAdapter.notifyDataSetChanged();
        }
    }

}
