/*
 * Builds and wires the shared comment and explanation panel shown under a question. It expands and
 * collapses the explanation area, loads the explanation text and the comment list through
 * CommentsRequestServiceFactory, posts new comments as multipart form parts, and recolors the
 * panel for day or night. The field commentsParsingRelativeLayout is the root from which
 * getAddComment, getParsing and the submit callbacks look up the editor, the two check boxes and
 * the explanation view. The CommentsUnifiedSet methods only bind listeners. A submit click calls
 * getAddComment, which returns null when there is no login token, and only a non-null part list is
 * sent. Expanding a panel can build a second CommentsDataUtil around the child layout, so that the
 * explanation is written into that child rather than into this instance's root.
 */
package com.lanrozo.z_comments.CommentsData;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanrozo.z_comments.Net.CommentsRequestServiceFactory;
import com.lanrozo.z_comments.R;
import com.lanrozo.z_common.Custom.CommentsParsingRelativeLayout;
import com.lanrozo.z_common.Model.AllDataState;
import com.lanrozo.z_common.Model.CommentsModel1;
import com.lanrozo.z_common.Model.ParsingB;
import com.lanrozo.z_common.MyRoute.RouteActivity;
import com.lanrozo.z_common.NET.RequestObserver;
import com.lanrozo.z_common.Util.AudioPlayerHelper;
import com.lanrozo.z_common.Util.GlideUtil;
import com.lanrozo.z_common.Util.PictureSelectorManage;
import com.lanrozo.z_common.Util.SharedPreferencesHelper;
import com.lanrozo.z_common.Util.SimpleUtils;
import com.lanrozo.z_common.Util.ThemeManager;
import com.lanrozo.z_common.UtilRecyclerAdapter.SimpleRecyclerViewAdapter;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * describe：公用评论部分
 */
public class CommentsDataUtil {

    /**
     * Panel root shared by every method here. Lookups of Comments_EditText, Comments_CheckBox,
     * Comments_CheckBox1 and Comments_Parsing go through it, while layouts passed as parameters
     * are searched separately, so both should contain the same views.
     */
    CommentsParsingRelativeLayout commentsParsingRelativeLayout;

    /**
     * Stores the root as given, with no null check. Every later findViewById on it assumes the
     * comment ids exist somewhere beneath it.
     */
    public CommentsDataUtil(CommentsParsingRelativeLayout commentsParsingRelativeGroup) {
        this.commentsParsingRelativeLayout = commentsParsingRelativeGroup;
    }

