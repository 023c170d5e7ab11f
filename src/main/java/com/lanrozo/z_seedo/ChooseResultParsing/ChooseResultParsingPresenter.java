/*
 * Drives a results-review screen that lists each answered question with its content, reference
 * answer, the user's marked answers and a comment area, inside a title bar with font-size,
 * day/night and doodle-board controls. init wires the title bar and the doodle dialog, then calls
 * setView, which builds the list adapter, and then setsss, which wires the mode and font buttons.
 * State is shared through the adapter field and the "examstyle" SharedPreferences keys fontid,
 * fontsize and exammodel. The binder rereads those keys on every bind, so setFont and setBHModel
 * store the new value and then call notifyDataSetChanged to redraw rows. setView must run before
 * either of them, because both use the adapter it creates.
 */
package com.lanrozo.z_seedo.ChooseResultParsing;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
 * Presenter whose mvpView supplies every widget, the activity and the exam data used below.
 */
public class ChooseResultParsingPresenter  extends BasePresenter<ChooseResultParsingView> {


    /**
     * Created in setView; setFont, setBHModel and the row binder itself (passed to
     * CommentsDataUtil) all use it, so it must be assigned before any of them run.
     */
    private SimpleRecyclerViewAdapter simpleRecyclerViewAdapter;

    /**
     * Wires the close, model and set buttons and the doodle board, then builds the list and font
     * controls in that order.
     */
    @Override
    public void init() {

        //返回按钮
        mvpView.getInclude_Title_Close().setOnClickListener(view ->{
            // While the font panel is shown, the close button only hides it and the doodle bar;
            // the activity finishes on the next press.
            if(mvpView.getFont_BG().getVisibility()==View.VISIBLE){
                mvpView.getFont_BG().setVisibility(View.GONE);
                mvpView.getLLGraffiti().setVisibility(View.GONE);
            }else{
                mvpView.getThisActivity().finish();
            }
        });

        //title文字
        mvpView.getInclude_Title_Text().setText(mvpView.getTitlesz());

        //试卷名字
        mvpView.getChooseResultParsing_Title().setText(mvpView.getExamTitle());

        //开启字体与模式选择
        mvpView.getInclude_Title_Set().setVisibility(View.VISIBLE);
        // Both title-bar buttons start hidden here, so they are switched on before setsss and
        // setBHModel attach their listeners.
        mvpView.getInclude_Title_Model().setVisibility(View.VISIBLE);


        // Opens a fresh doodle-board dialog each time the graffiti control is tapped.
        mvpView.getSvGraffiti().setOnClickListener(v -> {

            // The returned view is the dialog's root, used for every lookup and screenshot below.
            View shareDialogView = DialogUtil.dialog(mvpView.getActivityContext(), R.layout.activity_graffiti_avtivity);

            ViewGroup simple_doodle_container = shareDialogView.findViewById(R.id.container_simple_doodle);

            // A new SimpleDoodleView is built per opening, so strokes never carry over between
            // dialogs.
            final SimpleDoodleView simpleDoodleView = new SimpleDoodleView(mvpView.getActivityContext());

            simple_doodle_container.addView(simpleDoodleView,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));

            // Upload takes a screenshot of the dialog view, passes it to SimpleUtils.upLoad to get
            // a file path, compresses that file and posts it as a comment.
            shareDialogView.findViewById(R.id.ll_upload).setOnClickListener(view -> {
                String filepath = SimpleUtils.upLoad(SimpleUtils.activityShot(mvpView.getThisActivity(),shareDialogView),mvpView.getThisActivity());

                File file = new File(filepath);

                // The upload only happens in onSuccess; no other compression outcome is handled
                // here.
                PictureSelectorManage.compressFile(mvpView.getActivityContext(), file, new PictureSelectorManage.OnSingleCompressListener() {
                    @Override
                    public void onSuccess(File file) {

                        // Multipart form: token, forumid "0", domain "shiti", note "true", the
                        // image part and Code, sent in that order.
                        List<MultipartBody.Part> partList = new ArrayList<>();
                        partList.add(MultipartBody.Part.createFormData("token", SimpleUtils.getUserMessageToken()));
                        partList.add(MultipartBody.Part.createFormData("forumid", "0"));
                        partList.add(MultipartBody.Part.createFormData("domain", "shiti"));
                        partList.add(MultipartBody.Part.createFormData("note", "true"));
                        // Rebuilds a File from the compressed file's absolute path; its name
                        // becomes the filename of the imgfile part.
                        File imgFile = new File(file.getAbsolutePath());
                        RequestBody imgfile = RequestBody.create(MediaType.parse("image/*"), imgFile);
                        partList.add(MultipartBody.Part.createFormData("imgfile", imgFile.getName(), imgfile));
                        partList.add(MultipartBody.Part.createFormData("Code", SimpleUtils.code));
                        // getDisposable and onError are empty, so a failed request shows no toast
                        // and is not tracked for disposal here.
                        RetrofitServiceManager.addComment(mvpView.getActivityContext(), partList, new RequestObserver.RequestObserverNext<AllDataState<String>>() {
                            @Override
                            public void Next(AllDataState<String> allDataState) {
                                // State 0 means the upload succeeded; only then is the user asked
                                // whether to leave the board.
                                if (allDataState.getState() == 0) {
                                    new com.lanrozo.z_common.Custom.Dialog.DialogUtil().show(mvpView.getActivityContext(), "上传成功，是否退出画板工具？", "确定", new com.lanrozo.z_common.Custom.Dialog.DialogUtil.DialogButtonListener() {
                                        @Override
                                        public void sure() {
                                            // Calls the static dismiss of the Util.DialogUtil
                                            // class that built the board, not the
                                            // Custom.Dialog.DialogUtil that shows this prompt.
                                            com.lanrozo.z_common.Util.DialogUtil.dismiss();
                                        }

                                        @Override
                                        public void cancel() {
                                        }
                                    });
                                }
                                // Toasts on every reply: the success text for state 0, otherwise
                                // the server's message.
                                SimpleUtils.setToast(allDataState.getState() == 0 ? "上传成功" : allDataState.getMessage());
                            }

                            @Override
                            public void getDisposable(Disposable disposable) {
                            }

                            @Override
                            public void onError() {
                            }
                        });
                    }
                });

            });
            // Clear wipes every stroke; the ll_cancel button below undoes only the last one.
            shareDialogView.findViewById(R.id.ll_clear).setOnClickListener(view -> {
                simpleDoodleView.clear();
            });
            shareDialogView.findViewById(R.id.ll_cancel).setOnClickListener(view -> {
                simpleDoodleView.undo();
            });
            shareDialogView.findViewById(R.id.ll_save).setOnClickListener(view -> {

                // Save takes the same screenshot as upload but only hands it to
                // SimpleUtils.saveBitmap, with no network call.
                SimpleUtils.saveBitmap(SimpleUtils.activityShot(mvpView.getThisActivity(),shareDialogView),mvpView.getThisActivity());

            });
            // Exit asks for confirmation first; cancel leaves the board open.
            shareDialogView.findViewById(R.id.ll_exit).setOnClickListener(view -> new com.lanrozo.z_common.Custom.Dialog.DialogUtil().show(mvpView.getActivityContext(), "是否退出画板工具？", "确定", new com.lanrozo.z_common.Custom.Dialog.DialogUtil.DialogButtonListener() {
                @Override
                public void sure() {
                    com.lanrozo.z_common.Util.DialogUtil.dismiss();
                }

                @Override
                public void cancel() {
                }
            }));

            // Opening the board hides the font and doodle panels and closes the SvGraffiti
            // control, so they are shut when the dialog is dismissed.
            mvpView.getLLGraffiti().setVisibility(View.GONE);
            mvpView.getFont_BG().setVisibility(View.GONE);
            mvpView.getSvGraffiti().setOpened(false);


            // exammodel defaults to true, which is day mode: a light bottom bar and grey text;
            // false gives a dark bar and light text.
            boolean sharedPreference = (boolean) new SharedPreferencesHelper(mvpView.getActivityContext(), "examstyle").getSharedPreference("exammodel", true);

            // The five label colours below reread the same key rather than reusing this value;
            // both give the same result.
            shareDialogView.findViewById(R.id. ll_bottom).setBackgroundColor(Color.parseColor(sharedPreference?"#FAFAFA":"#525C66"));


            ((TextView)shareDialogView.findViewById(R.id. tv_clear)).setTextColor(Color.parseColor((boolean)new SharedPreferencesHelper(mvpView.getActivityContext(), "examstyle").getSharedPreference("exammodel", true)?"#666666":"#B3B3B3"));
            ((TextView)shareDialogView.findViewById(R.id. tv_cancel)).setTextColor(Color.parseColor((boolean)new SharedPreferencesHelper(mvpView.getActivityContext(), "examstyle").getSharedPreference("exammodel", true)?"#666666":"#B3B3B3"));
            ((TextView)shareDialogView.findViewById(R.id. tv_save)).setTextColor(Color.parseColor((boolean)new SharedPreferencesHelper(mvpView.getActivityContext(), "examstyle").getSharedPreference("exammodel", true)?"#666666":"#B3B3B3"));
            ((TextView)shareDialogView.findViewById(R.id. tv_upload)).setTextColor(Color.parseColor((boolean)new SharedPreferencesHelper(mvpView.getActivityContext(), "examstyle").getSharedPreference("exammodel", true)?"#666666":"#B3B3B3"));
            ((TextView)shareDialogView.findViewById(R.id. tv_exit)).setTextColor(Color.parseColor((boolean)new SharedPreferencesHelper(mvpView.getActivityContext(), "examstyle").getSharedPreference("exammodel", true)?"#666666":"#B3B3B3"));
        });

