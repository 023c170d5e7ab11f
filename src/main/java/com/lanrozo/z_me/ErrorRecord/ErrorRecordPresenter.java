/*
 * Drives an Android screen that lists a user's wrong exam answers, page by page, with
 * pull-to-refresh and load-more. getData fetches one page: page 1 rebuilds the adapter through
 * setRecycler, and later pages are appended by AddRecycler. pageSum and maxPage carry paging state
 * between these calls and the scroll callbacks. A light/dark flag and a font size live in the
 * "examstyle" preferences: setBHModel, setFont and the row binder read them, and
 * notifyDataSetChanged pushes each change into rows already on screen. A drawing-board dialog can
 * screenshot itself, then save or upload the image.
 */
package com.lanrozo.z_me.ErrorRecord;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanrozo.z_base.BasePresenter;
import com.lanrozo.z_comments.CommentsData.CommentsDataUtil;
import com.lanrozo.z_common.Custom.CommentsParsingRelativeLayout;
import com.lanrozo.z_common.Model.AllDataState;
import com.lanrozo.z_common.Model.ParsingB;
import com.lanrozo.z_common.MyRoute.RouteActivity;
import com.lanrozo.z_common.NET.RequestObserver;
import com.lanrozo.z_common.NET.RetrofitServiceManager;
import com.lanrozo.z_common.SimpleDoodleView;
import com.lanrozo.z_common.Util.DialogUtil;
import com.lanrozo.z_common.Util.GlideUtil;
import com.lanrozo.z_common.Util.PictureSelectorManage;
import com.lanrozo.z_common.Util.SharedPreferencesHelper;
import com.lanrozo.z_common.Util.SimpleUtils;
import com.lanrozo.z_common.UtilRecyclerAdapter.SimpleRecyclerViewAdapter;
import com.lanrozo.z_me.Model.ErrorRecordModel;
import com.lanrozo.z_me.Net.MeRequestServiceFactory;
import com.lanrozo.z_seedo.R;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Presenter for ErrorRecordView; it also serves as the click listener for the two tab items.
 */
public class ErrorRecordPresenter extends BasePresenter<ErrorRecordView> implements View.OnClickListener {

    /**
     * pageSum is the 1-based page last requested. maxPage is the server's total page count and
     * stays 0 until the first successful load.
     */
    private int pageSum=1,maxPage=0;
    /**
     * Replaced by a new instance on every page-1 load, so code outside setRecycler may see null
     * before the first successful response.
     */
    SimpleRecyclerViewAdapter simpleRecyclerViewAdapter;