    /**
     * 评论公用区域设置
     * @param context
     * @param commentsParsingLayout
     */
    public void CommentsUnifiedSet(Context context, LinearLayout commentsParsingLayout, TextView textView_up_down, String tid, String guanjian, String type, SimpleRecyclerViewAdapter adapter, ParsingB answerResultBean, BaseViewHolder helper) {

        // Assumes the third child (index 2) of the passed layout is a
        // CommentsParsingRelativeLayout; reordering the layout's children breaks this cast.
        // Visibility comes from the bean's selected flag, so a row bound again shows the expanded
        // or collapsed state kept in the bean, not whatever the view last showed.
        CommentsParsingRelativeLayout  childLayout = ((CommentsParsingRelativeLayout)commentsParsingLayout.getChildAt(2));
        childLayout.setVisibility(answerResultBean.isSelected()?View.VISIBLE:View.GONE);

        // The arrow icon, sized 13 dp, follows the same selected flag: the up icon when expanded,
        // the down icon when collapsed.
        GlideUtil.drawableImage(SimpleUtils.dip2px(13), answerResultBean.isSelected() ? R.mipmap.a_parsing_up : R.mipmap.a_parsing_down, textView_up_down, false);

        // The check box is found under the field root, while the list and editor below are found
        // under the parameter layout; the two roots are expected to describe the same panel.
        CheckBox checkBox = commentsParsingRelativeLayout.findViewById(R.id.Comments_CheckBox1);
        RecyclerView recyclerView = commentsParsingLayout.findViewById(R.id.Comments_RecyclerView);
        EditText Comments_EditText = commentsParsingLayout.findViewById(R.id.Comments_EditText);
        TextView Comments_Parsing = commentsParsingRelativeLayout.findViewById(R.id.Comments_Parsing); //解析内容

        // Null or empty content is shown as an empty string. Only cached, non-empty content, which
        // the five-argument getParsing stores in the bean, is then rendered as HTML.
        Comments_Parsing.setText(TextUtils.isEmpty(answerResultBean.getParsingContent())?"":answerResultBean.getParsingContent());

        if (!TextUtils.isEmpty(answerResultBean.getParsingContent())){
            SimpleUtils.LookHtmlText(answerResultBean.getParsingContent(),Comments_Parsing,context); //查看
        }

        //展开
        textView_up_down.setOnClickListener(new CommentsUnifiedSetOnClickListener(this, answerResultBean, childLayout, textView_up_down, tid, guanjian, type, context, recyclerView, checkBox));

        // The consultation box is shown only when getConsultation_open() returns 0; any other
        // value hides it. Unlike CommentsUnifiedSet2, getPUBMODEL() is not null-checked here.
        if (SimpleUtils.getPUBMODEL().getConsultation_open() == 0) {
            checkBox.setVisibility(View.VISIBLE);
        } else {
            checkBox.setVisibility(View.GONE);
        }

        // Content_text and recording_text are plain TextViews used as carriers for the chosen
        // image path and voice path; their text is read only when submit is pressed.
        TextView button = commentsParsingLayout.findViewById(R.id.Comments_Submit); //提交
        TextView Content_text = commentsParsingLayout.findViewById(R.id.Comments_content_text); //图片路径

        // Both attachment rows start INVISIBLE. getAddComment attaches a file only when its row is
        // VISIBLE, so after this setup no image or voice is sent until something else shows the
        // row.
        commentsParsingLayout.findViewById(R.id.Comments_Recording_layout).setVisibility(View.INVISIBLE);//语音提交
        commentsParsingLayout.findViewById(R.id.Comments_Content_layout).setVisibility(View.INVISIBLE);//图片提交

        TextView recording_text = commentsParsingLayout.findViewById(R.id.Comments_recording_text); //语音路径

        //提交
        button.setOnClickListener(v2 -> {

            // Paths are read at click time, so a path picked after binding is still included.
            List<MultipartBody.Part> requestBodyMap = getAddComment(commentsParsingLayout.findViewById(R.id.Comments_Recording_layout), commentsParsingLayout.findViewById(R.id.Comments_Content_layout), tid, Content_text.getText().toString(), recording_text.getText().toString());

            // A null list means getAddComment found no login token and has already shown a toast,
            // so no request is made.
            if (requestBodyMap!=null){
                CommentsRequestServiceFactory.getAddComment(new RequestObserver.RequestObserverNext<AllDataState<String>>(){
                    @Override
                    public void Next(AllDataState<String> allDataState) {

                        // State 0 is treated as success. The two path carriers and the editor are
                        // cleared so the next comment starts empty; the editor is found under the
                        // field root, not the parameter layout.
                        if (allDataState.getState() == 0) {
                            //内容
                            Content_text.setText("");
                            //音频
                            recording_text.setText("");
                            //内容
                            EditText Comments_EditText = commentsParsingRelativeLayout.findViewById(R.id.Comments_EditText);
                            Comments_EditText.setText("");
                            SimpleUtils.setToast("发布成功");
                        } else {
                            // Any other state shows the server's message and leaves the inputs as
                            // typed, so the user can resend.
                            SimpleUtils.setToast(allDataState.getMessage());
                        }
                    }

                    // Neither the subscription nor errors are handled here; the callbacks are left
                    // empty.
                    @Override
                    public void getDisposable(Disposable d) {

                    }

                    @Override
                    public void onError() {

                    }
                },context, requestBodyMap);
            }
        });



        //查看更多评论
        TextView textView10 = commentsParsingLayout.findViewById(R.id.Comments_More);
        textView10.setOnClickListener(view -> {

            // Opens the full comment list screen for the same tid.
            RouteActivity.getCommentsAllActivity(tid);

        });

    }

