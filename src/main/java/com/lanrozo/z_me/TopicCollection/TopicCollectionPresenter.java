/*
 * Shows the user's collected questions as a paged list with two tabs, and adds a font-size panel,
 * a day/night theme switch and a doodle board whose drawing can be saved or uploaded. init wires
 * the views, and getData fetches one page for the current tab. Page 1 rebuilds the adapter through
 * setRecycler; later pages are appended through AddRecycler. The fields pagenum, maxpage, type and
 * simpleRecyclerViewAdapter are shared by the network callbacks, the click handlers and the paging
 * logic. The theme flag "exammodel" and the font settings live in the "examstyle" preferences,
 * which the row binder reads again on each bind.
 */
package com.lanrozo.z_me.TopicCollection;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanrozo.z_base.BasePresenter;
import com.lanrozo.z_comments.CommentsData.CommentsDataUtil;
import com.lanrozo.z_common.Custom.CommentsParsingRelativeLayout;
import com.lanrozo.z_common.Model.AllDataState;
import com.lanrozo.z_common.Model.ParsingB;
import com.lanrozo.z_common.Model.TopicCollectionModel;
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
 * Acts as the click listener for the two tab views, which choose the list type. Every other view
 * gets its own lambda listener.
 */
public class TopicCollectionPresenter extends BasePresenter<TopicCollectionView> implements View.OnClickListener{

    //当前页
    private int pagenum=1;
    //最大页
    private int maxpage;

    /**
     * Replaced on every page-1 load. It is null until the first successful response, so setFont
     * and setBHModel check it before notifying.
     */
    SimpleRecyclerViewAdapter simpleRecyclerViewAdapter;
    /**
     * Kept so the previous listener can be removed before a new one is added; otherwise each
     * reload would stack another listener.
     */
    private RecyclerView.OnScrollListener refreshScrollListener;
    /**
     * Selected tab: 0 for the first tab, 1 for the second. It is sent with each request and
     * decides which tab is highlighted.
     */
    int type=0;

    /**
     * Makes the title's theme and panel buttons visible, then wires the main views and the font
     * panel.
     */
    @Override
    public void init() {
        mvpView.getInclude_Title_Set().setVisibility(View.VISIBLE);
        mvpView.getInclude_Title_Model().setVisibility(View.VISIBLE);
        setView();
        setsss();
    }