    /**
     * Entry point: shows the title-bar buttons, then wires the list and doodle board (setView) and
     * the font panel (setsss).
     */
    @Override
    public void init() {
        mvpView.getInclude_Title_Set().setVisibility(View.VISIBLE);
        mvpView.getInclude_Title_Model().setVisibility(View.VISIBLE);
        setView();
        setsss();
    }
    /**
     * Wires the doodle dialog, title close, tabs and refresh, and starts the first page load.
     */
    @Override
    public void setView() {
        // The redo button appears only when the view reports it should.
        mvpView.errorRedo().setVisibility(mvpView.getIsVisibity() ? View.VISIBLE : View.GONE);
        // Each tap builds a fresh dialog with a new doodle canvas that fills its container, so
        // nothing drawn carries over between openings.
        mvpView.getSvGraffiti().setOnClickListener(v -> {
            View view1 = DialogUtil.dialog(mvpView.getActivityContext(), R.layout.activity_graffiti_avtivity);
            ViewGroup viewGroup = view1.findViewById(R.id.container_simple_doodle);
            SimpleDoodleView simpleDoodleView = new SimpleDoodleView(mvpView.getActivityContext());
            viewGroup.addView(simpleDoodleView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // Upload path: screenshot the dialog view, write it to a file, compress it, then post
            // it as multipart form data.
            view1.findViewById(com.lanrozo.z_course.R.id.ll_upload).setOnClickListener(v1 -> {
                Bitmap bitmap = SimpleUtils.activityShot(mvpView.getThisActivity(),view1 );
                String file = SimpleUtils.upLoad(bitmap, mvpView.getThisActivity());
                File files = new File(file);
                PictureSelectorManage.compressFile(mvpView.getActivityContext(), files, new PictureSelectorManage.OnSingleCompressListener() {
                    @Override
                    public void onSuccess(File file) {
                        // Fixed form fields go with the image. The user token and SimpleUtils.code
                        // are read at upload time, not when the dialog opens.
                        List<MultipartBody.Part> parts = new ArrayList<>();
                        parts.add(MultipartBody.Part.createFormData("token", SimpleUtils.getUserMessageToken()));
                        parts.add(MultipartBody.Part.createFormData("forumid", "0"));
                        parts.add(MultipartBody.Part.createFormData("domain", "shiti"));
                        parts.add(MultipartBody.Part.createFormData("note", "true"));
                        File file1 = new File(file.getAbsolutePath());
                        RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), file1);
                        parts.add(MultipartBody.Part.createFormData("imgfile", file1.getName(), requestBody));
                        parts.add(MultipartBody.Part.createFormData("Code", SimpleUtils.code));
                        RetrofitServiceManager.addComment(mvpView.getActivityContext(), parts, new RequestObserver.RequestObserverNext<AllDataState<String>>() {
                            @Override
                            public void getDisposable(Disposable disposable) {
                            }

                            @Override
                            public void Next(AllDataState<String> AllData) {
                                // State 0 means success; only then does the user get the offer to
                                // close the board. Any other state toasts the server's message
                                // instead.
                                if (AllData.getState() == 0) {
                                    new com.lanrozo.z_common.Custom.Dialog.DialogUtil().show(mvpView.getActivityContext(), "上传成功，是否退出画板工具？", "确定", new com.lanrozo.z_common.Custom.Dialog.DialogUtil.DialogButtonListener() {
                                        @Override
                                        public void sure() {
                                            // The static DialogUtil dismiss is used here, not the
                                            // confirm dialog object, so this closes the dialog
                                            // opened by DialogUtil.dialog.
                                            DialogUtil.dismiss();
                                        }

                                        @Override
                                        public void cancel() {

                                        }
                                    });
                                }
                                SimpleUtils.setToast(AllData.getState() == 0 ? "上传成功" : AllData.getMessage());
                            }

                            @Override
                            public void onError() {

                            }
                        });
                    }
                });
            });
            // Clear and undo act on this dialog's own canvas instance.
            view1.findViewById(R.id.ll_clear).setOnClickListener(v1 -> simpleDoodleView.clear());
            view1.findViewById(R.id.ll_cancel).setOnClickListener(v1 -> simpleDoodleView.undo());
            // Save writes the same kind of screenshot as upload, but only locally, with no network
            // call.
            view1.findViewById(R.id.ll_save).setOnClickListener(v1 -> {
                Bitmap bitmap = SimpleUtils.activityShot(mvpView.getThisActivity(),view1 );
                SimpleUtils.saveBitmap(bitmap, mvpView.getThisActivity());
            });
            view1.findViewById(R.id.ll_exit).setOnClickListener(v1 -> {
                new com.lanrozo.z_common.Custom.Dialog.DialogUtil().show(mvpView.getActivityContext(), "是否退出画板工具？", "确定", new com.lanrozo.z_common.Custom.Dialog.DialogUtil.DialogButtonListener() {
                    @Override
                    public void sure() {
                        DialogUtil.dismiss();
                    }

                    @Override
                    public void cancel() {

                    }
                });
            });
            // Opening the board also collapses the font panel and its graffiti row and resets the
            // graffiti switch, so the panel is closed when the dialog goes away.
            mvpView.getLLGraffiti().setVisibility(View.GONE);
            mvpView.getFont_BG().setVisibility(View.GONE);
            mvpView.getSvGraffiti().setOpened(false);
            View ll_bottom = view1.findViewById(R.id.ll_bottom);
            // exammodel defaults to true, which selects the light colors; false selects the dark
            // ones. The text colors below repeat the same read.
            SharedPreferencesHelper spf = new SharedPreferencesHelper(mvpView.getActivityContext(), "examstyle");
            Boolean Model = (Boolean) spf.getSharedPreference("exammodel", true);
            ll_bottom.setBackgroundColor(Color.parseColor(Model ? "#FAFAFA" : "#525C66"));
            ((TextView) view1.findViewById(R.id.tv_clear)).setTextColor(Color.parseColor(((Boolean) new SharedPreferencesHelper(mvpView.getActivityContext(), "examstyle").getSharedPreference("exammodel", true)) ? "#666666" : "#B3B3B3"));
            ((TextView) view1.findViewById(R.id.tv_cancel)).setTextColor(Color.parseColor(((Boolean) new SharedPreferencesHelper(mvpView.getActivityContext(), "examstyle").getSharedPreference("exammodel", true)) ? "#666666" : "#B3B3B3"));
            ((TextView) view1.findViewById(R.id.tv_save)).setTextColor(Color.parseColor(((Boolean) new SharedPreferencesHelper(mvpView.getActivityContext(), "examstyle").getSharedPreference("exammodel", true)) ? "#666666" : "#B3B3B3"));
            ((TextView) view1.findViewById(R.id.tv_upload)).setTextColor(Color.parseColor(((Boolean) new SharedPreferencesHelper(mvpView.getActivityContext(), "examstyle").getSharedPreference("exammodel", true)) ? "#666666" : "#B3B3B3"));
            ((TextView) view1.findViewById(R.id.tv_exit)).setTextColor(Color.parseColor(((Boolean) new SharedPreferencesHelper(mvpView.getActivityContext(), "examstyle").getSharedPreference("exammodel", true)) ? "#666666" : "#B3B3B3"));
        });
        mvpView.Include_Title_Text().setText("错题记录");
        // Close first collapses an open font panel. It finishes the activity only when the panel
        // is already hidden.
        mvpView.Include_Title_Close().setOnClickListener(v -> {
            if (mvpView.getFont_BG().getVisibility() == View.VISIBLE) {
                mvpView.getFont_BG().setVisibility(View.GONE);
                mvpView.getLLGraffiti().setVisibility(View.GONE);
            } else {
                mvpView.getThisActivity().finish();
            }
        });
        // Listeners are attached before the first fetch so the tabs work while it runs.
        click();
        getData(mvpView.getActivityContext(), pageSum);
        mvpView.ErrorRecord_SwipeRefreshLayout().setColorSchemeColors(0xFF188EEE);
        // Refresh restarts at page 1 and passes a null context, unlike the initial load and the
        // tab reloads, which pass the activity context.
        mvpView.ErrorRecord_SwipeRefreshLayout().setOnRefreshListener(() -> {
            pageSum = 1;
            getData(null, pageSum);
        });

    }

    /**
     * Requests one page for the view's did and type. Whether the result replaces or extends the
     * list depends only on page being 1 or not.
     */
    private void getData(Context context, int page) {
        RequestObserver.RequestObserverNext NextError = new RequestObserver.RequestObserverNext<AllDataState<ErrorRecordModel>>() {

            @Override
            public void getDisposable(Disposable disposable) {

            }

            @Override
            public void Next(AllDataState<ErrorRecordModel> ErrorRecord) {
                if (ErrorRecord.getState() == 0) {
                    // maxPage is updated from every successful response, so a change in the
                    // server's total page count takes effect on the next check.
                    maxPage = ErrorRecord.getData().getTotalPage();
                    if (page == 1) {
                        setRecycler(ErrorRecord.getData().getDataList());
                    } else {
                        AddRecycler(ErrorRecord.getData().getDataList());
                    }
                    // The load-more listener is set again on each success, which also covers each
                    // new adapter built for page 1. It advances pageSum before fetching, so
                    // pageSum always names the page in flight.
                    simpleRecyclerViewAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
                        pageSum++;
                        getData(null, pageSum);
                    });
                    simpleRecyclerViewAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
                    // Only page 1 is checked here; later pages are checked in AddRecycler.
                    // Example: with totalPage 1 (or 0), page 1 ends load-more at once, while with
                    // totalPage 3 load-more stays on.
                    if (page == 1 && page >= maxPage) {
                        simpleRecyclerViewAdapter.getLoadMoreModule().loadMoreEnd();
                    }
                } else {
                    SimpleUtils.setToast(ErrorRecord.getMessage());
                    // On failure past page 1, pageSum is rolled back so the next load-more asks
                    // for the same page again. Example: page 3 fails, pageSum becomes 2, and the
                    // retry increments it back to 3.
                    if (page != 1) {
                        pageSum = page - 1;
                        simpleRecyclerViewAdapter.getLoadMoreModule().loadMoreFail();
                    }
                }
                // Runs after both outcomes: the refresh spinner stops and the current theme is
                // applied again.
                mvpView.ErrorRecord_SwipeRefreshLayout().setRefreshing(false);
                SharedPreferencesHelper spf = new SharedPreferencesHelper(mvpView.getActivityContext(), "examstyle");
                Boolean Model = (Boolean) spf.getSharedPreference("exammodel", true);
                setBHModel(Model);
            }

            // Transport failure shows no toast but does the same spinner stop and page rollback as
            // a failed state.
            @Override
            public void onError() {
                mvpView.ErrorRecord_SwipeRefreshLayout().setRefreshing(false);
                if (page != 1) {
                    pageSum = page - 1;
                    simpleRecyclerViewAdapter.getLoadMoreModule().loadMoreFail();
                }
            }
        };
        MeRequestServiceFactory.errors(NextError, context,page,mvpView.getDid(),mvpView.getType());
    }

    /**
     * Builds a new adapter over the page-1 list and installs it on the RecyclerView.
     */
    private void setRecycler(List<ParsingB> ErrorRecordChildDate){
        // A scroll listener is added on every page-1 load.
        mvpView.ErrorRecord_RecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        // pull-to-refresh only while the list is scrolled to the top
                        boolean enable = recyclerView.getChildCount() == 0 || recyclerView.getChildAt(0).getTop() >= 0;
                        mvpView.ErrorRecord_SwipeRefreshLayout().setEnabled(enable);
                    }
                }
        );
        // The stored font choice is read once here and reapplied by setFont at the end, which also
        // highlights the matching size button.
        SharedPreferencesHelper helper = new SharedPreferencesHelper(mvpView.getActivityContext(), "examstyle");
        int fontid = (int) helper.getSharedPreference("fontid", 1);
        Float fontsize = (Float) new SharedPreferencesHelper(mvpView.getActivityContext(), "examstyle").getSharedPreference("fontsize", 14f);
        // The binder reads font size and theme again on every bind, so setFont and setBHModel
        // followed by notifyDataSetChanged restyle visible rows.
        simpleRecyclerViewAdapter = new SimpleRecyclerViewAdapter(com.lanrozo.z_me.R.layout.errorrecord_recycler_item, mvpView.getActivityContext(), ErrorRecordChildDate, (holder, o) -> {
            float mfontsize = (Float) new SharedPreferencesHelper(mvpView.getActivityContext(), "examstyle").getSharedPreference("fontsize", 14f);
            Boolean Model = (Boolean) new SharedPreferencesHelper(mvpView.getActivityContext(), "examstyle").getSharedPreference("exammodel", true);
            ParsingB Date = (ParsingB)o;
            if (Date != null) {
                // The index label is the adapter position plus one, so numbers shift after a
                // deletion and the next rebind.
                SimpleUtils.LookHtmlText("第<font color='#ff0000'>" + (holder.getAdapterPosition() + 1) + "</font>题", holder.getView(com.lanrozo.z_me.R.id.ErrorRecord_Item_index), mvpView.getActivityContext());
                ((TextView) holder.getView(com.lanrozo.z_me.R.id.ErrorRecord_Item_index)).setTextSize(mfontsize);
                holder.getView(com.lanrozo.z_me.R.id.ErrorRecord_Item_ErrorsCorrect).setOnClickListener(v -> RouteActivity.getErrorsCorrectActivity(Date.getTid() + ""));
                SimpleUtils.LookHtmlText(Date.getTcontent(), holder.getView(com.lanrozo.z_me.R.id.ErrorRecord_Item_Content), mvpView.getActivityContext());

                ((TextView) holder.getView(com.lanrozo.z_me.R.id.ErrorRecord_Item_Content)).setTextSize(mfontsize);
                SimpleUtils.LookHtmlText("参考答案：<font color='#ff0000'>" + Date.getTrueAnswer() + "</font>", holder.getView(com.lanrozo.z_me.R.id.ErrorRecord_Item_TrueAnswer), mvpView.getActivityContext());
                // The mark is a tick only when the two answer strings are exactly equal. equals is
                // called on the true answer, so that value is expected to be non-null.
                String Answer = Date.getTrueAnswer().equals(Date.getUserAnswer()) ? "√" : "×";
                SimpleUtils.LookHtmlText("我的答案：<font color='#1890FF'>" + Date.getUserAnswer() + "</font>  <font color='#ff0000'>" + Answer + "</font>", holder.getView(com.lanrozo.z_me.R.id.ErrorRecord_Item_FalseAnswer), mvpView.getActivityContext());
                GlideUtil.drawableImage(SimpleUtils.dip2px(13),com.lanrozo.z_me.R.mipmap.a_parsing_down,holder.getView(com.lanrozo.z_me.R.id.ErrorRecord_Item_Parsing),false);
                LinearLayout linearLayout = holder.getView(com.lanrozo.z_me.R.id.ErrorRecord_Item_Layout);
                // Relies on the row layout order: child 2 of the item layout must be a
                // CommentsParsingRelativeLayout, and child 1 is the block whose background follows
                // the theme.
                CommentsParsingRelativeLayout commentsDataShowLayout = (CommentsParsingRelativeLayout) linearLayout.getChildAt(2);
                CommentsDataUtil dataUtil = new CommentsDataUtil(commentsDataShowLayout);
                // Comment and parsing display for the row is delegated to CommentsDataUtil, keyed
                // by the question's tid and random value. The adapter and holder are passed so it
                // can refresh the row.
                dataUtil.CommentsUnifiedSet(mvpView.getActivityContext(), holder.getView(com.lanrozo.z_me.R.id.ErrorRecord_Item_Layout), holder.getView(com.lanrozo.z_me.R.id.ErrorRecord_Item_Parsing), Date.getTid() + "", Date.getRandom(), null, simpleRecyclerViewAdapter, Date,holder);
                // Delete asks for confirmation, then sends the record id, question tid and current
                // type.
                holder.getView(com.lanrozo.z_me.R.id.ErrorRecord_Item_Collection).setOnClickListener(v -> {
                    new com.lanrozo.z_common.Custom.Dialog.DialogUtil().show(mvpView.getActivityContext(), "是否删除？", "确定", new com.lanrozo.z_common.Custom.Dialog.DialogUtil.DialogButtonListener() {
                        @Override
                        public void sure() {
                            RequestObserver.RequestObserverNext NextRecord = new RequestObserver.RequestObserverNext<AllDataState>() {
                                @Override
                                public void getDisposable(Disposable disposable) {

                                }

                                @Override
                                public void Next(AllDataState Data) {
                                    // The row's item is removed only when the server confirms
                                    // the delete.
                                    if (Data.getState() == 0) {
                                        // Removal is by object identity from the list this adapter
                                        // was built with, followed by a full refresh.
                                        ErrorRecordChildDate.remove(Date);
                                        simpleRecyclerViewAdapter.notifyDataSetChanged();
                                    }
                                    SimpleUtils.setToast(Data.getState() == 0 ? "删除成功" : Data.getMessage());
                                }

                                @Override
                                public void onError() {

                                }
                            };
                            // The type is sent as a string built from the view's current value, so
                            // the delete targets whichever tab is active.
                            MeRequestServiceFactory.DelErrRecord(NextRecord, mvpView.getActivityContext(), Date.getId() + "", Date.getTid() + "", mvpView.getType() + "");
                        }

                        @Override
                        public void cancel() {

                        }
                    });
                });
                // Theme colors for the comments area are applied before the text colors below.
                new CommentsDataUtil(commentsDataShowLayout).setHeiye(Model, mvpView.getActivityContext(), linearLayout);
                if(Model){
                    ((TextView) holder.getView(com.lanrozo.z_me.R.id.ErrorRecord_Item_index)).setTextColor(0xFF2B2B2B);
                    ((TextView) holder.getView(com.lanrozo.z_me.R.id.ErrorRecord_Item_Content)).setTextColor(0xFF2B2B2B);
                    linearLayout.getChildAt(1).setBackgroundColor(0xFFE8F7FE);
                    ((TextView) holder.getView(com.lanrozo.z_me.R.id.ErrorRecord_Item_TrueAnswer)).setTextColor(0xFF999999);
                    ((TextView) holder.getView(com.lanrozo.z_me.R.id.ErrorRecord_Item_FalseAnswer)).setTextColor(0xFF999999);
                }else{
                    ((TextView) holder.getView(com.lanrozo.z_me.R.id.ErrorRecord_Item_index)).setTextColor(0xFFFFFFFF);
                    ((TextView) holder.getView(com.lanrozo.z_me.R.id.ErrorRecord_Item_Content)).setTextColor(0xFFFFFFFF);
                    linearLayout.getChildAt(1).setBackgroundColor(0xFF525C66);
                    ((TextView) holder.getView(com.lanrozo.z_me.R.id.ErrorRecord_Item_TrueAnswer)).setTextColor(0xFFFFFFFF);
                    ((TextView) holder.getView(com.lanrozo.z_me.R.id.ErrorRecord_Item_FalseAnswer)).setTextColor(0xFFFFFFFF);
                }
            }
        });

        // The layout manager is set after the adapter; setFont then refreshes the new adapter as
        // well.
        mvpView.ErrorRecord_RecyclerView().setAdapter(simpleRecyclerViewAdapter);
        mvpView.ErrorRecord_RecyclerView().setLayoutManager(SimpleUtils.getRecyclerLayoutManager(true, 0));
        setFont(fontid, fontsize);

    }

    /**
     * Appends a later page item by item and then sets the load-more state. Example: with maxPage
     * 3, page 2 completes and allows more, while page 3 ends loading.
     */
    private void AddRecycler(List<ParsingB> ErrorRecordChildDate) {
        for (ParsingB Data : ErrorRecordChildDate) {
            simpleRecyclerViewAdapter.addData(Data);
        }
        if (pageSum >= maxPage) {
            simpleRecyclerViewAdapter.getLoadMoreModule().loadMoreEnd();
        } else {
            simpleRecyclerViewAdapter.getLoadMoreModule().loadMoreComplete();
        }
    }


    /**
     * Both tabs go through onClick below. The redo button uses a method reference to the same
     * method.
     */
    private void click() {
        mvpView.ErrorRecord_Item1().setOnClickListener(this);
        mvpView.ErrorRecord_Item2().setOnClickListener(this);
        mvpView.errorRedo().setOnClickListener(this::onClick);
    }

    /**
     * Dispatches by view id. Each tab sets its own highlight in the current theme and reloads from
     * page 1.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == com.lanrozo.z_me.R.id.ErrorRecord_Item1) {
            Boolean Model = (Boolean) new SharedPreferencesHelper(mvpView.getActivityContext(), "examstyle").getSharedPreference("exammodel", true);
            if (Model) {
                // Light theme: the active tab is blue with white text and the other white with
                // dark text.
                mvpView.ErrorRecord_Item1().setBackgroundColor(0xFF188EEE);
                mvpView.ErrorRecord_Item1().setTextColor(0xFFFFFFFF);
                mvpView.ErrorRecord_Item2().setBackgroundColor(0xFFFFFFFF);
                mvpView.ErrorRecord_Item2().setTextColor(0xFF2B2B2B);
            } else {
                // Dark theme: the active tab is deep blue and the inactive one grey.
                mvpView.ErrorRecord_Item1().setBackgroundColor(0xFF2A5C86);
                mvpView.ErrorRecord_Item1().setTextColor(0xFFFFFFFF);
                mvpView.ErrorRecord_Item2().setBackgroundColor(0xFF999999);
                mvpView.ErrorRecord_Item2().setTextColor(0xFF666666);
            }
            // Resetting pageSum before the fetch makes the response take the setRecycler path and
            // replace the list.
            pageSum = 1;
            getData(mvpView.getActivityContext(), pageSum);
        } else if (v.getId() == com.lanrozo.z_me.R.id.ErrorRecord_Item2) {
            Boolean Model = (Boolean) new SharedPreferencesHelper(mvpView.getActivityContext(), "examstyle").getSharedPreference("exammodel", true);
            if (Model) {
                mvpView.ErrorRecord_Item1().setBackgroundColor(0xFFFFFFFF);
                mvpView.ErrorRecord_Item1().setTextColor(0xFF2B2B2B);
                mvpView.ErrorRecord_Item2().setBackgroundColor(0xFF188EEE);
                mvpView.ErrorRecord_Item2().setTextColor(0xFFFFFFFF);
            } else {
                mvpView.ErrorRecord_Item1().setBackgroundColor(0xFF999999);
                mvpView.ErrorRecord_Item1().setTextColor(0xFF666666);
                mvpView.ErrorRecord_Item2().setBackgroundColor(0xFF2A5C86);
                mvpView.ErrorRecord_Item2().setTextColor(0xFFFFFFFF);
            }
            pageSum = 1;
            getData(mvpView.getActivityContext(), pageSum);
        } else if (v.getId() == com.lanrozo.z_me.R.id.tv_error_redo) {
            // Redo opens the answer screen with the view's menu and all other arguments zero or
            // empty.
            SimpleUtils.answer_middle(mvpView.getActivityContext(),mvpView.getMenu(),0,0,0,"",0,0);
        }
    }

    /**
     * Wires the font panel: the title model button toggles the panel and graffiti row together,
     * and the four size buttons map ids 0 to 3 onto sizes 12, 14, 17 and 20.
     */
    private void setsss() {
        mvpView.getInclude_Title_Model().setOnClickListener(v -> {
            if (mvpView.getFont_BG().getVisibility() == View.GONE) {
                mvpView.getFont_BG().setVisibility(View.VISIBLE);
                mvpView.getLLGraffiti().setVisibility(View.VISIBLE);
            } else {
                mvpView.getFont_BG().setVisibility(View.GONE);
                mvpView.getLLGraffiti().setVisibility(View.GONE);
            }
        });

        mvpView.getSmall().setOnClickListener(v -> {
            setFont(0, 12f);
        });
        mvpView.getMiddle().setOnClickListener(v -> {
            setFont(1, 14f);
        });
        mvpView.getBig().setOnClickListener(v -> {
            setFont(2, 17f);
        });
        mvpView.getLarge().setOnClickListener(v -> {
            setFont(3, 20f);
        });
    }

    /**
     * Resets all four size buttons to white text on a transparent background (alpha 00), then
     * highlights only the chosen id. An id outside 0 to 3 highlights none but is still stored.
     */
    private void setFont(int fontid, float fontsize) {
        mvpView.getSmall().setTextColor(Color.parseColor("#ffffff"));
        mvpView.getSmall().setBackgroundColor(Color.parseColor("#00188EEE"));
        mvpView.getMiddle().setTextColor(Color.parseColor("#ffffff"));
        mvpView.getMiddle().setBackgroundColor(Color.parseColor("#00188EEE"));
        mvpView.getBig().setTextColor(Color.parseColor("#ffffff"));
        mvpView.getBig().setBackgroundColor(Color.parseColor("#00188EEE"));
        mvpView.getLarge().setTextColor(Color.parseColor("#ffffff"));
        mvpView.getLarge().setBackgroundColor(Color.parseColor("#00188EEE"));
        switch (fontid) {
            case 0:
                mvpView.getSmall().setTextColor(Color.parseColor("#188EEE"));
                // The two end buttons use drawables for their highlight, while the middle two use
                // a plain white fill.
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
        // The choice is persisted so the row binder, which reads fontsize on every bind, picks it
        // up on the refresh below.
        new SharedPreferencesHelper(mvpView.getActivityContext(), "examstyle").put("fontid", fontid);
        new SharedPreferencesHelper(mvpView.getActivityContext(), "examstyle").put("fontsize", fontsize);
        // The null check covers calls made before any page has loaded.
        if (simpleRecyclerViewAdapter != null) {
            simpleRecyclerViewAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Applies the light (true) or dark (false) theme to the title bar, status bar, page background
     * and font panel.
     */
    private void setBHModel(boolean Model){
        // The toggle listener is set again on each call. It flips the stored flag and reapplies
        // the theme through a recursive call, which sets the matching icon.
        mvpView.getInclude_Title_Set().setOnClickListener(v -> {
            Boolean set = (Boolean) new SharedPreferencesHelper(mvpView.getActivityContext(), "examstyle").getSharedPreference("exammodel", true);
            if (set) {
                mvpView.getInclude_Title_Set().setImageResource(com.lanrozo.z_me.R.mipmap.common_ri);
                new SharedPreferencesHelper(mvpView.getActivityContext(), "examstyle").put("exammodel", false);
                setBHModel(false);
            } else {
                mvpView.getInclude_Title_Set().setImageResource(com.lanrozo.z_me.R.mipmap.common_ye);
                new SharedPreferencesHelper(mvpView.getActivityContext(), "examstyle").put("exammodel", true);
                setBHModel(true);
            }
        });
        // Light uses a blue bar over a near-white page; dark uses a deep navy bar over a grey
        // page.
        if(Model){
            mvpView.getInclude_Title_Set().setImageResource(com.lanrozo.z_me.R.mipmap.common_ri);
            mvpView.getThisActivity().getWindow().setStatusBarColor(0xFF188EEE);
            mvpView.getInclude_Layout().setBackgroundColor(0xFF188EEE);
            mvpView.getErrorRecord_ErrorRecord().setBackgroundColor(0xFFFAFAFA);
            mvpView.getFont_BG().setBackgroundColor(0xFF188EEE);
            mvpView.getLLGraffiti().setBackgroundColor(0xFF188EEE);
        }else{
            mvpView.getInclude_Title_Set().setImageResource(com.lanrozo.z_me.R.mipmap.common_ye);
            mvpView.getThisActivity().getWindow().setStatusBarColor(0xFF001326);
            mvpView.getInclude_Layout().setBackgroundColor(0xFF001326);
            mvpView.getErrorRecord_ErrorRecord().setBackgroundColor(0xFF363B40);
            mvpView.getFont_BG().setBackgroundColor(0xFF001326);
            mvpView.getLLGraffiti().setBackgroundColor(0xFF001326);
        }
        // Rows read the theme flag when they bind, so a refresh makes them follow the new theme.
        if(simpleRecyclerViewAdapter!=null){
            simpleRecyclerViewAdapter.notifyDataSetChanged();
        }
    }
}