    /**
     * 解析区展开/收起（CommentsUnifiedSetOnClickListener 调用）
     */
    public void onCommentsUnifiedSetClick(ParsingB answerResultBean, CommentsParsingRelativeLayout childLayout, TextView textView_up_down, String tid, String guanjian, String type, Context context, RecyclerView recyclerView, CheckBox checkBox, View v) {
        // The selected flag is toggled on every click, while the branch below is chosen by the
        // child layout's current visibility, not by the flag.
        answerResultBean.setSelected(!answerResultBean.isSelected());
        //显示
        if (childLayout.getVisibility() == View.GONE) {

            //展开箭头
            GlideUtil.drawableImage(SimpleUtils.dip2px(13), R.mipmap.a_parsing_up, textView_up_down, false);

            // The loading work is handed as a callback to the layout's two-argument setVisibility
            // instead of being run directly.
            childLayout.setVisibility(View.VISIBLE, () -> {

                // The explanation is fetched only when nothing is cached. A new CommentsDataUtil
                // wraps childLayout so that getParsing finds Comments_Parsing under the child and
                // caches the result back into the same bean.
                if (TextUtils.isEmpty(answerResultBean.getParsingContent())) { //如果是空的再去加载解析
                    CommentsDataUtil commentsDataUtil = new CommentsDataUtil(childLayout);
                    commentsDataUtil.getParsing(tid, guanjian, type, context, answerResultBean);
                }
                // Comments are fetched only while the bean's list is null. Once any list is
                // stored, even an empty one, later expansions reuse it; if the server's data list
                // is null, the next expansion fetches again.
                if (answerResultBean.getCommentsModel1List() == null) { //评论数据为空加载
                    // Passes the list, the true flag and the consultation box to the factory along
                    // with this observer, which builds the adapter itself.
                    CommentsRequestServiceFactory.getGetCommentList(context, tid, recyclerView, true, checkBox, new RequestObserver.RequestObserverNext<AllDataState<CommentsModel1>>() {
                        @Override
                        public void Next(AllDataState<CommentsModel1> allDataState) {
                            if (allDataState.getState() == 0) {

                                // Re-applies the consultation rule after loading: visible only
                                // when getConsultation_open() is 0.
                                if (SimpleUtils.getPUBMODEL().getConsultation_open() == 0) {
                                    checkBox.setVisibility(View.VISIBLE);
                                } else {
                                    checkBox.setVisibility(View.GONE);
                                }
                                // Caches the fetched rows in the bean so later rebinds and
                                // expansions skip the network call.
                                answerResultBean.setCommentsModel1List(allDataState.getData().getDataList());

                                // The adapter is built only when rows were actually returned.
                                if (answerResultBean.getCommentsModel1List() != null) {
                                    // Each row is inflated from comments_recycler_item and filled
                                    // by the lambda below; the trailing 5 is passed to the adapter
                                    // unchanged.
                                    SimpleRecyclerViewAdapter simpleRecyclerViewAdapter = new SimpleRecyclerViewAdapter(R.layout.comments_recycler_item, context, answerResultBean.getCommentsModel1List(), (viewHolder, data) -> {

                                        CommentsModel1.DataListBean dataListBean = (CommentsModel1.DataListBean) data;

                                        // Logs every bound row's toString, once for each bind.
                                        SimpleUtils.setLog(dataListBean.toString());

                                        viewHolder.setText(R.id.Comments_Name, dataListBean.getUsername()); //姓名

                                        viewHolder.setText(R.id.Comments_Time, dataListBean.getIntime()); //时间
                                        // The content view is made visible only for non-empty
                                        // text; otherwise it is hidden.
                                        if (!dataListBean.getBcontent().equals("")) {//内容

                                            SimpleUtils.LookHtmlText(dataListBean.getBcontent(), viewHolder.getView(R.id.Comments_Content),context); //查看


                                            viewHolder.getView(R.id.Comments_Content).setVisibility(View.VISIBLE);
                                        } else {
                                            viewHolder.getView(R.id.Comments_Content).setVisibility(View.GONE);
                                        }
                                        // Voice clicks toggle the shared AudioPlayerHelper
                                        // singleton. If anything is playing, even another row's
                                        // clip, it stops; otherwise this row's path becomes the
                                        // source and playback starts.
                                        if (!dataListBean.getVoicepath().equals("")) { //语音地址
                                            viewHolder.getView(R.id.Comments_Voice).setVisibility(View.VISIBLE);
                                            viewHolder.getView(R.id.Comments_Voice).setOnClickListener(v1 -> {
                                                //播放语音设置
                                                AudioPlayerHelper audioPlayerHelper = AudioPlayerHelper.getInstance();
                                                if (audioPlayerHelper.isPlaying()) {
                                                    audioPlayerHelper.stop();
                                                    SimpleUtils.setToast("播放停止");
                                                } else {
                                                    SimpleUtils.setToast("正在播放语音");
                                                    audioPlayerHelper.setSource(dataListBean.getVoicepath());
                                                    audioPlayerHelper.start();
                                                }
                                            });
                                        } else {
                                            // Clearing the listener as well as hiding the view
                                            // keeps a reused row from keeping a click handler set
                                            // by an earlier binding.
                                            viewHolder.getView(R.id.Comments_Voice).setVisibility(View.GONE);
                                            viewHolder.getView(R.id.Comments_Voice).setOnClickListener(null);
                                        }
                                        if (!dataListBean.getImgpath().equals("")) { //图片
                                            viewHolder.getView(R.id.Comments_Image).setVisibility(View.VISIBLE);
                                            // The context is cast to Activity, so this list must
                                            // be built from an Activity context or the cast fails.
                                            GlideUtil.displayImage((Activity) context, dataListBean.getImgpath(), viewHolder.getView(R.id.Comments_Image));
                                            viewHolder.getView(R.id.Comments_Image).setOnClickListener(v1 -> {
                                                List<String> list = new ArrayList<>();
                                                list.add(dataListBean.getImgpath());
                                                // Preview opens on a one-element list at index 0,
                                                // showing just this row's image.
                                                PictureSelectorManage.externalPreviewPaths(context, 0, list);
                                            });
                                        } else {
                                            viewHolder.getView(R.id.Comments_Image).setVisibility(View.GONE);
                                            viewHolder.getView(R.id.Comments_Image).setOnClickListener(null);
                                        }
                                        //设置黑夜模式
                                        boolean exammodel = (boolean) new SharedPreferencesHelper(context, "examstyle").getSharedPreference("exammodel", true);
                                        // The preference defaults to true when unset. True gives
                                        // the light palette (blue name, light grey time,
                                        // near-black content), and false gives the dark one, e.g.
                                        // white content text. Rows read the stored preference, not
                                        // any flag passed to setHeiye.
                                        if (exammodel) {
                                            ((TextView) viewHolder.getView(R.id.Comments_Name)).setTextColor(0xFF188EEE);
                                            ((TextView) viewHolder.getView(R.id.Comments_Time)).setTextColor(0xFFCCCCCC);
                                            ((TextView) viewHolder.getView(R.id.Comments_Content)).setTextColor(0xFF2B2B2B);
                                        } else {
                                            ((TextView) viewHolder.getView(R.id.Comments_Name)).setTextColor(0xFF2A5C86);
                                            ((TextView) viewHolder.getView(R.id.Comments_Time)).setTextColor(0xFF666666);
                                            ((TextView) viewHolder.getView(R.id.Comments_Content)).setTextColor(0xFFFFFFFF);
                                        }

                                    }, 5);

                                    // The adapter and a fresh layout manager are installed on
                                    // every successful load.
                                    recyclerView.setAdapter(simpleRecyclerViewAdapter);
                                    recyclerView.setLayoutManager(SimpleUtils.getRecyclerLayoutManager(true, 0));
                                }
                            } else {
                                // A non-zero state shows the server message and leaves the bean's
                                // list null, so the next expansion retries.
                                SimpleUtils.setToast(allDataState.getMessage());
                            }
                        }

                        @Override
                        public void getDisposable(Disposable d) {

                        }

                        @Override
                        public void onError() {

                        }
                    });
                }

            });

        } else {
            //收起箭头
            GlideUtil.drawableImage(SimpleUtils.dip2px(13), R.mipmap.a_parsing_down, textView_up_down, false);

            // Collapsing passes an empty callback; cached explanation and comments stay in the
            // bean.
            childLayout.setVisibility(View.GONE, () -> {
            });
        }
    }


