/*
 * Drives the exam result screen: it reads an AnalyzeModel from the view and lists each question in
 * a RecyclerView with its content, the user's answer, comments, correction and favourite actions.
 * It also adds a drawing dialog whose screenshot can be saved or uploaded as a comment. Font size
 * and the exammodel theme flag live in the "examstyle" SharedPreferences. setFont and setBHModel
 * write or read them, then call notifyDataSetChanged so the row binder, which rereads both on
 * every bind, repaints the rows. init must run first, because the later methods rely on
 * analyzeModel and on the adapter created in setView.
 */
package com.lanrozo.z_seedo.AnalyzeResult;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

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
import com.lanrozo.z_seedo.Model.AnalyzeModel;
import com.lanrozo.z_seedo.Net.SeeDoRequestServiceFactory;
import com.lanrozo.z_seedo.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Holds the row adapter and the result model as state shared by every method; both are assigned
 * during init and are null before it runs.
 */
public class AnalyzeResultPresenter extends BasePresenter<AnalyzeResultView> {
    //解析列表
    private SimpleRecyclerViewAdapter simpleRecyclerViewAdapter;
    private AnalyzeModel analyzeModel;



    @Override
    public void init() {
        // Shows the theme toggle and the settings button; their click listeners are installed
        // later, by setBHModel and setsss.
        mvpView.getInclude_Title_Set().setVisibility(View.VISIBLE);
        mvpView.getInclude_Title_Model().setVisibility(View.VISIBLE);
        // Loaded before setView, which reads the exam title and the question list from it.
        analyzeModel = mvpView.getAnalyzeModelJson();

        setView();
        // Runs after setView because the size buttons wired here call setFont, which notifies the
        // adapter that setView builds.
        setsss();
    }