    @Override
    public void setView() {
        // Each tap builds a new doodle dialog and wires its upload, clear, undo, save and exit
        // buttons.
        mvpView.getSvGraffiti().setOnClickListener(v->{
            //涂鸦
            View bottomSheetView = DialogUtil.dialog(mvpView.getActivityContext(), R.layout.activity_graffiti_avtivity);
            ViewGroup containerSimpleDwwodle = bottomSheetView.findViewById(R.id.container_simple_doodle);
            // A fresh drawing view fills the dialog's container, so a reopened board starts empty.
            SimpleDoodleView simpleDoodleView = new SimpleDoodleView(mvpView.getActivityContext());
            containerSimpleDwwodle.addView(simpleDoodleView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            bottomSheetView.findViewById(com.lanrozo.z_me.R.id.ll_upload).setOnClickListener(view -> {
                // The upload captures the dialog view as a bitmap and writes it to a file. The
                // file is compressed before the multipart request is built.
                Bitmap bitmap = SimpleUtils.activityShot(mvpView.getThisActivity(), bottomSheetView);
                String filePath = SimpleUtils.upLoad(bitmap,mvpView.getThisActivity());
                File f =new File(filePath);
                PictureSelectorManage.compressFile(mvpView.getActivityContext(), f, new PictureSelectorManage.OnSingleCompressListener() {
                    @Override
                    public void onSuccess(File file) {
                        // Form fields for the upload request. The literal values are sent exactly
                        // as written.
                        List<MultipartBody.Part> list=new ArrayList<>();
                        list.add(MultipartBody.Part.createFormData("token",SimpleUtils.getUserMessageToken()));
                        list.add(MultipartBody.Part.createFormData("forumid","0"));
                        list.add(MultipartBody.Part.createFormData("domain", "shiti"));
                        list.add(MultipartBody.Part.createFormData("note", "true"));
                        File key1 = new File(file.getAbsolutePath());
                        final RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), key1);
                        list.add(MultipartBody.Part.createFormData("imgfile", key1.getName(), requestBody));
                        list.add(MultipartBody.Part.createFormData("Code", SimpleUtils.code));
                        RetrofitServiceManager.addComment(mvpView.getActivityContext(), list,new RequestObserver.RequestObserverNext<AllDataState<String>>(){
                            @Override
                            public void Next(AllDataState<String> anger) {
                                // State 0 counts as success, and only then does a confirm dialog
                                // offer to close the board.
                                if (anger.getState() == 0) {
                                    new com.lanrozo.z_common.Custom.Dialog.DialogUtil().show(mvpView.getActivityContext(), "上传成功，是否退出画板工具？", "确定", new com.lanrozo.z_common.Custom.Dialog.DialogUtil.DialogButtonListener() {
                                        @Override
                                        public void sure() {
                                            DialogUtil.dismiss();
                                        }
                                        @Override
                                        public void cancel() { }
                                    });
                                }
                                // Shows a success toast on state 0, or the server's message on any
                                // other state.
                                SimpleUtils.setToast(anger.getState() == 0?"上传成功":anger.getMessage());
                            }
                            @Override
                            public void getDisposable(Disposable d) { }
                            @Override
                            public void onError() { }
                        });
                    }
                });
            });
            //清除
            bottomSheetView.findViewById(com.lanrozo.z_me.R.id.ll_clear).setOnClickListener(v2 -> {
                simpleDoodleView.clear();
            });
            //撤销
            bottomSheetView.findViewById(com.lanrozo.z_me.R.id.ll_cancel).setOnClickListener(v2 -> {
                simpleDoodleView.undo();
            });
            //保存
            bottomSheetView.findViewById(com.lanrozo.z_me.R.id.ll_save).setOnClickListener(v2 -> {
                Bitmap bitmap = SimpleUtils.activityShot(mvpView.getThisActivity(), bottomSheetView);
                SimpleUtils.saveBitmap(bitmap,mvpView.getThisActivity());
            });
            //退出
            bottomSheetView.findViewById(com.lanrozo.z_me.R.id.ll_exit).setOnClickListener(v2 -> {
                new com.lanrozo.z_common.Custom.Dialog.DialogUtil().show(mvpView.getActivityContext(), "是否退出画板工具？", "确定", new com.lanrozo.z_common.Custom.Dialog.DialogUtil.DialogButtonListener() {
                    @Override
                    public void sure() {
                        DialogUtil.dismiss();
                    }
                    @Override
                    public void cancel() { }
                });
            });
            // Opening the board hides the font panel and the graffiti strip and marks the
            // SvGraffiti control as closed.
            mvpView.getLLGraffiti().setVisibility(View.GONE);
            mvpView.getFont_BG().setVisibility(View.GONE);
            mvpView.getSvGraffiti().setOpened(false);

            //动态修改颜色
            View bottom = bottomSheetView.findViewById(R.id.ll_bottom);
            // Each bar element reads the theme flag (default true = light) and picks a light or
            // dark color from it.
            boolean model = (boolean) new SharedPreferencesHelper(mvpView.getActivityContext(),"examstyle").getSharedPreference("exammodel",true);
            bottom.setBackgroundColor(Color.parseColor(model?"#FAFAFA":"#525C66"));

            TextView clear = bottomSheetView.findViewById(R.id.tv_clear);
            boolean model1 = (boolean) new SharedPreferencesHelper(mvpView.getActivityContext(),"examstyle").getSharedPreference("exammodel",true);
            clear.setTextColor(Color.parseColor(model1?"#666666":"#B3B3B3"));

            TextView cancel = bottomSheetView.findViewById(R.id.tv_cancel);
            boolean model2 = (boolean) new SharedPreferencesHelper(mvpView.getActivityContext(),"examstyle").getSharedPreference("exammodel",true);
            cancel.setTextColor(Color.parseColor(model2?"#666666":"#B3B3B3"));

            TextView save = bottomSheetView.findViewById(R.id.tv_save);
            boolean model3 = (boolean) new SharedPreferencesHelper(mvpView.getActivityContext(),"examstyle").getSharedPreference("exammodel",true);
            save.setTextColor(Color.parseColor(model3?"#666666":"#B3B3B3"));

            TextView upload = bottomSheetView.findViewById(R.id.tv_upload);
            boolean model4 = (boolean) new SharedPreferencesHelper(mvpView.getActivityContext(),"examstyle").getSharedPreference("exammodel",true);
            upload.setTextColor(Color.parseColor(model4?"#666666":"#B3B3B3"));

            TextView exit = bottomSheetView.findViewById(R.id.tv_exit);
            boolean model5 = (boolean) new SharedPreferencesHelper(mvpView.getActivityContext(),"examstyle").getSharedPreference("exammodel",true);
            exit.setTextColor(Color.parseColor(model5?"#666666":"#B3B3B3"));
        });