    /**
     * 评论公用区域设置
     * @param context
     * @param commentsParsingLayout
     */
    public void CommentsUnifiedSet1(Context context, LinearLayout commentsParsingLayout, TextView textView_up_down, CardView cardView, String tid, String guanjian, String type, LinearLayout parsing_layout_view) {

        // Same index-2 child assumption as in CommentsUnifiedSet.
        CommentsParsingRelativeLayout  childLayout = ((CommentsParsingRelativeLayout)commentsParsingLayout.getChildAt(2));

        // The whole card toggles the panel. Here the four-argument getParsing runs on every
        // expansion, with no cache, and the up and bottom icons are used instead of the parsing
        // arrows.
        cardView.setOnClickListener(v -> {

            //显示
            if (childLayout.getVisibility() == View.GONE) {

                //展开箭头
                GlideUtil.drawableImage(SimpleUtils.dip2px(13), R.mipmap.up, textView_up_down, false);

                childLayout.setVisibility(View.VISIBLE, () -> {
                    CommentsDataUtil commentsDataUtil = new CommentsDataUtil(childLayout);
                    commentsDataUtil.getParsing(tid, guanjian, type, context);
                });

            } else {

                //收起箭头
                GlideUtil.drawableImage(SimpleUtils.dip2px(13), R.mipmap.bottom, textView_up_down, false);

                childLayout.setVisibility(View.GONE, () -> {
                });
            }


            // Set to VISIBLE on every card click, whether the panel is expanding or collapsing.
            parsing_layout_view.setVisibility(View.VISIBLE);
        });


        // Consultation visibility follows the same rule: shown only when getConsultation_open() is
        // 0.
        CheckBox checkBox = commentsParsingRelativeLayout.findViewById(R.id.Comments_CheckBox1);

        if (SimpleUtils.getPUBMODEL().getConsultation_open()==0){
            checkBox.setVisibility(View.VISIBLE);
        }else {
            checkBox.setVisibility(View.GONE);
        }

        TextView button = commentsParsingLayout.findViewById(R.id.Comments_Submit); //提交
        TextView Content_text = commentsParsingLayout.findViewById(R.id.Comments_content_text); //图片路径
        TextView recording_text = commentsParsingLayout.findViewById(R.id.Comments_recording_text); //语音路径

        //提交
        button.setOnClickListener(v2 -> {


            // Builds the form parts from the current path texts; a null result means the user is
            // not logged in.
            List<MultipartBody.Part> requestBodyMap = getAddComment(commentsParsingLayout.findViewById(R.id.Comments_Recording_layout), commentsParsingLayout.findViewById(R.id.Comments_Content_layout), tid, Content_text.getText().toString(), recording_text.getText().toString());


            if (requestBodyMap!=null){
                CommentsRequestServiceFactory.getAddComment(new RequestObserver.RequestObserverNext<AllDataState<String>>(){
                    @Override
                    public void Next(AllDataState<String> allDataState) {

                        // On success the inputs are cleared, but, unlike CommentsUnifiedSet2, the
                        // list is not reloaded.
                        if (allDataState.getState() == 0) {
                            //内容
                            Content_text.setText("");
                            //音频
                            recording_text.setText("");
                            //内容
                            EditText Comments_EditText = commentsParsingRelativeLayout.findViewById(R.id.Comments_EditText);
                            Comments_EditText.setText("");
                            SimpleUtils.setToast("发布成功");
                        } else {
                            SimpleUtils.setToast(allDataState.getMessage());
                        }

                    }

                    @Override
                    public void getDisposable(Disposable d) {

                    }

                    @Override
                    public void onError() {

                    }
                },context, requestBodyMap);
            }
        });

        // Comments load right away at setup, not on expansion. This factory overload receives both
        // the note box (Comments_CheckBox) and the consultation box instead of an observer.
        CheckBox checkBox1 = commentsParsingRelativeLayout.findViewById(R.id.Comments_CheckBox);
        CommentsRequestServiceFactory.getGetCommentList(context, tid, commentsParsingLayout.findViewById(R.id.Comments_RecyclerView), true, checkBox1, checkBox);

        //查看更多评论
        TextView textView10 = (TextView) commentsParsingLayout.findViewById(R.id.Comments_More);
        // Opens the full comment screen for this tid.
        textView10.setOnClickListener(view -> {
            RouteActivity.getCommentsAllActivity(tid);
        });

    }