    @Override
    public void setView() {
        //画板
        mvpView.getSvGraffiti().setOnClickListener((view)->{
            // Every click on the switch inflates the drawing layout again and puts a new
            // SimpleDoodleView into its container.
            View layout = DialogUtil.dialog(mvpView.getActivityContext(), R.layout.activity_graffiti_avtivity);
            ViewGroup mDoodleView = layout.findViewById(R.id.container_simple_doodle);
            SimpleDoodleView doodleView = new SimpleDoodleView(mvpView.getActivityContext());
            mDoodleView.addView(doodleView,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            //上传
            layout.findViewById(R.id.ll_upload).setOnClickListener((v->{
                // Upload path: the dialog layout is captured as a bitmap, written to a file by
                // SimpleUtils.upLoad, compressed, and the compressed file is sent as a multipart
                // comment.
                File file = new File(SimpleUtils.upLoad(SimpleUtils.activityShot(mvpView.getThisActivity(),layout), mvpView.getThisActivity()));
                PictureSelectorManage.compressFile(mvpView.getActivityContext(), file, new PictureSelectorManage.OnSingleCompressListener() {
                    @Override
                    public void onSuccess(File file) {
                        // Form fields sent with the image are the user token, forumid "0", domain,
                        // the note flag and SimpleUtils.code; the image part itself is named
                        // imgfile.
                        List<MultipartBody.Part> dataList = new ArrayList<>();
                        dataList.add(MultipartBody.Part.createFormData("token",SimpleUtils.getUserMessageToken()));
                        dataList.add(MultipartBody.Part.createFormData("forumid","0"));
                        dataList.add(MultipartBody.Part.createFormData("domain","shiti"));
                        dataList.add(MultipartBody.Part.createFormData("note","true"));
                        File file_ = new File(file.getAbsolutePath());
                        RequestBody rb = RequestBody.create(MediaType.parse("image/*"), file_);
                        dataList.add(MultipartBody.Part.createFormData("imgfile", file_.getName(), rb));
                        dataList.add(MultipartBody.Part.createFormData("Code", SimpleUtils.code));
                        RetrofitServiceManager.addComment(mvpView.getActivityContext(), dataList, new RequestObserver.RequestObserverNext<AllDataState<String>>() {
                            @Override
                            public void onError() {

                            }

                            @Override
                            public void Next(AllDataState<String> stringAllDataState) {
                                // State 0 is treated as success: only then is the user offered to
                                // leave the drawing tool, and any other state shows the server
                                // message as the toast below.
                                if(stringAllDataState.getState() == 0){
                                    new com.lanrozo.z_common.Custom.Dialog.DialogUtil().show(mvpView.getActivityContext(), "上传成功，是否退出画板工具？", "确定", new com.lanrozo.z_common.Custom.Dialog.DialogUtil.DialogButtonListener() {
                                        @Override
                                        public void sure() {
                                            // Dismisses through the static DialogUtil, the same
                                            // class whose dialog() call opened the drawing layout.
                                            DialogUtil.dismiss();
                                        }

                                        @Override
                                        public void cancel() {

                                        }
                                    });

                                }
                                SimpleUtils.setToast(stringAllDataState.getState() == 0 ? "上传成功" : stringAllDataState.getMessage());
                            }

                            @Override
                            public void getDisposable(Disposable d) {

                            }
                        });
                    }
                });
            }));

            //清除
            layout.findViewById(R.id.ll_clear).setOnClickListener((v)->{
                doodleView.clear();
            });

            //撤销
            layout.findViewById(R.id.ll_cancel).setOnClickListener((v)->{
                doodleView.undo();
            });

            //保存
            layout.findViewById(R.id.ll_save).setOnClickListener((v)-> {
                // Saving uses the same layout screenshot as the upload but stops at saveBitmap,
                // with no compression or request.
                SimpleUtils.saveBitmap(SimpleUtils.activityShot(mvpView.getThisActivity(),layout),mvpView.getThisActivity());
            });

            //退出
            layout.findViewById(R.id.ll_exit).setOnClickListener((v)->{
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

            //隐藏
            mvpView.getLLGraffiti().setVisibility(View.GONE);
            // Together with the line above, opening the drawing tool hides both settings panels
            // and turns the switch back off, so the next click opens another dialog. The bar
            // colours below reread exammodel for each view, with true as the default.
            mvpView.getFont_BG().setVisibility(View.GONE);
            mvpView.getSvGraffiti().setOpened(false);

            //根据主题设置
            layout.findViewById(R.id.ll_bottom).setBackgroundColor(Color.parseColor(((Boolean) new SharedPreferencesHelper(mvpView.getActivityContext(), "examstyle")
                    .getSharedPreference("exammodel", true))?"#FAFAFA":"#525C66"));
            ((TextView) layout.findViewById(R.id.tv_clear)).setTextColor(Color.parseColor(((Boolean) new SharedPreferencesHelper(mvpView.getActivityContext(), "examstyle")
                    .getSharedPreference("exammodel", true))?"#666666":"#B3B3B3"));
            ((TextView) layout.findViewById(R.id.tv_cancel)).setTextColor(Color.parseColor(((Boolean) new SharedPreferencesHelper(mvpView.getActivityContext(), "examstyle")
                    .getSharedPreference("exammodel", true))?"#666666":"#B3B3B3"));
            ((TextView) layout.findViewById(R.id.tv_save)).setTextColor(Color.parseColor(((Boolean) new SharedPreferencesHelper(mvpView.getActivityContext(), "examstyle")
                    .getSharedPreference("exammodel", true))?"#666666":"#B3B3B3"));
            ((TextView) layout.findViewById(R.id.tv_upload)).setTextColor(Color.parseColor(((Boolean) new SharedPreferencesHelper(mvpView.getActivityContext(), "examstyle")
                    .getSharedPreference("exammodel", true))?"#666666":"#B3B3B3"));
            ((TextView) layout.findViewById(R.id.tv_exit)).setTextColor(Color.parseColor(((Boolean) new SharedPreferencesHelper(mvpView.getActivityContext(), "examstyle")
                    .getSharedPreference("exammodel", true))?"#666666":"#B3B3B3"));

        });

        //头-返回
        mvpView.getInclude_Title_Close().setOnClickListener((view)->{
            // While the settings panel is open, back only closes it and the drawing panel; the
            // activity finishes only once the panel is already hidden.
            if(mvpView.getFont_BG().getVisibility() == View.VISIBLE){
                mvpView.getFont_BG().setVisibility(View.GONE);
                mvpView.getLLGraffiti().setVisibility(View.GONE);
                return;
            }
            mvpView.getThisActivity().finish();
        });

        //头-标题
        mvpView.getInclude_Title_Text().setText("答题结果");

        //试卷标题
        mvpView.getAnalyzeResult_Title().setText(analyzeModel.getExamTitle());

        //自定义试卷样式
        int fontId = (int) new SharedPreferencesHelper(mvpView.getActivityContext(), "examstyle")
                .getSharedPreference("fontid", 1);
        // Defaults 1 and 14f match the middle size button, setFont(1,14f), when nothing has been
        // stored yet.
        float fontSize = (float) new SharedPreferencesHelper(mvpView.getActivityContext(), "examstyle")
                .getSharedPreference("fontsize", 14f);
        // Row binder: it rereads fontsize and exammodel on each bind rather than using the values
        // above, so a later setFont or theme toggle followed by notifyDataSetChanged restyles
        // every row.
        simpleRecyclerViewAdapter = new SimpleRecyclerViewAdapter(R.layout.analyzeresult_recycler_item, mvpView.getActivityContext()
                , analyzeModel.getDataList(), (helper, item) -> {
            //item 得到recycler_item的实体类
            float recyclerFontSize = (float) new SharedPreferencesHelper(mvpView.getActivityContext(), "examstyle").getSharedPreference("fontsize", 14f);
            ParsingB data = (ParsingB) item;//更易于使用属性
            // A null item is left unbound; otherwise the number shown is getAdapterPosition() + 1,
            // so the first row reads 1 with the digit in red.
            if (data != null) {
                //试卷题号
                SimpleUtils.LookHtmlText("第<font color='#ff0000'>" + (helper.getAdapterPosition() + 1) + "</font>题", (TextView) helper.getView(R.id.AnalyzeResult_Recycler_Item_Index), mvpView.getActivityContext());

                //纠错
                helper.getView(R.id.AnalyzeResult_Recycler_Item_ErrorsCorrect).setOnClickListener((view)->{
                    RouteActivity.getErrorsCorrectActivity(data.getTid()+"");
                });

                ((TextView) helper.getView(R.id.AnalyzeResult_Recycler_Item_Index)).setTextSize(recyclerFontSize);

                //题内容
                SimpleUtils.LookHtmlText(data.getContent(), (TextView) helper.getView(R.id.AnalyzeResult_Recycler_Item_Content), mvpView.getActivityContext());
                ((TextView) helper.getView(R.id.AnalyzeResult_Recycler_Item_Content)).setTextSize(recyclerFontSize);

                //我的答案
                if(data.getUserAnswer().trim().equals("")){
                    // An answer that is blank after trim, such as "  ", shows a placeholder
                    // instead of empty text.
                    SimpleUtils.LookHtmlText("暂无答案", (TextView) helper.getView(R.id.AnalyzeResult_Recycler_Item_MyAS), mvpView.getActivityContext());
                }else{
                    SimpleUtils.LookHtmlText(data.getUserAnswer(), (TextView) helper.getView(R.id.AnalyzeResult_Recycler_Item_MyAS), mvpView.getActivityContext());

                }

                //评论
                GlideUtil.drawableImage(SimpleUtils.dip2px(13), R.mipmap.a_parsing_down, (TextView) helper.getView(R.id.AnalyzeResult_Recycler_Item_Parsing),false);
                // The comment view is found by position: the third child (index 2) of
                // AnalyzeResult_Layout must be a CommentsParsingRelativeLayout, or the cast
                // throws.
                LinearLayout layout  = helper.getView(R.id.AnalyzeResult_Layout);
                // CommentsDataUtil also receives the adapter and holder, together with the
                // question's tid and random value and the exam's examdayfou value as a string.
                new CommentsDataUtil((CommentsParsingRelativeLayout) layout.getChildAt(2))
                        .CommentsUnifiedSet(mvpView.getActivityContext(),
                                layout, helper.getView(R.id.AnalyzeResult_Recycler_Item_Parsing), data.getTid()+"", data.getRandom(), analyzeModel.getExamdayfou()+"",
                                simpleRecyclerViewAdapter, data,helper);

                //收藏
                helper.getView(R.id.AnalyzeResult_Recycler_Item_Collection).setOnClickListener((view)->{
                    // Integer.parseInt over tid+"" needs tid to print as a whole number; anything
                    // else throws NumberFormatException on click.
                    SeeDoRequestServiceFactory.AddShouCang(mvpView.getThisActivity(), helper.getView(R.id.AnalyzeResult_Recycler_Item_Collection),Integer.parseInt(data.getTid()+""));
                });

                //模式设置
                boolean themeid = (boolean) new SharedPreferencesHelper(mvpView.getActivityContext(), "examstyle").getSharedPreference("exammodel", true);
                // exammodel true, the default, selects the first colour set and false the second;
                // setBHModel keys the header on the same flag, keeping rows and header in step.
                if(themeid){
                    ((TextView) helper.getView(R.id.AnalyzeResult_Recycler_Item_Index)).setTextColor(0xff2b2b2b);
                    ((TextView) helper.getView(R.id.AnalyzeResult_Recycler_Item_Content)).setTextColor(0xff2b2b2b);
                    ((TextView) helper.getView(R.id.AnalyzeResult_Recycler_Item_MyAS)).setTextColor(0xff2b2b2b);
                    ((CardView) helper.getView(R.id.AnalyzeResult_Recycler_Item_CardView)).setCardBackgroundColor(0xff188eee);
                    helper.getView(R.id.AnalyzeResult_Layout).setBackgroundColor(0xffffffff);
                    helper.getView(R.id.AnalyzeResult_Recycler_Item_asdsa).setBackgroundColor(0xffe8f7fe);
                }else{
                    ((TextView) helper.getView(R.id.AnalyzeResult_Recycler_Item_Index)).setTextColor(0xffffffff);
                    ((TextView) helper.getView(R.id.AnalyzeResult_Recycler_Item_Content)).setTextColor(0xffffffff);
                    ((TextView) helper.getView(R.id.AnalyzeResult_Recycler_Item_MyAS)).setTextColor(0xffffffff);
                    ((CardView) helper.getView(R.id.AnalyzeResult_Recycler_Item_CardView)).setCardBackgroundColor(0xff2a5c86);
                    helper.getView(R.id.AnalyzeResult_Layout).setBackgroundColor(0xff363b40);
                    helper.getView(R.id.AnalyzeResult_Recycler_Item_asdsa).setBackgroundColor(0xff525c66);
                }

                //评论--样式
                new CommentsDataUtil((CommentsParsingRelativeLayout) layout.getChildAt(2)).setHeiye(themeid,mvpView.getActivityContext(),(LinearLayout) helper.getView(R.id.AnalyzeResult_Layout));

            }
        });
        mvpView.getAnalyzeResult_Recycler().setAdapter(simpleRecyclerViewAdapter);
        mvpView.getAnalyzeResult_Recycler().setLayoutManager(SimpleUtils.getRecyclerLayoutManager(true,0));




        //样式设置
        setFont(fontId,fontSize);
        // setFont and setBHModel run last because both call notifyDataSetChanged on the adapter
        // created above; setBHModel also installs the theme toggle listener.
        setBHModel((Boolean) new SharedPreferencesHelper(mvpView.getActivityContext(), "examstyle")
                .getSharedPreference("exammodel", true));

    }

    /**
     * Wires the settings button and the four size buttons; every listener here relies on the
     * adapter from setView being in place.
     */
    private void setsss(){
        //头-设置
        mvpView.getInclude_Title_Model().setOnClickListener((view)->{
            // The font panel and the drawing panel are always shown or hidden together, keyed on
            // the font panel's visibility.
            if(mvpView.getFont_BG().getVisibility() == View.GONE){
                mvpView.getFont_BG().setVisibility(View.VISIBLE);
                mvpView.getLLGraffiti().setVisibility(View.VISIBLE);
            }else{
                mvpView.getFont_BG().setVisibility(View.GONE);
                mvpView.getLLGraffiti().setVisibility(View.GONE);
            }
        });

        mvpView.getSmall().setOnClickListener((view)->{
            // Ids 0 to 3 map to sizes 12, 14, 17 and 20; the id picks the highlighted button and
            // the size is stored for the row text.
            setFont(0,12f);
        });
        mvpView.getMiddle().setOnClickListener((view)->{
            setFont(1,14f);
        });
        mvpView.getBig().setOnClickListener((view)->{
            setFont(2,17f);
        });
        mvpView.getLarge().setOnClickListener((view)->{
            setFont(3,20f);
        });
    }

    //字体大小设置
    private void setFont(int id,float size){
        //样式默认
        mvpView.getSmall().setTextColor(Color.parseColor("#ffffff"));
        // Every button is first reset to white text on a transparent background (alpha 00), so
        // only the case below ends highlighted; an id outside 0 to 3 leaves none highlighted but
        // is still stored.
        mvpView.getSmall().setBackgroundColor(Color.parseColor("#00188EEE"));

        mvpView.getMiddle().setTextColor(Color.parseColor("#ffffff"));
        mvpView.getMiddle().setBackgroundColor(Color.parseColor("#00188EEE"));

        mvpView.getBig().setTextColor(Color.parseColor("#ffffff"));
        mvpView.getBig().setBackgroundColor(Color.parseColor("#00188EEE"));

        mvpView.getLarge().setTextColor(Color.parseColor("#ffffff"));
        mvpView.getLarge().setBackgroundColor(Color.parseColor("#00188EEE"));

        //改变样式
        switch (id){
            // The outer buttons, 0 and 3, get drawable backgrounds, while the inner ones, 1 and 2,
            // get a solid background colour.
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
        // Storing id and size lets the next setView read them back as fontid and fontsize;
        // notifyDataSetChanged then rebinds the rows, whose binder reads the new size.
        new SharedPreferencesHelper(mvpView.getActivityContext(), "examstyle").put("fontid",id);
        new SharedPreferencesHelper(mvpView.getActivityContext(), "examstyle").put("fontsize",size);
        simpleRecyclerViewAdapter.notifyDataSetChanged();
    }

    //黑夜模式
    private void setBHModel(boolean themeid){
        // Each call replaces the toggle's click listener. A click flips the stored exammodel and
        // calls this method again with the new value to repaint.
        mvpView.getInclude_Title_Set().setOnClickListener((view)->{
            if((Boolean) new SharedPreferencesHelper(mvpView.getActivityContext(), "examstyle")
                    .getSharedPreference("exammodel", true)){
                mvpView.getInclude_Title_Set().setImageResource(R.mipmap.common_ri);
                new SharedPreferencesHelper(mvpView.getActivityContext(), "examstyle").put("exammodel",false);
                setBHModel(false);
            }else{
                mvpView.getInclude_Title_Set().setImageResource(R.mipmap.common_ye);
                new SharedPreferencesHelper(mvpView.getActivityContext(), "examstyle").put("exammodel",true);
                setBHModel(true);
            }
        });

        // Repaints the icon, status bar, header, panels and summary text for the given flag; rows
        // pick up the flag on the rebind below.
        if(themeid){
            mvpView.getInclude_Title_Set().setImageResource(R.mipmap.common_ri);
            mvpView.getThisActivity().getWindow().setStatusBarColor(0xff188eee);
            mvpView.getInclude_Layout().setBackgroundColor(0xff188eee);
            mvpView.getAnalyze_Analyze().setBackgroundColor(0xfffafafa);
            mvpView.getAnalyzeResult_NoLayout1().setBackgroundColor(0xffffffff);
            mvpView.getFont_BG().setBackgroundColor(0xff188eee);
            mvpView.getLLGraffiti().setBackgroundColor(0xff188eee);
            mvpView.getAnalyzeResult_Nzzz().setTextColor(0xff2b2b2b);
        }else{
            mvpView.getInclude_Title_Set().setImageResource(R.mipmap.common_ye);
            mvpView.getThisActivity().getWindow().setStatusBarColor(0xff001326);
            mvpView.getInclude_Layout().setBackgroundColor(0xff001326);
            mvpView.getAnalyze_Analyze().setBackgroundColor(0xff363b40);
            mvpView.getAnalyzeResult_NoLayout1().setBackgroundColor(0xff2e3033);
            mvpView.getFont_BG().setBackgroundColor(0xff001326);
            mvpView.getLLGraffiti().setBackgroundColor(0xff001326);
            mvpView.getAnalyzeResult_Nzzz().setTextColor(0xffffffff);
        }

        simpleRecyclerViewAdapter.notifyDataSetChanged();
    }

}