        // Back acts in two steps: if the font panel is open it only hides the panel and strip;
        // otherwise it finishes the activity.
        mvpView.Include_Title_Close().setOnClickListener(v->{
            if (mvpView.getFont_BG().getVisibility()==View.VISIBLE){
                mvpView.getFont_BG().setVisibility(View.GONE);
                mvpView.getLLGraffiti().setVisibility(View.GONE);
            }else
                mvpView.getThisActivity().finish();
        });
        mvpView.Include_Title_Text().setText("收藏记录");

        // Tabs are wired before the first load so a tab tap can reset paging at any time.
        click();
        // The first load passes the activity context. Pull-to-refresh and load-more pass null
        // instead.
        getData(mvpView.getActivityContext());

        mvpView.TopicCollection_SwipeRefreshLayout().setColorSchemeColors(0xFF188EEE);
        mvpView.TopicCollection_SwipeRefreshLayout().setOnRefreshListener(() -> {
            // Resetting to page 1 makes the response rebuild the list through setRecycler. It also
            // makes any pending later-page response fail the staleness check in getData.
            pagenum=1;
            getData(null);
        });
    }
    private void click(){
        mvpView.TopicCollection_Item1().setOnClickListener(this);
        mvpView.TopicCollection_Item2().setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // First tab: highlight it in the current theme's colors, then reload page 1 with type 0.
        if (id == com.lanrozo.z_me.R.id.TopicCollection_Item1) {
            boolean model1 = (boolean) new SharedPreferencesHelper(mvpView.getActivityContext(),"examstyle").getSharedPreference("exammodel",true);
            if (model1){
                mvpView.TopicCollection_Item1().setBackgroundColor(0xFF188EEE);
                mvpView.TopicCollection_Item1().setTextColor(0xFFFFFFFF);
                mvpView.TopicCollection_Item2().setBackgroundColor(0xFFFFFFFF);
                mvpView.TopicCollection_Item2().setTextColor(0xFF2B2B2B);
            }else{
                mvpView.TopicCollection_Item1().setBackgroundColor(0xFF2A5C86);
                mvpView.TopicCollection_Item1().setTextColor(0xFFFFFFFF);
                mvpView.TopicCollection_Item2().setBackgroundColor(0xFF999999);
                mvpView.TopicCollection_Item2().setTextColor(0xFF666666);
            }
            // pagenum and type must be set before getData, because getData captures them to detect
            // stale responses.
            pagenum=1;
            type=0;
            getData(mvpView.getActivityContext());
        } else if (id == com.lanrozo.z_me.R.id.TopicCollection_Item2) {
            // Second tab: mirror image of the first tab's branch, then reload page 1 with type 1.
            boolean model2 = (boolean) new SharedPreferencesHelper(mvpView.getActivityContext(),"examstyle").getSharedPreference("exammodel",true);
            if (model2){
                mvpView.TopicCollection_Item1().setBackgroundColor(0xFFFFFFFF);
                mvpView.TopicCollection_Item1().setTextColor(0xFF2B2B2B);
                mvpView.TopicCollection_Item2().setBackgroundColor(0xFF188EEE);
                mvpView.TopicCollection_Item2().setTextColor(0xFFFFFFFF);
            }else {
                mvpView.TopicCollection_Item1().setBackgroundColor(0xFF999999);
                mvpView.TopicCollection_Item1().setTextColor(0xFF666666);
                mvpView.TopicCollection_Item2().setBackgroundColor(0xFF2A5C86);
                mvpView.TopicCollection_Item2().setTextColor(0xFFFFFFFF);                }
            pagenum=1;
            type=1;
            getData(mvpView.getActivityContext());
        }
    }

    /**
     * Requests page pagenum of list type. Page 1 replaces the adapter; higher pages append to it.
     */
    private void getData(Context context){
        // Captured at request time. The callbacks compare them with the live fields so a late
        // reply for an old page or tab is ignored.
        final int page = pagenum;
        final int requestType = type;
        MeRequestServiceFactory.MyExamFavorite(new RequestObserver.RequestObserverNext<AllDataState<TopicCollectionModel>>() {
            @Override
            public void Next(AllDataState<TopicCollectionModel> stateMessageAllData) {
                // Example: a load-more for page 3 is pending when the user pulls to refresh
                // (pagenum becomes 1), so the page-3 reply is dropped here.
                if (page != pagenum || requestType != type)
                    return;
                if (stateMessageAllData.getState()==0) {
                    // Total page count, used to decide when load-more reports the end.
                    maxpage=stateMessageAllData.getData().getTotalPage();
                    if (pagenum == 1)
                        setRecycler(stateMessageAllData.getData().getDatalist());
                    else
                        AddRecycler(stateMessageAllData.getData().getDatalist());

                    // Rebound after every successful response. Each trigger advances pagenum
                    // before requesting, so a failed page is rolled back in the error paths below.
                    simpleRecyclerViewAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
                        pagenum++;
                        getData(null);
                    });
                    // Stops load-more from firing on its own when page 1 does not fill the screen.
                    simpleRecyclerViewAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
                    // Covers a single-page result. Later pages report the end in AddRecycler,
                    // where pagenum == maxpage.
                    if (pagenum == 1 && pagenum >= maxpage)
                        simpleRecyclerViewAdapter.getLoadMoreModule().loadMoreEnd();
                }else {
                    SimpleUtils.setToast(stateMessageAllData.getMessage());
                    // On a failed later page, pagenum is stepped back so a retry asks for the same
                    // page. Example: page 2 fails, pagenum returns to 1, and the next trigger
                    // requests 2 again.
                    if (pagenum!=1) {
                        pagenum--;
                        simpleRecyclerViewAdapter.getLoadMoreModule().loadMoreFail();
                    }
                }
                // Clears the spinner whatever the state, for both refresh and tab loads.
                mvpView.TopicCollection_SwipeRefreshLayout().setRefreshing(false);

                boolean model1 = (boolean) new SharedPreferencesHelper(mvpView.getActivityContext(),"examstyle").getSharedPreference("exammodel",true);
                // Reapplies the theme after each response. This is also the only caller outside
                // setBHModel itself, so the theme toggle gets its listener only once a response
                // reaches Next.
                setBHModel(model1);
            }
            @Override
            public void getDisposable(Disposable d) { }
            @Override
            public void onError() {
                // A stale failure is ignored as well, so it cannot roll back pagenum for a newer
                // request.
                if (page != pagenum || requestType != type)
                    return;
                mvpView.TopicCollection_SwipeRefreshLayout().setRefreshing(false);
                if (pagenum!=1) {
                    pagenum--;
                    simpleRecyclerViewAdapter.getLoadMoreModule().loadMoreFail();
                }
            }
        },context,pagenum,type);
    }



    /**
     * Builds a new adapter for the given rows and installs it with its row binder; it is called
     * only for page 1.
     */
    private void setRecycler(List<ParsingB> qb){

        if (refreshScrollListener != null)
            mvpView.TopicCollection_RecyclerView().removeOnScrollListener(refreshScrollListener);
        refreshScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Swipe-to-refresh is allowed only when no child is laid out or the first attached
                // child's top edge is not above the list's top, so an upward drag mid-list scrolls
                // instead of refreshing.
                mvpView.TopicCollection_SwipeRefreshLayout().setEnabled(recyclerView.getChildCount() == 0 || recyclerView.getChildAt(0).getTop() >= 0);
            }
        };
        mvpView.TopicCollection_RecyclerView().addOnScrollListener(refreshScrollListener);

        //设置字体
        int font_id = (int) new SharedPreferencesHelper(mvpView.getActivityContext(),"examstyle").getSharedPreference("fontid",1);
        float font_size = (float) new SharedPreferencesHelper(mvpView.getActivityContext(),"examstyle").getSharedPreference("fontsize",14f);

        // The binder runs per row and reads its settings from preferences each time, so
        // notifyDataSetChanged after a font or theme change restyles rows already shown.
        simpleRecyclerViewAdapter=new SimpleRecyclerViewAdapter(com.lanrozo.z_me.R.layout.topiccollection_recycler_item, mvpView.getActivityContext(), qb, (holder, item) -> {
            float font_size1 = (float) new SharedPreferencesHelper(mvpView.getActivityContext(),"examstyle").getSharedPreference("fontsize",14f);
            ParsingB paper= (ParsingB) item;

            // Label built as HTML with the 1-based position in red. Example: the row at adapter
            // position 0 shows the number 1.
            SimpleUtils.LookHtmlText("第<font color='#ff0000'>"+(holder.getAdapterPosition()+1)+"</font>题", holder.getView(com.lanrozo.z_me.R.id.TopicCollection_Item_index),mvpView.getActivityContext());
            ((TextView) holder.getView(com.lanrozo.z_me.R.id.TopicCollection_Item_index)).setTextSize(font_size1);

            //纠错
            holder.getView(com.lanrozo.z_me.R.id.TopicCollection_Item_ErrorsCorrect).setOnClickListener(v->{
                // Error correction and comments use the question's tid; the delete call below uses
                // its id.
                RouteActivity.getErrorsCorrectActivity(""+paper.getTid());
            });
            SimpleUtils.setLog(paper.getTcontent());
            SimpleUtils.LookHtmlText( paper.getTcontent(), holder.getView(com.lanrozo.z_me.R.id.TopicCollection_Item_Content),mvpView.getActivityContext());

            ((TextView) holder.getView(com.lanrozo.z_me.R.id.TopicCollection_Item_Content)).setTextSize(font_size1);

            SimpleUtils.LookHtmlText("参考答案："+"<font color='#ff0000'>"+paper.getAnswer()+"</font>", holder.getView(com.lanrozo.z_me.R.id.TopicCollection_Item_TrueAnswer),mvpView.getActivityContext());


            //解析图标
            GlideUtil.drawableImage(SimpleUtils.dip2px(13),com.lanrozo.z_me.R.mipmap.a_parsing_down, holder.getView(com.lanrozo.z_me.R.id.TopicCollection_Item_Parsing),false);
            LinearLayout LinearLayout = (LinearLayout) holder.getView(com.lanrozo.z_me.R.id.TopicCollection_Layout);
            // The third child of the item layout must be a CommentsParsingRelativeLayout, or this
            // cast throws a ClassCastException.
            CommentsDataUtil commentsDataUtil=new CommentsDataUtil((CommentsParsingRelativeLayout) LinearLayout.getChildAt(2));

            commentsDataUtil.CommentsUnifiedSet(mvpView.getActivityContext(),LinearLayout,holder.getView(com.lanrozo.z_me.R.id.TopicCollection_Item_Parsing), paper.getTid()+"", paper.getRandom(),null, simpleRecyclerViewAdapter,paper, holder);

            //收藏
            holder.getView(com.lanrozo.z_me.R.id.TopicCollection_Item_Collection).setOnClickListener(v->{
                // Removes the collection entry on the server. The row disappears only after the
                // server returns state 0.
                MeRequestServiceFactory.DelUserNotes(new RequestObserver.RequestObserverNext<AllDataState>() {
                    @Override
                    public void Next(AllDataState stateMessage) {
                        if(stateMessage.getState()==0){
                            // The item's position is looked up when the delete response arrives,
                            // so it follows rows that moved after an earlier removal.
                            int position = simpleRecyclerViewAdapter.getData().indexOf(paper);
                            // indexOf gives -1 when the row is no longer in the list, for example
                            // after a refresh rebuilt the adapter, so nothing is removed then.
                            if (position >= 0)
                                simpleRecyclerViewAdapter.remove(position);
                        }else{
                            SimpleUtils.setToast(stateMessage.getMessage());
                        }
                    }
                    @Override
                    public void getDisposable(Disposable d) { }
                    @Override
                    public void onError() { }
                },mvpView.getActivityContext(),""+paper.getId());
            });



            boolean model3 = (boolean) new SharedPreferencesHelper(mvpView.getActivityContext(),"examstyle").getSharedPreference("exammodel",true);
            // A second wrapper over the same child applies the theme colors to the comment area
            // and the item layout.
            new CommentsDataUtil((CommentsParsingRelativeLayout) LinearLayout.getChildAt(2)).setHeiye(model3, mvpView.getActivityContext(),(LinearLayout) holder.getView(com.lanrozo.z_me.R.id.TopicCollection_Layout));
            // Light theme uses dark text; dark theme uses white text and a dark separator.
            if (model3){
                ((TextView) holder.getView(com.lanrozo.z_me.R.id.TopicCollection_Item_index)).setTextColor(0xFF2B2B2B);
                ((TextView) holder.getView(com.lanrozo.z_me.R.id.TopicCollection_Item_Content)).setTextColor(0xFF2B2B2B);
                LinearLayout.getChildAt(1).setBackgroundColor(0xFFE8F7FE);//解析上面的线
                ((TextView) holder.getView(com.lanrozo.z_me.R.id.TopicCollection_Item_TrueAnswer)).setTextColor(0xFF999999);

            } else {
                ((TextView) holder.getView(com.lanrozo.z_me.R.id.TopicCollection_Item_index)).setTextColor(0xFFFFFFFF);
                ((TextView) holder.getView(com.lanrozo.z_me.R.id.TopicCollection_Item_Content)).setTextColor(0xFFFFFFFF);
                LinearLayout.getChildAt(1).setBackgroundColor(0xFF525C66);//解析上面的线
                ((TextView) holder.getView(com.lanrozo.z_me.R.id.TopicCollection_Item_TrueAnswer)).setTextColor(0xFFFFFFFF);
            }
        });
        // Setting a new adapter drops rows from earlier pages, which fits because only page 1
        // reaches here.
        mvpView.TopicCollection_RecyclerView().setAdapter(simpleRecyclerViewAdapter);
        mvpView.TopicCollection_RecyclerView().setLayoutManager(SimpleUtils.getRecyclerLayoutManager(true,0));

        // Highlights the saved font button and writes the values back. The adapter is already set,
        // so its rows are refreshed too.
        setFont(font_id,font_size);

    }

    /**
     * Appends a later page, then marks load-more ended on the last page or complete otherwise.
     * Example: maxpage 3 gives complete on page 2 and end on page 3.
     */
    private void AddRecycler(List<ParsingB> qb){
        for (ParsingB q:qb) {
            simpleRecyclerViewAdapter.addData(q);
        }
        if (pagenum==maxpage)
            simpleRecyclerViewAdapter.getLoadMoreModule().loadMoreEnd();
        else
            simpleRecyclerViewAdapter.getLoadMoreModule().loadMoreComplete();
    }

    private void setsss() {
        // The font panel and graffiti strip open and close together, keyed on the panel's current
        // visibility.
        mvpView.getInclude_Title_Model().setOnClickListener(v -> {
            if (mvpView.getFont_BG().getVisibility() == View.GONE) {
                mvpView.getFont_BG().setVisibility(View.VISIBLE);
                mvpView.getLLGraffiti().setVisibility(View.VISIBLE);
            } else {
                mvpView.getFont_BG().setVisibility(View.GONE);
                mvpView.getLLGraffiti().setVisibility(View.GONE);
            }
        });



        // Button ids 0 to 3 map to text sizes 12, 14, 17 and 20; setFont stores both values.
        mvpView.getSmall().setOnClickListener(v -> setFont(0,12f));
        mvpView.getMiddle().setOnClickListener(v -> setFont(1,14f));
        mvpView.getBig().setOnClickListener(v -> setFont(2,17f));
        mvpView.getLarge().setOnClickListener(v -> setFont(3,20f));
    }

    /**
     * Highlights the chosen font button, saves id and size to preferences, and rebinds rows so the
     * binder picks up the new size.
     */
    @SuppressLint({"ResourceAsColor", "UseCompatLoadingForDrawables"})
    private void setFont(int id,float fontSize){
        // Every button is first reset to white text on a fully transparent background (alpha 00),
        // so only one stays highlighted.
        mvpView.getSmall().setTextColor(Color.parseColor("#ffffff"));
        mvpView.getSmall().setBackgroundColor(Color.parseColor("#00188EEE"));
        mvpView.getMiddle().setTextColor(Color.parseColor("#ffffff"));
        mvpView.getMiddle().setBackgroundColor(Color.parseColor("#00188EEE"));
        mvpView.getBig().setTextColor(Color.parseColor("#ffffff"));
        mvpView.getBig().setBackgroundColor(Color.parseColor("#00188EEE"));
        mvpView.getLarge().setTextColor(Color.parseColor("#ffffff"));
        mvpView.getLarge().setBackgroundColor(Color.parseColor("#00188EEE"));

        // The two end buttons use drawable backgrounds and the middle two a plain white fill. An
        // id outside 0 to 3 leaves none highlighted but is still saved.
        switch (id) {
            case 0:

                mvpView.getSmall().setTextColor(Color.parseColor("#188EEE"));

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

        // These values are read by setRecycler and by the row binder on each bind.
        new SharedPreferencesHelper(mvpView.getActivityContext(),"examstyle").put("fontid", id);
        new SharedPreferencesHelper(mvpView.getActivityContext(),"examstyle").put("fontsize", fontSize);

        if (simpleRecyclerViewAdapter!=null)
            simpleRecyclerViewAdapter.notifyDataSetChanged();
    }

    /**
     * Applies the light theme when the flag is true and the dark one when false, covering status
     * bar, title bar, page background, tabs and panels. It also rebinds the toggle button each
     * time.
     */
    private void setBHModel(boolean is) {
        //昼夜切换
        mvpView.getInclude_Title_Set().setOnClickListener(v -> {
            // A click flips the stored flag and reapplies the theme by recursion. Example: stored
            // true becomes false, and setBHModel(false) paints the dark colors.
            boolean model7 = (boolean) new SharedPreferencesHelper(mvpView.getActivityContext(), "examstyle").getSharedPreference("exammodel", true);
            if (model7) {
                mvpView.getInclude_Title_Set().setImageResource(com.lanrozo.z_me.R.mipmap.common_ri);
                new SharedPreferencesHelper(mvpView.getActivityContext(), "examstyle").put("exammodel", false);
                setBHModel(false);
            } else {
                mvpView.getInclude_Title_Set().setImageResource(com.lanrozo.z_me.R.mipmap.common_ye);
                new SharedPreferencesHelper(mvpView.getActivityContext(), "examstyle").put("exammodel", true);
                setBHModel(true);
            }
        });

        if (is) {
            mvpView.getInclude_Title_Set().setImageResource(com.lanrozo.z_me.R.mipmap.common_ri);
            mvpView.getThisActivity().getWindow().setStatusBarColor(0xFF188EEE);
            mvpView.getInclude_Layout().setBackgroundColor(0xFF188EEE);//背景
            mvpView.getTopicCollection_TopicCollection().setBackgroundColor(0xFFFAFAFA);//布局

            // The selected tab keeps its highlight in the new theme, using the same colors as
            // onClick.
            if (type==0) {
                mvpView.TopicCollection_Item1().setBackgroundColor(0xFF188EEE);
                mvpView.TopicCollection_Item1().setTextColor(0xFFFFFFFF);
                mvpView.TopicCollection_Item2().setBackgroundColor(0xFFFFFFFF);
                mvpView.TopicCollection_Item2().setTextColor(0xFF2B2B2B);
            }else{
                mvpView.TopicCollection_Item1().setBackgroundColor(0xFFFFFFFF);
                mvpView.TopicCollection_Item1().setTextColor(0xFF2B2B2B);
                mvpView.TopicCollection_Item2().setBackgroundColor(0xFF188EEE);
                mvpView.TopicCollection_Item2().setTextColor(0xFFFFFFFF);
            }

            mvpView.getFont_BG().setBackgroundColor(0xFF188EEE);
            mvpView.getLLGraffiti().setBackgroundColor(0xFF188EEE);

        } else {
            mvpView.getInclude_Title_Set().setImageResource(com.lanrozo.z_me.R.mipmap.common_ye);
            mvpView.getThisActivity().getWindow().setStatusBarColor(0xFF001326);
            mvpView.getInclude_Layout().setBackgroundColor(0xFF001326);//背景
            mvpView.getTopicCollection_TopicCollection().setBackgroundColor(0xFF363B40);//布局

            // Dark-theme tab colors, chosen by type the same way as in the light branch.
            if (type==0) {
                mvpView.TopicCollection_Item1().setBackgroundColor(0xFF2A5C86);
                mvpView.TopicCollection_Item1().setTextColor(0xFFFFFFFF);
                mvpView.TopicCollection_Item2().setBackgroundColor(0xFF999999);
                mvpView.TopicCollection_Item2().setTextColor(0xFF666666);
            }else{
                mvpView.TopicCollection_Item1().setBackgroundColor(0xFF999999);
                mvpView.TopicCollection_Item1().setTextColor(0xFF666666);
                mvpView.TopicCollection_Item2().setBackgroundColor(0xFF2A5C86);
                mvpView.TopicCollection_Item2().setTextColor(0xFFFFFFFF);
            }

            mvpView.getFont_BG().setBackgroundColor(0xFF001326);
            mvpView.getLLGraffiti().setBackgroundColor(0xFF001326);
        }
        // Rows read the theme flag while binding, so they must be rebound to change color.
        if (simpleRecyclerViewAdapter!=null)
            simpleRecyclerViewAdapter.notifyDataSetChanged();
    }

}
