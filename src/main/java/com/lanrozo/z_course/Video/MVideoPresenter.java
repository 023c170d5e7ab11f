/*
 * Drives the video-course screen. It reads the starting category from the view, wires the title
 * bar, tabs, pull-to-refresh and next-tab button, and requests the course list for the current
 * category. Each successful response is flattened by ispermissions into one list of typed rows
 * (section headers, live sessions, courses). setRecycler binds that list to a new multi-type
 * adapter and routes child clicks to audio, video, courseware, exercise or live pages. The
 * category id lives in the kctype field, which the tab, refresh, button and click handlers all
 * share, so each reload and each opened page uses the category current at that moment.
 */
package com.lanrozo.z_course.Video;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanrozo.z_base.BasePresenter;
import com.lanrozo.z_common.Custom.Dialog.DialogUtil;
import com.lanrozo.z_common.Model.AllDataState;
import com.lanrozo.z_common.MyRoute.RouteActivity;
import com.lanrozo.z_common.NET.RequestObserver;
import com.lanrozo.z_common.UserFule;
import com.lanrozo.z_common.Util.SimpleUtils;
import com.lanrozo.z_common.UtilRecyclerAdapter.MultiRecyclerViewAdapter;
import com.lanrozo.z_course.Model.MVideoModel;
import com.lanrozo.z_course.Net.CourseRequestServiceFactory;
import com.lanrozo.z_course.R;
import com.google.android.material.tabs.TabLayout;
import com.plv.livescenes.feature.login.IPLVSceneLoginManager;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class MVideoPresenter extends BasePresenter<MVideoView> {
    /**
     * Current category id. init sets it from the routed value, and it is replaced whenever a tab
     * is chosen or the next-tab button moves to another tab.
     */
    private int kctype=0;
    /**
     * Categories indexed by tab position. The tab and next-tab handlers read the id at the
     * selected index.
     */
    private List<MVideoModel.kctypebean> kctypebeans;

    private int pagenum=1;
    /**
     * destroyLoginManage destroys it when the activity is destroyed and does nothing while it is
     * null.
     */
    IPLVSceneLoginManager loginManager;
    private int pagemax=0;

    @Override
    public void init() {
        // Copied before setView, because setView's first request reads this field.
        this.kctype=mvpView.getKctype();
        setView();

    }

    @Override
    public void setView() {
        mvpView.getInclude_Title_Close().setOnClickListener(v->mvpView.getThisActivity().finish());
        mvpView.getInclude_Title_Text().setText("视频课程");
        mvpView.getInclude_Title_Share().setImageResource(R.mipmap.xiazai);
        mvpView.getInclude_Title_Share().setVisibility(View.VISIBLE);
        mvpView.getInclude_Title_Share().setOnClickListener(v->{
            RouteActivity.getDownLoadPageActivity();
        });

        // Loads the starting category once the title bar is wired. Later loads come from the tab,
        // refresh and next-tab handlers.
        getRecyclerData(kctype,mvpView.getActivityContext());

        mvpView.getMVideo_TabLayout().addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The selected tab's position picks the category id. Storing it in the field makes
                // refresh and row clicks follow the new category.
                kctype=kctypebeans.get(tab.getPosition()).getId();

                getRecyclerData(kctype,mvpView.getActivityContext());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Reloads the current category but passes a null context, while the tab and button paths
        // pass the activity context.
        mvpView.MVideo_SwipeRefreshLayout().setOnRefreshListener(() -> getRecyclerData(kctype,null));

        mvpView.getIvLeft().setOnClickListener(v -> {
            // Targets the tab one to the right. getSelectedTabPosition returns -1 when no tab is
            // selected, so the target is then the first tab. With 4 tabs and tab 2 selected, the
            // target is 3 and gets selected. With tab 3 selected, the target is 4, which fails the
            // check, and the click does nothing.
            int selectedTabPosition = mvpView.getMVideo_TabLayout().getSelectedTabPosition() + 1;
            if (selectedTabPosition < mvpView.getMVideo_TabLayout().getTabCount()) {
                mvpView.getMVideo_TabLayout().getTabAt(selectedTabPosition).select();
                kctype = kctypebeans.get(selectedTabPosition).getId();
                getRecyclerData(kctype, mvpView.getActivityContext());
            }
        });
    }

    /*获取视频课程列表*/
    private void getRecyclerData(int kctype, Context context) {
        // Requests the list for the given category, with 0 as the second argument. The observer
        // treats state 0 as success and 6 as an expired token, and toasts the server message for
        // any other state.
        CourseRequestServiceFactory.ExamList(new RequestObserver.RequestObserverNext<AllDataState<MVideoModel>>() {
            @Override
            public void Next(AllDataState<MVideoModel> data) {
                // All handling is skipped when mvpView is null. A response that arrives with no
                // view attached changes nothing, not even the refresh spinner.
                if(mvpView != null) {
                    if (data.getState() == 0) {
                        SimpleUtils.setLog(data.getData().toString());
                        // Passes the hint text, the authorised-course hint, and the live, course
                        // and authorised-course lists on to be built into rows and bound.
                        ispermissions(
                                data.getData().getTishi(),
                                data.getData().getSqkcstr(),
                                data.getData().getZblist(),
                                data.getData().getKclist(),
                                data.getData().getSqkclist()
                        );
                    } else if (data.getState()==6){
                        /*token 过期*/
                        new DialogUtil().show1(mvpView.getThisActivity(), data.getMessage(), "确定",
                                new DialogUtil.DialogButtonListener() {
                                    @Override
                                    public void sure() {
                                        // Confirming closes this screen, removes the stored user
                                        // and sets UserFule.pageJumpFlag to 1. Cancel does
                                        // nothing.
                                        mvpView.getThisActivity().finish();
                                        UserFule.RemoveUser(mvpView.getActivityContext());
                                        UserFule.pageJumpFlag = 1;
                                    }

                                    @Override
                                    public void cancel() {

                                    }
                                });
                    }else {
                        SimpleUtils.setToast(data.getMessage());
                    }
                    // Stops the refresh spinner after every handled response, whether or not it
                    // succeeded. onError does the same.
                    mvpView.MVideo_SwipeRefreshLayout().setRefreshing(false);
                }
            }

            @Override
            public void onError() {
                if(mvpView != null) {
                    mvpView.MVideo_SwipeRefreshLayout().setRefreshing(false);
                }
            }

            @Override
            public void getDisposable(Disposable d) {

            }
        }, kctype,0,context);

    }

    /*组装列表数据：直播、课程提示、课程、授权课程*/
    private void ispermissions(String tishi, String sqkcstr, List<MVideoModel.zblistbean> zblist, List<MVideoModel.listbean> kclist, List<MVideoModel.listbean> sqkclist) {
        // Rows appear in a fixed order: live header and live sessions, hint header and courses,
        // then authorised-course header and authorised courses. Type 0 rows carry a header string,
        // type 1 a course bean and type 2 a live bean, each paired with its layout. For example, 2
        // live sessions, a non-empty tishi, 3 courses, an empty sqkcstr and 1 authorised course
        // give 1+2+1+3+0+1 = 8 rows.
        List<AllDataState> allDataStateList=new ArrayList<>();

        //-------------------------直播
        if (zblist!=null && zblist.size()!=0){
            // The live header is added only when at least one live session exists. The two hint
            // headers below are likewise skipped when their text is null or empty.
            allDataStateList.add(new AllDataState("即将或正在直播",0,R.layout.mvideo_recycler_item1));
        }

        for (MVideoModel.zblistbean zblistbean : zblist) {
            SimpleUtils.setLog(zblistbean.toString());
            allDataStateList.add(new AllDataState(zblistbean,2,R.layout.mvideo_recycler_item2));//直播
        }

        if (tishi!=null && !tishi.equals(""))
            allDataStateList.add(new AllDataState(tishi,0,R.layout.mvideo_recycler_item1));//课程提示

        for (MVideoModel.listbean listbean : kclist) {
            allDataStateList.add(new AllDataState(listbean,1,R.layout.mvideo_recycler_item));
        }

        if (sqkcstr!=null && !sqkcstr.equals(""))
            allDataStateList.add(new AllDataState(sqkcstr,0,R.layout.mvideo_recycler_item1));//授权课程提示

        for (MVideoModel.listbean listbean : sqkclist) {
            allDataStateList.add(new AllDataState(listbean,1,R.layout.mvideo_recycler_item));//授权
        }

        // Each response builds a new adapter from this list instead of updating the existing one.
        setRecycler(allDataStateList);
    }


    /**
     * The child-click listener indexes this same list by adapter position, so a tapped row's
     * position leads straight to its bean.
     */
    private void setRecycler(List<AllDataState> allDataStateList){
        int[] ints = {R.layout.mvideo_recycler_item1, R.layout.mvideo_recycler_item, R.layout.mvideo_recycler_item2};
        /*列表 设置布局*/
        MultiRecyclerViewAdapter allAdapter = new MultiRecyclerViewAdapter(allDataStateList, new MultiRecyclerViewAdapter.MultiAdapterCallback() {
            @Override
            public void convert(BaseViewHolder helper, AllDataState allDataState) {
                // Type 0 is a header and type 1 a course. Any other type is bound as a live
                // session.
                if (allDataState.getItemType()==0){
                    helper.setText(R.id.MVideo_RecyclerView_String,(String)allDataState.getData());//分组提示文字
                }else {
                    if (allDataState.getItemType()==1){
                        MVideoModel.listbean listbean=(MVideoModel.listbean) allDataState.getData();
                        helper.setText(R.id.MVideo_RecyclerView_Title,listbean.getZsname());
                        if (listbean.getSpstr()!=null){
                            // When spstr is present, the title becomes spstr, the character 一 and
                            // the course name. The span over the first spstr.length()+1 characters
                            // uses colour 0, which is fully transparent, so the status prefix
                            // keeps its space but only the name is visible. With spstr 已看 (2
                            // characters), the span covers characters 0 to 3, which is the status
                            // and the separator.
                            SpannableStringBuilder ssb = new SpannableStringBuilder(listbean.getSpstr() + "一" + listbean.getZsname());
                            ForegroundColorSpan ss = new ForegroundColorSpan(0);
                            ssb.setSpan(ss, 0, listbean.getSpstr().length() + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            helper.setText(R.id.MVideo_RecyclerView_Title,ssb);
                            helper.setText(R.id.video_status, listbean.getSpstr());
                            // The badge background follows the exact status text: one drawable for
                            // 未看, one for 已看, and a default for anything else.
                            if (listbean.getSpstr().equals("未看")) {
                                helper.getView(R.id.video_status).setBackground(mvpView.getActivityContext().getDrawable(R.drawable.video_status_weikan));
                            } else if (listbean.getSpstr().equals("已看")) {
                                helper.getView(R.id.video_status).setBackground(mvpView.getActivityContext().getDrawable(R.drawable.video_status_yikan));
                            } else {
                                helper.getView(R.id.video_status).setBackground(mvpView.getActivityContext().getDrawable(R.drawable.video_status));
                            }
                        }

                        // A null or empty courseware URL gives a grey label showing kjtext, or 无课件
                        // when kjtext is null. Otherwise the label is blue and shows kjtext, or
                        // 课件.
                        if (listbean.getKjurl()==null || listbean.getKjurl().equals("")){
                            helper.setText(R.id.MVideo_RecyclerView_KeJian,listbean.getKjtext()!=null?listbean.getKjtext():"无课件");
                            ((TextView) helper.getView(R.id.MVideo_RecyclerView_KeJian)).setTextColor(0xff999999);
                            helper.getView(R.id.MVideo_RecyclerView_KeJian).setBackgroundResource(R.drawable.text_style_e6);
                        }else {
                            helper.setText(R.id.MVideo_RecyclerView_KeJian,listbean.getKjtext()!=null?listbean.getKjtext():"课件");
                            ((TextView) helper.getView(R.id.MVideo_RecyclerView_KeJian)).setTextColor(0xff4271e5);
                            helper.getView(R.id.MVideo_RecyclerView_KeJian).setBackgroundResource(R.drawable.text_style);
                        }

                        // The exercise label is 习题， followed by xtstr. Text containing 重做 is shown
                        // in green, and text containing 未做 in red, so xtstr 未做 shows 习题，未做 in red.
                        // Any other text replaces the label with xtstr alone, in grey.
                        helper.setText(R.id.MVideo_RecyclerView_isKeJian,"习题，"+listbean.getXtstr());
                        if (listbean.getXtstr()==null || listbean.getXtstr().contains("重做")){
                            ((TextView) helper.getView(R.id.MVideo_RecyclerView_isKeJian)).setTextColor(0xff32b16c);
                            helper.getView(R.id.MVideo_RecyclerView_isKeJian).setBackgroundResource(R.drawable.text_style1);
                        }else if (listbean.getXtstr()==null || listbean.getXtstr().contains("未做")){
                            ((TextView) helper.getView(R.id.MVideo_RecyclerView_isKeJian)).setTextColor(0xffff4e50);
                            helper.getView(R.id.MVideo_RecyclerView_isKeJian).setBackgroundResource(R.drawable.text_style4);
                        }else {
                            helper.setText(R.id.MVideo_RecyclerView_isKeJian,listbean.getXtstr());
                            ((TextView) helper.getView(R.id.MVideo_RecyclerView_isKeJian)).setTextColor(0xff999999);
                            helper.getView(R.id.MVideo_RecyclerView_isKeJian).setBackgroundResource(R.drawable.text_style_e6);
                        }

                        // A ypfou of 1 marks available audio and shows a white 音频 tag. Any other
                        // value shows a grey 无音频 tag. The click handler below applies the same
                        // test.
                        if (listbean.getYpfou()==1){
                            ((TextView) helper.getView(R.id.MVideo_RecyclerView_Biao)).setTextColor(0xFFFFFFFF);
                            ((TextView) helper.getView(R.id.MVideo_RecyclerView_Biao)).setText("音频");
                            helper.getView(R.id.MVideo_RecyclerView_Biao).setBackgroundResource(R.drawable.text_style2);
                        }else {
                            ((TextView) helper.getView(R.id.MVideo_RecyclerView_Biao)).setTextColor(0xff999999);
                            ((TextView) helper.getView(R.id.MVideo_RecyclerView_Biao)).setText("无音频");
                            helper.getView(R.id.MVideo_RecyclerView_Biao).setBackgroundResource(R.drawable.text_style_e6);
                        }
                    }else {
                        MVideoModel.zblistbean zblistbean=(MVideoModel.zblistbean) allDataState.getData();
                        helper.setText(R.id.MVideo_RecyclerView_ZB_Title,zblistbean.getTitle());

                        // Live rows reuse the courseware labelling on their time view. It is grey
                        // with kjtext or 无课件 when there is no URL, and blue with kjtext or 课件
                        // otherwise.
                        if (zblistbean.getKjurl()==null || zblistbean.getKjurl().equals("")){
                            helper.setText(R.id.MVideo_RecyclerView_ZB_Time,zblistbean.getKjtext()!=null?zblistbean.getKjtext():"无课件");
                            ((TextView) helper.getView(R.id.MVideo_RecyclerView_ZB_Time)).setTextColor(0xff999999);
                            helper.getView(R.id.MVideo_RecyclerView_ZB_Time).setBackgroundResource(R.drawable.text_style_e6);
                        }else {
                            helper.setText(R.id.MVideo_RecyclerView_ZB_Time,zblistbean.getKjtext()!=null?zblistbean.getKjtext():"课件");
                            ((TextView) helper.getView(R.id.MVideo_RecyclerView_ZB_Time)).setTextColor(0xff4271e5);
                            helper.getView(R.id.MVideo_RecyclerView_ZB_Time).setBackgroundResource(R.drawable.text_style);
                        }

                        // The listener is set on every bind and captures this row's bean. A
                        // recycled view therefore opens the courseware of the row it currently
                        // shows, or toasts 无课件.
                        helper.getView(R.id.MVideo_RecyclerView_ZB_Time).setOnClickListener((v)->{
                            if (zblistbean.getKjurl() != null && !zblistbean.getKjurl().equals("")) {
                                RouteActivity.getPageActivity(zblistbean.getKjurl());
                            } else {
                                SimpleUtils.setToast("无课件");
                            }
                        });

                    }
                }
            }
        });
        // Only taps on these view ids reach the child-click listener set below.
        allAdapter.addChildClickViewIds(R.id.MVideo_RecyclerView_KeJian,R.id.MVideo_RecyclerView_isKeJian
                ,R.id.ll_bg,R.id.MVideo_RecyclerView_Biao,R.id.MVideo_RecyclerView_Gao, R.id.MVideo_RecyclerView_ZB_But);

        mvpView.MVideo_RecyclerView().setAdapter(allAdapter);
        mvpView.MVideo_RecyclerView().setLayoutManager(SimpleUtils.getRecyclerLayoutManager(true,0));

        allAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Each branch casts the row's data according to the tapped view. The audio, recording,
            // row-background, courseware and exercise views expect a course bean, and the live
            // button expects a live bean.
            if (view.getId()==R.id.MVideo_RecyclerView_Biao) {
                MVideoModel.listbean listbean = (MVideoModel.listbean) allDataStateList.get(position).getData();
                if (listbean.getYpfou() == 1) {
                   // Opens the audio player for this course in the category current at click time,
                   // passing false as the last argument.
                   RouteActivity.getMp3Activity(listbean.getVsid(), kctype, false);
                }else {
                    SimpleUtils.setToast("无音频");
                }
            }else if(view.getId()==R.id.MVideo_RecyclerView_Gao){
                MVideoModel.listbean listbean1 = (MVideoModel.listbean) allDataStateList.get(position).getData();
                if (listbean1.getSpfou() == 1) {
                    // When spfou is 1, the recording view opens the video list for the current
                    // category and course with 1 as the third argument. The row background below
                    // does the same with 0. When spfou is not 1, both toast the course prompt, or
                    // a default upload notice if the prompt is null.
                    RouteActivity.getVideoListActivity(kctype+"", listbean1.getVsid()+"", "1",listbean1.isPlay_mode());
                }else {
                    if (listbean1.getPrompt() != null) {
                        SimpleUtils.setToast(listbean1.getPrompt());
                    }else {
                        SimpleUtils.setToast("暂未上传，课后1-3个工作日上传录播视频");
                    }
                }
            }else if (view.getId() == R.id.ll_bg){
                MVideoModel.listbean listbean2 = (MVideoModel.listbean) allDataStateList.get(position).getData();
                if (listbean2.getSpfou() == 1) {
                    RouteActivity.getVideoListActivity(kctype+"", listbean2.getVsid()+"", "0",listbean2.isPlay_mode());
                }else {
                    if (listbean2.getPrompt() != null) {
                        SimpleUtils.setToast(listbean2.getPrompt());
                    }else {
                        SimpleUtils.setToast("暂未上传，课后1-3个工作日上传录播视频");
                    }
                }
            } else if (view.getId() == R.id.MVideo_RecyclerView_ZB_But) {
                MVideoModel.zblistbean zblistbean = (MVideoModel.zblistbean) allDataStateList.get(position).getData();
                //直播
                if (zblistbean.isPlay_mode()) {
                    if (zblistbean.getVsid() != null) {
                        SimpleUtils.loginLive(zblistbean.getVsid(), zblistbean.getVid(), mvpView.getActivityContext());
                    }
                    CourseRequestServiceFactory.zhibo_StudySys(zblistbean.getPolyv_Channelid());
                }else {
                    RouteActivity.getPageActivity(zblistbean.getZburl());
                }
            }else if (view.getId() == R.id.MVideo_RecyclerView_KeJian){
                MVideoModel.listbean listbean3 = (MVideoModel.listbean) allDataStateList.get(position).getData();
                // Courseware opens only for a non-empty URL. Otherwise the tap does nothing, while
                // the live row's listener toasts in that case.
                if (!TextUtils.isEmpty(listbean3.getKjurl())) {
                    RouteActivity.getPageActivity(listbean3.getKjurl());
                }
            }else if (view.getId() == R.id.MVideo_RecyclerView_isKeJian){
                MVideoModel.listbean listbean3 = (MVideoModel.listbean) allDataStateList.get(position).getData();
                // A zsdxtid of 0 means no linked exercise, and the tap is ignored. Otherwise
                // answer_middle is called with the course menu, this id, and fixed zero and empty
                // arguments.
                if (listbean3.getZsdxtid() != 0) {
                    SimpleUtils.answer_middle(mvpView.getActivityContext(), listbean3.getMenu(), 0, listbean3.getZsdxtid(), 0, "", 0, 0);
                }
            }
        });
    }

    /**
     * Called from the activity's onDestroy. It destroys the login manager only if one is set.
     */
    void destroyLoginManage() {
        if (loginManager != null) {
            loginManager.destroy();
        }
    }

}