    /**
     * 评论公用区域设置2
     * @param context
     * @param commentsParsingLayout
     */
    public void CommentsUnifiedSet2(Context context, CommentsParsingRelativeLayout parsingRelativeLayout, LinearLayout commentsParsingLayout, TextView textView_up_down, TextView textView_up_down_message, String tid, String guanjian, NestedScrollView nestedScrollView) {


        //笔记
        CheckBox checkBox1 = commentsParsingRelativeLayout.findViewById(R.id.Comments_CheckBox);
        //会诊
        CheckBox checkBox = commentsParsingRelativeLayout.findViewById(R.id.Comments_CheckBox1);

        // Null-checks getPUBMODEL() first, so a missing model hides the consultation box instead
        // of throwing.
        if (SimpleUtils.getPUBMODEL()!=null && SimpleUtils.getPUBMODEL().getConsultation_open()==0){
            checkBox.setVisibility(View.VISIBLE);
        }else{
            checkBox.setVisibility(View.GONE);
        }

        // The list is found under the parameter panel, while both check boxes come from the field
        // root.
        RecyclerView recyclerView = parsingRelativeLayout.findViewById(R.id.Comments_RecyclerView);
        // The message button expands the panel, loads comments, then scrolls the NestedScrollView
        // to the panel's top. getTop is read when the runnable runs, 300 ms after the click, not
        // at click time.
        textView_up_down_message.setOnClickListener(v -> {

            onCommentsUnifiedSet2Click(parsingRelativeLayout, tid, textView_up_down_message, textView_up_down, context, recyclerView, checkBox1, checkBox, v);

            // A Handler made this way is bound to the calling thread's looper; since this is a
            // click handler, that is the main thread.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    nestedScrollView.scrollTo(0, parsingRelativeLayout.getTop());
                }
            }, 300);


        });


        // Submit, image-path and voice-path views are looked up under the parameter panel here,
        // not under commentsParsingLayout as in the other setups.
        TextView button = parsingRelativeLayout.findViewById(R.id.Comments_Submit); //提交
        TextView Content_text = parsingRelativeLayout.findViewById(R.id.Comments_content_text); //图片路径
        TextView recording_text = parsingRelativeLayout.findViewById(R.id.Comments_recording_text); //语音路径

        //提交
        button.setOnClickListener(v2 -> {

            //包含语音和图片的提交
            List<MultipartBody.Part> requestBodyMap = getAddComment(parsingRelativeLayout.findViewById(R.id.Comments_Recording_layout), parsingRelativeLayout.findViewById(R.id.Comments_Content_layout), tid, Content_text.getText().toString(), recording_text.getText().toString());


            if (requestBodyMap!=null){
                CommentsRequestServiceFactory.getAddComment(new RequestObserver.RequestObserverNext<AllDataState<String>>(){
                    @Override
                    public void Next(AllDataState<String> allDataState) {

                        // On success the inputs are cleared and the list is fetched again, so the
                        // new comment shows in this panel.
                        if (allDataState.getState() == 0) {
                            //内容
                            Content_text.setText("");
                            //音频
                            recording_text.setText("");
                            //内容
                            EditText Comments_EditText = commentsParsingRelativeLayout.findViewById(R.id.Comments_EditText);
                            Comments_EditText.setText("");
                            SimpleUtils.setToast("发布成功");

                            //更新评论
                            CommentsRequestServiceFactory.getGetCommentList(context, tid, recyclerView, true, checkBox1, checkBox);

                        } else {

                            // On failure only the server message is shown; the typed text stays in
                            // place.
                            SimpleUtils.setToast(allDataState.getMessage());
                        }
                    }

                    @Override
                    public void getDisposable(Disposable d) {

                    }

                    @Override
                    public void onError() {

                    }
                },context, requestBodyMap);
            }

        });



        //查看更多评论
        TextView textView10 = (TextView) parsingRelativeLayout.findViewById(R.id.Comments_More);
        // Opens the full comment screen for this tid.
        textView10.setOnClickListener(view -> {
            RouteActivity.getCommentsAllActivity(tid);
        });

    }

    /**
     * 展开评论区并加载评论（CommentsUnifiedSet2 的评论按钮与 CommentsUnifiedSet2OnClickListener 调用）
     */
    public void onCommentsUnifiedSet2Click(CommentsParsingRelativeLayout parsingRelativeLayout, String tid, TextView textView_up_down_message, TextView textView_up_down, Context context, RecyclerView recyclerView, CheckBox checkBox1, CheckBox checkBox, View v) {

        // Hides the trigger button and shows the panel. Comments are fetched again on each call,
        // with nothing cached.
        textView_up_down_message.setVisibility(View.GONE);

        parsingRelativeLayout.setVisibility(View.VISIBLE);

        // Reuses the two-check-box overload, the same call used after a successful submit.
        CommentsRequestServiceFactory.getGetCommentList(context, tid, recyclerView, true, checkBox1, checkBox);
    }


    //设置黑夜模式
    public void setHeiye(boolean flag, Context context, LinearLayout commentsParsingRelativeLayout) {

        // Same index-2 child assumption; this child's background is recolored along with the main
        // layout.
        CommentsParsingRelativeLayout commentsParsingRelativeLayout2 = (CommentsParsingRelativeLayout)commentsParsingRelativeLayout.getChildAt(2);

        // A true flag applies the light palette (white backgrounds, dark text, blue submit
        // button); false applies the dark palette (0xFF363B40 backgrounds, white text, darker blue
        // submit).
        if (flag) {
            //解析内容
            ((TextView) commentsParsingRelativeLayout.findViewById(R.id.Comments_Parsing)).setTextColor(0xFF2B2B2B);

            //解析总体
            commentsParsingRelativeLayout.findViewById(R.id.Comments_AllLayout).setBackgroundColor(0xFFFFFFFF);
            commentsParsingRelativeLayout2.setBackgroundColor(0xFFFFFFFF);


            //提交
            commentsParsingRelativeLayout.findViewById(R.id.Comments_Submit).setBackgroundColor(0xFF188EEE);
            ((CardView)commentsParsingRelativeLayout.findViewById(R.id.Comments_Submit_CardView)).setCardBackgroundColor(0xFF188EEE);

            //会诊
            ((TextView) commentsParsingRelativeLayout.findViewById(R.id.Comments_CheckBox)).setTextColor(0xFF666666);
            ((TextView) commentsParsingRelativeLayout.findViewById(R.id.Comments_CheckBox1)).setTextColor(0xFF666666);


            ((TextView) commentsParsingRelativeLayout.findViewById(R.id.Comments_More_name)).setTextColor(0xFF2B2B2B);
            ((TextView) commentsParsingRelativeLayout.findViewById(R.id.Comments_More_name)).setBackground(context.getDrawable(R.drawable.comments_style1));



            //查看更多评论
            ((TextView) commentsParsingRelativeLayout.findViewById(R.id.Comments_More)).setTextColor(0xFF188EEE);
            ((TextView) commentsParsingRelativeLayout.findViewById(R.id.Comments_More)).setBackground(context.getDrawable(R.drawable.comments_style2));

            ((TextView) commentsParsingRelativeLayout.findViewById(R.id.Comments_EditText)).setBackgroundColor(0xFFF2F2F2);

            // Divider and editor both use the light grey 0xFFF2F2F2 in the light palette.
            commentsParsingRelativeLayout.findViewById(R.id.Comments_View).setBackgroundColor(0xFFF2F2F2);

        } else {
            //解析内容
            ((TextView) commentsParsingRelativeLayout.findViewById(R.id.Comments_Parsing)).setTextColor(0xFFFFFFFF);

            //解析总体
            commentsParsingRelativeLayout.findViewById(R.id.Comments_AllLayout).setBackgroundColor(0xFF363B40);
            commentsParsingRelativeLayout2.setBackgroundColor(0xFF363B40);

            //提交
            commentsParsingRelativeLayout.findViewById(R.id.Comments_Submit).setBackgroundColor(0xFF2A5C86);
            ((CardView)commentsParsingRelativeLayout.findViewById(R.id.Comments_Submit_CardView)).setCardBackgroundColor(0xFF2A5C86);


            //会诊
            ((TextView) commentsParsingRelativeLayout.findViewById(R.id.Comments_CheckBox)).setTextColor(0xFFFFFFFF);
            ((TextView) commentsParsingRelativeLayout.findViewById(R.id.Comments_CheckBox1)).setTextColor(0xFFFFFFFF);

            ((TextView) commentsParsingRelativeLayout.findViewById(R.id.Comments_More_name)).setTextColor(0xFFFFFFFF);
            ((TextView) commentsParsingRelativeLayout.findViewById(R.id.Comments_More_name)).setBackground(context.getDrawable(R.drawable.comments_style1_1));


            //查看更多评论
            ((TextView) commentsParsingRelativeLayout.findViewById(R.id.Comments_More)).setTextColor(0xFF2A5C86);
            ((TextView) commentsParsingRelativeLayout.findViewById(R.id.Comments_More)).setBackground(context.getDrawable(R.drawable.comments_style2_2));

            ((TextView) commentsParsingRelativeLayout.findViewById(R.id.Comments_EditText)).setBackgroundColor(0xFF666666);

            // In the dark palette, divider and editor share 0xFF666666, the same grey as the light
            // palette's check box text.
            commentsParsingRelativeLayout.findViewById(R.id.Comments_View).setBackgroundColor(0xFF666666);
        }

        // Any exception from the lookup or the refresh is swallowed, so a missing list or adapter
        // does not stop the recolor. notifyDataSetChanged rebinds rows, which re-read the stored
        // exammodel preference, so that preference should be saved before calling.
        try{
            RecyclerView recyclerView = commentsParsingRelativeLayout.findViewById(R.id.Comments_RecyclerView);

            recyclerView.getAdapter().notifyDataSetChanged();
        }catch (Exception e){

        }
    }


    //设置黑夜模式2
    public void setHeiye2(Context context, CommentsParsingRelativeLayout commentsParsingLayout) {

        //解析内容
        ((TextView) commentsParsingLayout.findViewById(R.id.Comments_Parsing)).setTextColor(ThemeManager.getLabelColor(context));

        //解析总体
        commentsParsingLayout.findViewById(R.id.Comments_AllLayout).setBackgroundColor(ThemeManager.getLightColor(context));

        //会诊
        ((TextView) commentsParsingLayout.findViewById(R.id.Comments_CheckBox)).setTextColor(ThemeManager.getLabelColor(context));
        ((TextView) commentsParsingLayout.findViewById(R.id.Comments_CheckBox1)).setTextColor(ThemeManager.getLabelColor(context));


        ((TextView) commentsParsingLayout.findViewById(R.id.Comments_More_name)).setTextColor(ThemeManager.getLabelColor(context));

        ((TextView) commentsParsingLayout.findViewById(R.id.Comments_EditText)).setTextColor(ThemeManager.getLabelColor(context));
        ((TextView) commentsParsingLayout.findViewById(R.id.Comments_EditText)).setBackgroundColor(ThemeManager.getTopColor(context));
        ((TextView) commentsParsingLayout.findViewById(R.id.Comments_EditText)).setHintTextColor(ThemeManager.getLabel9fColor(context));


        // Unlike setHeiye, every color here comes from ThemeManager for the given context, and no
        // third-child background or submit button is touched.
        commentsParsingLayout.findViewById(R.id.Comments_View).setBackgroundColor(ThemeManager.getLineColor(context));


        // Rebinds the comment rows so they pick up the new theme; a missing list or adapter is
        // silently ignored.
        try{
            RecyclerView recyclerView = commentsParsingLayout.findViewById(R.id.Comments_RecyclerView);
            recyclerView.getAdapter().notifyDataSetChanged();
        }catch (Exception e){

        }
    }

    /**
     * 得到解析
     */
    public void getParsing(String Tid, String guanjian, String type, Context context) {
        // Text size comes from the examstyle "fontsize" preference, 14 when unset. The stored
        // value must be a float for the cast, and the size is set before the request fills the
        // view.
        TextView textView = (TextView) commentsParsingRelativeLayout.findViewById(R.id.Comments_Parsing);
        float font = (float) new SharedPreferencesHelper(context, "examstyle").getSharedPreference("fontsize", 14f);
        textView.setTextSize(font);
        // The factory receives the TextView and fills it itself; nothing is cached in a bean.
        CommentsRequestServiceFactory.getGetShitiExplain(textView, Tid, guanjian, type, context);
    }


    /**
     * 得到解析，并缓存到answerResultBean
     */
    public void getParsing(String Tid, String guanjian, String type, Context context, ParsingB answerResultBean) {
        // Same font setup as the four-argument overload, applied before the request starts.
        TextView textView = (TextView) commentsParsingRelativeLayout.findViewById(R.id.Comments_Parsing);
        float font = (float) new SharedPreferencesHelper(context, "examstyle").getSharedPreference("fontsize", 14f);
        textView.setTextSize(font);
        // Unlike the overload above, this one handles the response here so the result can be
        // cached.
        CommentsRequestServiceFactory.getGetShitiExplain(textView, Tid, guanjian, type, context, new RequestObserver.RequestObserverNext<AllDataState<String>>() {
            @Override
            public void Next(AllDataState<String> allDataState) {
               // On state 0 the HTML is rendered and stored in the bean, which makes later
               // expansions skip the fetch because getParsingContent is no longer empty.
               if (allDataState.getState()==0){
                   SimpleUtils.LookHtmlText(allDataState.getData(),textView,context); //查看
                   answerResultBean.setParsingContent(allDataState.getData());
               }else{
                   // On failure the server message is toasted and the view shows a retry prompt.
                   SimpleUtils.setToast(allDataState.getMessage());
                   textView.setText("解析加载失败，点击重新加载");
                    // Tapping the prompt repeats the same call with the same arguments and bean,
                    // so a retry that succeeds still caches the result.
                    textView.setOnClickListener(v -> {
                        getParsing(Tid, guanjian, type, context, answerResultBean);
                    });
               }
            }

            @Override
            public void getDisposable(Disposable d) {

            }

            @Override
            public void onError() {

            }
        }); //加载解析
    }



    /**
     * 提交
     *
     * @param imagePath
     * @return
     */
    public List<MultipartBody.Part> getAddComment(LinearLayout Comments_Recording_layout, LinearLayout Comments_Content_layout, String tid, String imagePath, String recording_text) {
        // Logs the image path on every submit.
        Log.i("ImageFile", imagePath);

        // A login token is required: null or empty shows the not-logged-in toast and returns null,
        // which every caller treats as "do not send".
        if (SimpleUtils.getUserMessageToken()!=null && !SimpleUtils.getUserMessageToken().equals("")) {
            EditText Comments_EditText = commentsParsingRelativeLayout.findViewById(R.id.Comments_EditText);
            String content = Comments_EditText.getText().toString();

            // Comments_CheckBox sends the note flag and Comments_CheckBox1 sends the Consultation
            // flag.
            CheckBox checkBox = commentsParsingRelativeLayout.findViewById(R.id.Comments_CheckBox);
            CheckBox checkBox1 = commentsParsingRelativeLayout.findViewById(R.id.Comments_CheckBox1);


            // Parts go in a fixed order: token, forumid (the tid), domain "shiti", Code, the type
            // flags, content, then any attachments.
            List<MultipartBody.Part> requestBodyMap = new ArrayList<>();
            //token
            MultipartBody.Part part = MultipartBody.Part.createFormData("token", SimpleUtils.getUserMessageToken());
            requestBodyMap.add(part);

            MultipartBody.Part part1 = MultipartBody.Part.createFormData("forumid", tid);
            requestBodyMap.add(part1);

            MultipartBody.Part part2 = MultipartBody.Part.createFormData("domain", "shiti");
            requestBodyMap.add(part2);

            MultipartBody.Part part3 = MultipartBody.Part.createFormData("Code", SimpleUtils.code);
            requestBodyMap.add(part3);

            // With neither box checked the post is sent as comment=true. Checking only the note
            // box sends note=true, and checking both sends note=true and Consultation=true, with
            // no comment flag.
            if (checkBox.isChecked() || checkBox1.isChecked()) {
                if (checkBox.isChecked()) {
                    MultipartBody.Part partz = MultipartBody.Part.createFormData("note", "true");
                    requestBodyMap.add(partz);
                }
                if (checkBox1.isChecked()) {
                    MultipartBody.Part partz = MultipartBody.Part.createFormData("Consultation", "true");
                    requestBodyMap.add(partz);
                }
            } else {
                MultipartBody.Part part4 = MultipartBody.Part.createFormData("comment", "true");
                requestBodyMap.add(part4);
            }

            // The editor text is always sent, even when it is empty.
            MultipartBody.Part part5 = MultipartBody.Part.createFormData("content", content);
            requestBodyMap.add(part5);

            if (Comments_Content_layout.getVisibility() == View.VISIBLE) {
                if (imagePath != null && !imagePath.equals("")) {
                    File file = new File(imagePath);
                    RequestBody imgfile = RequestBody.create(MediaType.parse("image/*"), file);
                    MultipartBody.Part part6 = MultipartBody.Part.createFormData("imgfile", file.getName(), imgfile);
                    requestBodyMap.add(part6);
                }
            }

            // Voice is attached under "file" as application/octet-stream, with the same visibility
            // and non-empty checks.
            if (Comments_Recording_layout.getVisibility() == View.VISIBLE) {
                if (recording_text != null && !recording_text.equals("")) {
                    SimpleUtils.setLog(recording_text);
                    File file = new File(recording_text);
                    RequestBody imgfile = RequestBody.create(MediaType.parse("application/octet-stream"), file);
                    MultipartBody.Part part6 = MultipartBody.Part.createFormData("file", file.getName(), imgfile);
                    requestBodyMap.add(part6);
                }
            }

            // The list holds at least six parts (four fixed, one or two flags, content) and at
            // most nine with both attachments.
            return  requestBodyMap;
        } else {
            // Returning null here, after the toast, is what makes the callers skip the network
            // call.
            SimpleUtils.setToast("暂未登录，无法发布");
            return  null;
        }
    }

}