        //设置试卷的初始 布局方式
        setView();

        //设置 一些功能
        setsss();
    }

    /**
     * Builds the list adapter and its binder, then applies the saved font and day/night mode.
     */
    @Override
    public void setView() {



        //获取到字体编号
        int fontid = (int) new SharedPreferencesHelper(mvpView.getActivityContext(), "examstyle").getSharedPreference("fontid", 1);

        //获取到字体大小
        float fontsize = (float) new SharedPreferencesHelper(mvpView.getActivityContext(), "examstyle").getSharedPreference("fontsize", 14f);


        // The binder runs for each visible row and on every notifyDataSetChanged, so everything
        // below is recomputed per bind.
        simpleRecyclerViewAdapter = new SimpleRecyclerViewAdapter(R.layout.chooseresultparsing_recycler_item, mvpView.getActivityContext(), mvpView.getAnswerResultBean(), (holder, data) -> {


            // Read again on each bind rather than captured from fontsize above, so a size chosen
            // later via setFont shows after the refresh.
            float fontsize1 = (float) new SharedPreferencesHelper(mvpView.getActivityContext(), "examstyle").getSharedPreference("fontsize", 14f);


            ParsingB parsingB = (ParsingB) data;

            // A null item leaves the recycled row exactly as it was last bound.
            if (parsingB != null) {


                // Shows the question number in red inside an HTML label.
                SimpleUtils.LookHtmlText("第<font color='#ff0000'>" + parsingB.getTno1() + "</font>题", holder.getView(R.id.ChooseResultParsing_Recycler_Item_index), mvpView.getActivityContext());

                // The question id tid is passed to the errors-correct route as a string.
                holder.getView(R.id.ChooseResultParsing_Recycler_Item_ErrorsCorrect).setOnClickListener(view1 -> {
                    RouteActivity.getErrorsCorrectActivity("" + parsingB.getTid());

                });

                ((TextView) holder.getView(R.id.ChooseResultParsing_Recycler_Item_index)).setTextSize(fontsize1);
                //添加水印
                Bitmap myBitmap = BitmapFactory.decodeFile(SimpleUtils.waterMakerPath + "/" + SimpleUtils.waterMakerName);
                // The watermark bitmap is tiled in both directions as the content background, so
                // it repeats over rows of any height.
                BitmapDrawable bitmapDrawable = new BitmapDrawable(myBitmap);
                bitmapDrawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                bitmapDrawable.setDither(true);//防抖动
                //使用背景平铺
                holder.getView(R.id.ChooseResultParsing_Recycler_Item_Content).setBackground(bitmapDrawable);

                // Question content is HTML and is rendered through LookHtmlText, then sized with
                // the current font size.
                SimpleUtils.LookHtmlText(parsingB.getTcontent(), holder.getView(R.id.ChooseResultParsing_Recycler_Item_Content), mvpView.getActivityContext());
                ((TextView) holder.getView(R.id.ChooseResultParsing_Recycler_Item_Content)).setTextSize(fontsize1);
                SimpleUtils.LookHtmlText("参考答案：<font color='#ff0000'>" + parsingB.getTrueAnswer() + "</font>", holder.getView(R.id.ChooseResultParsing_Recycler_Item_TrueAnswer), mvpView.getActivityContext());

                // Pairs each per-answer result with the user's answer at the same index; both
                // strings are split on the "、" character.
                String result = parsingB.getResult();

                String[] split = result.split("、");
                String falseAnswer = parsingB.getUserAnswer();
                String[] split1 = falseAnswer.split("、");
                String s = "";
                // Example: result "true、false" and userAnswer "A、B" give A √、 B ×, with blue
                // letters, red marks and a blue separator after every entry except the last.
                for (int i = 0; i < split.length; i++) {

                    String b1 = split[i];
                    String s1;
                    // The separator is omitted on the last entry so the list does not end with
                    // "、".
                    if (i < split.length - 1) {

                        s1 = "<font color='#1890FF'>、</font> ";
                    } else {

                        s1 = "";
                    }
                    // If the user gave fewer answers than there are results, the extra entries
                    // show only the mark; user answers beyond the result count are never shown.
                    if (i < split1.length) {
                        String a1 = split1[i];

                        s = s + "<font color='#1890FF'>" + a1 + "</font>  <font color='#ff0000'>" + (b1.equals("true") ? "√" : "×") + "</font>" + s1;
                    } else {

                        s = s + "<font color='#ff0000'>" + (b1.equals("true") ? "√" : "×") + "</font>" + s1;

                    }

                }


                SimpleUtils.LookHtmlText("我的答案：" + s, holder.getView(R.id.ChooseResultParsing_Recycler_Item_FalseAnswer), mvpView.getActivityContext());


                // Places the down-arrow icon, 13dp, on the parsing label, which CommentsUnifiedSet
                // below also receives.
                GlideUtil.drawableImage(SimpleUtils.dip2px(13), R.mipmap.a_parsing_down, (TextView) holder.getView(R.id.ChooseResultParsing_Recycler_Item_Parsing), false);
                // The third child (index 2) of ErrorRecord_Layout is cast to
                // CommentsParsingRelativeLayout, so the item layout must keep that child order.
                LinearLayout relativeLayout = holder.getView(R.id.ErrorRecord_Layout);


                //获取正在执行选项卡槽布局
                CommentsParsingRelativeLayout commentsParsingRelativeLayout = (CommentsParsingRelativeLayout) relativeLayout.getChildAt(2);

                //选项卡的统一管理层
                CommentsDataUtil commentsDataUtil = new CommentsDataUtil(commentsParsingRelativeLayout);


                //进行各种数据的统一管理
                commentsDataUtil.CommentsUnifiedSet(mvpView.getActivityContext(), relativeLayout, (TextView) holder.getView(R.id.ChooseResultParsing_Recycler_Item_Parsing), "" + parsingB.getTid(), parsingB.getRandom(), mvpView.getExamdayfou(), simpleRecyclerViewAdapter, parsingB, holder);


                // Filled or outlined collection icon, chosen by the item's isC flag.
                if (parsingB.isC()) {
                    GlideUtil.displayImage(mvpView.getThisActivity(), R.mipmap.a_collection_f, ((ImageView) holder.getView(R.id.ChooseResultParsing_Recycler_Item_Collection)));

                } else {
                    GlideUtil.displayImage(mvpView.getThisActivity(), R.mipmap.a_collection_9, ((ImageView) holder.getView(R.id.ChooseResultParsing_Recycler_Item_Collection)));

                }
                // The flag is set to true before AddShouCang runs, so the next bind of this row
                // shows the filled icon whatever the request returns.
                holder.getView(R.id.ChooseResultParsing_Recycler_Item_Collection).setOnClickListener(v -> {
                    parsingB.setC(true);
                    SeeDoRequestServiceFactory.AddShouCang(mvpView.getThisActivity(), ((ImageView) holder.getView(R.id.ChooseResultParsing_Recycler_Item_Collection)), parsingB.getTid());
                });


                // Day mode uses dark text on a light blue panel; night mode uses white and grey
                // text on a slate panel.
                boolean sharedPreference = (boolean) new SharedPreferencesHelper(mvpView.getActivityContext(), "examstyle").getSharedPreference("exammodel", true);

                if (sharedPreference) {
                    ((TextView) holder.getView(R.id.ChooseResultParsing_Recycler_Item_index)).setTextColor(0xff2b2b2b);
                    ((TextView) holder.getView(R.id.ChooseResultParsing_Recycler_Item_Content)).setTextColor(0xff2b2b2b);
                    ((TextView) holder.getView(R.id.ChooseResultParsing_Recycler_Item_TrueAnswer)).setTextColor(0xff2b2b2b);
                    ((TextView) holder.getView(R.id.ChooseResultParsing_Recycler_Item_FalseAnswer)).setTextColor(0xff2b2b2b);
                    holder.getView(R.id.ChooseResultParsing_Recycler_Item_lalayout).setBackgroundColor(0xffe8f7fe);

                } else {
                    ((TextView) holder.getView(R.id.ChooseResultParsing_Recycler_Item_index)).setTextColor(0xffffffff);
                    ((TextView) holder.getView(R.id.ChooseResultParsing_Recycler_Item_Content)).setTextColor(0xffffffff);
                    ((TextView) holder.getView(R.id.ChooseResultParsing_Recycler_Item_TrueAnswer)).setTextColor(0xff999999);
                    ((TextView) holder.getView(R.id.ChooseResultParsing_Recycler_Item_FalseAnswer)).setTextColor(0xff999999);
                    holder.getView(R.id.ChooseResultParsing_Recycler_Item_lalayout).setBackgroundColor(0xff525C66);

                }

                // A second CommentsDataUtil on the same comment child applies the day/night
                // colours to the comment area through setHeiye.
                CommentsDataUtil commentsDataUti2 = new CommentsDataUtil((CommentsParsingRelativeLayout) relativeLayout.getChildAt(2));

                commentsDataUti2.setHeiye(sharedPreference, mvpView.getActivityContext(), holder.getView(R.id.ErrorRecord_Layout));
            }
        });
        // The adapter is attached before setFont and setBHModel refresh it.
        mvpView.getChooseResultParsing_Recycler().setAdapter(simpleRecyclerViewAdapter);
        mvpView.getChooseResultParsing_Recycler().setLayoutManager(SimpleUtils.getRecyclerLayoutManager(true, 0));


        // Reapplies the stored font, which highlights its button, writes both keys back unchanged
        // and refreshes the list.
        setFont(fontid, fontsize);

        // Applies the stored mode and installs the day/night toggle listener.
        setBHModel((boolean) new SharedPreferencesHelper(mvpView.getActivityContext(), "examstyle").getSharedPreference("exammodel", true));

    }

    /**
     * Wires the model button and the four font-size buttons.
     */
    private void setsss() {
        // The font panel and doodle bar are shown and hidden together, keyed off the font panel's
        // visibility.
        mvpView.getInclude_Title_Model().setOnClickListener(v -> {// 选择模式按钮
            if (mvpView.getFont_BG().getVisibility() == View.GONE) {

                mvpView.getFont_BG().setVisibility(View.VISIBLE);
                mvpView.getLLGraffiti().setVisibility(View.VISIBLE);

            } else {

                mvpView.getFont_BG().setVisibility(View.GONE);
                mvpView.getLLGraffiti().setVisibility(View.GONE);
            }
        });

        // Font ids 0 to 3 map to sizes 12, 14, 17 and 20; the id picks the highlighted button and
        // the size is what rows use.
        mvpView.getSmall().setOnClickListener(view -> //小号字体
                setFont(0,12f));

        mvpView.getMiddle().setOnClickListener(view -> //中号字体
                setFont(1, 14f));

        mvpView.getBig().setOnClickListener(view -> //大号字体
                setFont(2, 17f));

        mvpView.getLarge().setOnClickListener(view -> //超大号字体
                setFont(3,20f));

    }


    /**
     * 专门设置字体
     *
     * @param fontid
     */

    private void setFont(int fontid, float fontsize) {
        //小号字体颜色设置
        mvpView.getSmall().setTextColor(Color.parseColor("#ffffff"));
        // Every button is first reset to white text on a background whose alpha byte is 00, so it
        // is fully transparent and only the chosen one stays highlighted.
        mvpView.getSmall().setBackgroundColor(Color.parseColor("#00188EEE"));

        //中号字体颜色设置
        mvpView.getMiddle().setTextColor(Color.parseColor("#ffffff"));
        mvpView.getMiddle().setBackgroundColor(Color.parseColor("#00188EEE"));

        //大号字体颜色设置
        mvpView.getBig().setTextColor(Color.parseColor("#ffffff"));
        mvpView.getBig().setBackgroundColor(Color.parseColor("#00188EEE"));

        //超大号字体颜色设置
        mvpView.getLarge().setTextColor(Color.parseColor("#ffffff"));
        mvpView.getLarge().setBackgroundColor(Color.parseColor("#00188EEE"));

        // The outer buttons use the do_font1 and do_font2 drawables and the inner ones a plain
        // white fill; an id outside 0 to 3 leaves none highlighted but is still saved.
        switch (fontid) {

            case 0:
                //小号字体
                mvpView.getSmall().setTextColor(Color.parseColor("#188EEE"));
                mvpView.getSmall().setBackground(mvpView.getActivityContext().getResources().getDrawable(R.drawable.do_font1));
                break;
            case 1:
                //中号字体
                mvpView.getMiddle().setTextColor(Color.parseColor("#188EEE"));
                mvpView.getMiddle().setBackgroundColor(Color.parseColor("#ffffff"));
                break;
            case 2:
                //大号字体
                mvpView.getBig().setTextColor(Color.parseColor("#188EEE"));
                mvpView.getBig().setBackgroundColor(Color.parseColor("#ffffff"));
                break;
            case 3:
                //超大号字体
                mvpView.getLarge().setTextColor(Color.parseColor("#188EEE"));
                mvpView.getLarge().setBackground(mvpView.getActivityContext().getResources().getDrawable(R.drawable.do_font2));
                break;
        }

        //设置要保存字体状态
        new SharedPreferencesHelper(mvpView.getActivityContext(), "examstyle").put("fontid", fontid);

        // The binder reads this fontsize on each bind, so it must be stored before the refresh
        // below.
        new SharedPreferencesHelper(mvpView.getActivityContext(), "examstyle").put("fontsize", fontsize);


        // Forces every visible row to rebind with the new size.
        simpleRecyclerViewAdapter.notifyDataSetChanged();


    }


    /**
     * Paints the title bar, status bar, exam title, panels and background for day (true) or night
     * (false), and reinstalls the toggle listener on each call.
     */
    private void setBHModel(boolean beihou) {

        mvpView.getInclude_Title_Set().setOnClickListener(view -> {
            // The toggle reads the stored mode rather than the beihou argument, flips it, saves
            // it, then calls this method again with the new value.
            if ((boolean) new SharedPreferencesHelper(mvpView.getActivityContext(), "examstyle").getSharedPreference("exammodel", true)) {
                mvpView.getInclude_Title_Set().setImageResource(R.mipmap.common_ri);

                new SharedPreferencesHelper(mvpView.getActivityContext(), "examstyle").put("exammodel", false);
                setBHModel(false);

            } else {
                mvpView.getInclude_Title_Set().setImageResource(R.mipmap.common_ye);

                new SharedPreferencesHelper(mvpView.getActivityContext(), "examstyle").put("exammodel", true);
                setBHModel(true);
            }
        });

        // Day palette: blue status bar, header and panels, with a green exam title on light blue.
        if (beihou) {
            mvpView.getInclude_Title_Set().setImageResource(R.mipmap.common_ri);


            //设置状态栏背景颜色
            mvpView.getThisActivity().getWindow().setStatusBarColor(0xff188eee);
            //设置头部背景颜色
            mvpView.getInclude_Layout().setBackgroundColor(0xff188eee);
            //设置试卷名字背景颜色
            mvpView.getChooseResultParsing_Title().setBackgroundColor(0xffe8f7fe);
            //设置试卷名字颜色
            mvpView.getChooseResultParsing_Title().setTextColor(0xff52c41a);
            //设置体型背景颜色
            mvpView.getChooseResult_ChooseResult().setBackgroundColor(0xffffffff);

            //字体选择栏背景颜色
            mvpView.getFont_BG().setBackgroundColor(0xff188eee);
            //涂鸦栏背景颜色
            mvpView.getLLGraffiti().setBackgroundColor(0xff188eee);


        } else {
            // Night palette: near-black status bar, header and panels, with a white exam title on
            // dark grey.
            mvpView.getInclude_Title_Set().setImageResource(R.mipmap.common_ye);

            //设置状态栏背景颜色
            mvpView.getThisActivity().getWindow().setStatusBarColor(0xff001326);
            //设置头部背景颜色
            mvpView.getInclude_Layout().setBackgroundColor(0xff001326);
            //设置试卷名字背景颜色
            mvpView.getChooseResultParsing_Title().setBackgroundColor(0xff2e3033);
            //设置试卷名字颜色
            mvpView.getChooseResultParsing_Title().setTextColor(0xffffffff);
            //设置体型背景颜色
            mvpView.getChooseResult_ChooseResult().setBackgroundColor(0xff363b40);

            //字体选择栏背景颜色
            mvpView.getFont_BG().setBackgroundColor(0xff001326);
            //涂鸦栏背景颜色
            mvpView.getLLGraffiti().setBackgroundColor(0xff001326);
        }


        // Rebinds rows so the binder rereads exammodel and recolours each item and its comment
        // area.
        simpleRecyclerViewAdapter.notifyDataSetChanged();
    }

}
