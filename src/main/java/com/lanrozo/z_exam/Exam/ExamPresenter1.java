/*
 * Drives the exam home screen: it fills a subject spinner from the shared public model, builds one
 * header view (menu row, banner, rolling tips), and loads course-home data and the audition course
 * list for whichever subject is selected. setView wires everything in a fixed order, and
 * initMenuAdapter must run before either request because both callbacks write into headView. The
 * two requests run independently, and each turns off the pull-to-refresh indicator when it returns
 * or fails. Each list load builds a fresh adapter and re-attaches the same headView as its header,
 * while courseHomeModel keeps the latest home data for menu and tip clicks.
 */
package com.lanrozo.z_exam.Exam;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrozo.z_base.BasePresenter;
import com.lanrozo.z_common.Model.PublicModel;
import com.lanrozo.z_common.MyRoute.RouteActivity;
import com.lanrozo.z_common.NET.RequestObserver;
import com.lanrozo.z_common.UserFule;
import com.lanrozo.z_common.Util.GlideUtil;
import com.lanrozo.z_common.Util.SimpleUtils;
import com.lanrozo.z_common.UtilRecyclerAdapter.SimpleRecyclerViewAdapter;
import com.lanrozo.z_exam.Model.AuditionModel;
import com.lanrozo.z_exam.Model.CourseHomeModel;
import com.lanrozo.z_exam.Net.ExamRequestServiceFactory;
import com.lanrozo.z_exam.R;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.knowledge.mnlin.RollTextView;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class ExamPresenter1 extends BasePresenter<ExamView1> {
    /**
     * Menu labels. Index i pairs with menuIcon[i] and with case i in the menu click switch, so all
     * three must keep the same order.
     */
    String[] menu = {"精品课", "免费课", "面授课", "我的课程"};
    int[] menuIcon = {R.mipmap.jingpinke, R.mipmap.mianfeike, R.mipmap.mianshouke, R.mipmap.mekecheng};
    /**
     * Filled from menu in initMenuAdapter and read by the row binder by adapter position.
     */
    List<String> menuList = new ArrayList<>();
    /**
     * Latest successful course-home data. It stays null until getData first succeeds, so menu
     * entries 0 and 2 do nothing before then.
     */
    CourseHomeModel.DataBean courseHomeModel;
    /**
     * A single header inflated once in initMenuAdapter and reused by every list adapter. It holds
     * the menu row, the banner and the rolling tips.
     */
    View headView;
    /**
     * True until the first list adapter is installed. After that, getChapterList detaches headView
     * from its old parent before it is added again.
     */
    boolean flag = true;
    @Override
    public void init() {
        setView();
    }

    @Override
    public void setView() {
        // Order matters here. Spinner items must exist before changeSpinner selects one, and
        // headView must be inflated before the getData and getChapterList callbacks write into it.
        Spinner();
        initMenuAdapter();
        changeSpinner();
        getData();
        getChapterList();
        mvpView.Exam_SwipeRefreshLayout().setColorSchemeColors(Color.RED, Color.BLUE,
                Color.GREEN);
        // On pull-to-refresh, a logged-in user gets the spinner reset to their own subject and a
        // guest goes back to index 0, then both requests reload. Each callback clears the
        // refreshing state, so whichever finishes first stops the indicator.
        mvpView.Exam_SwipeRefreshLayout().setOnRefreshListener(() -> {
            if (UserFule.GetUser(mvpView.getActivityContext()) != null) {
                //更换课程
                changeSpinner();

            }else {
                mvpView.Exam_Spinner().setSelectedIndex(0);
            }
            getData();// 开始刷新，这里一般是网络数据的请求，最终需要设setReFreshing(false)
            getChapterList();
        });
        mvpView.ivJumpMe().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // No token means not logged in, so this opens the login screen with a prompt
                // instead of jumping. Menu entry 3 makes the same check.
                if (SimpleUtils.getUserMessageToken() == null) {
                    RouteActivity.getWeiXinLoginActivity();
                    SimpleUtils.setToast("暂未登录，请先登录！");
                } else {
                    mvpView.getMainPageJump().PageJump(4,0);
                }
            }
        });

        mvpView.tvConsultation().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 判断是否安装QQ客户端
                if (SimpleUtils.checkApkExist(mvpView.getActivityContext(), "com.tencent.mobileqq")&&SimpleUtils.getPUBMODEL().getKefuPath()!=null&&!SimpleUtils.getPUBMODEL().getKefuPath().equals("")){
                    String kefuPath= SimpleUtils.getPUBMODEL().getKefuPath();
                    mvpView.getActivityContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(kefuPath)));
                }else {
                    RouteActivity.getPageActivity("https://m.exam-service.example/livechat.html?from=app");
                }

            }
        });


    }

    /**
     * 获取广告图等
     */
    public void getData() {
        // Without the public model there is no subject list to index, so this only stops the
        // refresh indicator and returns.
        if (SimpleUtils.getPUBMODEL() == null) {
            mvpView.Exam_SwipeRefreshLayout().setRefreshing(false);
            return;
        }
        // The subject code comes from the spinner's selected index into the same examKemu list
        // Spinner() used for its items, so spinner index p maps to entry p.
        ExamRequestServiceFactory.Exam(SimpleUtils.getPUBMODEL().getExamKemu().get(mvpView.Exam_Spinner().
                        getSelectedIndex()).getKemu(),
                mvpView.getActivityContext(), new RequestObserver.RequestObserverNext<CourseHomeModel>() {
                    @Override
                    public void Next(CourseHomeModel courseHomeModel) {
                        // State 0 is treated as success. Any other state shows the server message
                        // as a toast.
                        if (courseHomeModel.getState() == 0) {
                            // Qualified with ExamPresenter1.this because the callback parameter
                            // shadows the field.
                            ExamPresenter1.this.courseHomeModel=courseHomeModel.getData();
                            setBanner(courseHomeModel.getData().getSliderImg());
                            RollTextView rtv=headView.findViewById(R.id.rtv_temp);
                            // Shows one tip at a time, rolling at interval 3000. The click handler
                            // reads the field at click time, so it opens the peixunUrl from the
                            // latest successful load.
                            rtv.setAppearCount(1).setInterval(3000).setOrderVisible(false).setEndText("",true).
                                    setLayoutResource( R.layout.item_roll_text_view).setRollDirection(0).setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    RouteActivity.getPageActivity(ExamPresenter1.this.courseHomeModel.getPeixunUrl());
                                }
                            }).refreshData(courseHomeModel.getData().getTips());
                        } else {
                            SimpleUtils.setToast(courseHomeModel.getMessage());
                        }
                        // Runs for both the success and the non-zero state, so a server-side
                        // failure also ends the refresh.
                        mvpView.Exam_SwipeRefreshLayout().setRefreshing(false);
                    }

                    @Override
                    public void onError() {
                        mvpView.Exam_SwipeRefreshLayout().setRefreshing(false);
                    }

                    @Override
                    public void getDisposable(Disposable disposable) {
                    }
                });
    }

    /**
     * 获取课程列表数据
     */
    public void getChapterList() {
        // Same guard as in getData: no public model means no subject to request.
        if (SimpleUtils.getPUBMODEL() == null) {
            mvpView.Exam_SwipeRefreshLayout().setRefreshing(false);
            return;
        }
        ExamRequestServiceFactory.AuditionList(SimpleUtils.getPUBMODEL().getExamKemu().get(mvpView.Exam_Spinner().
                        getSelectedIndex()).getKemu(), 0,
                mvpView.getActivityContext(), new RequestObserver.RequestObserverNext<AuditionModel>() {
                    @Override
                    public void Next(AuditionModel auditionModel) {
                        if (auditionModel.getState() == 0) {
                            // A View can have only one parent, and headView is still attached to
                            // the previous adapter's header. Removing it first lets initAdapter
                            // add it to the new adapter without Android's already-has-a-parent
                            // exception. On the first load flag is true and headView has no parent
                            // yet.
                            if(!flag && ((ViewGroup)headView.getParent())!=null){
                                ((ViewGroup)headView.getParent()).removeView(headView);
                            }

                            initAdapter(auditionModel.getData());
                        } else {
                            SimpleUtils.setToast(auditionModel.getMessage());
                        }
                        mvpView.Exam_SwipeRefreshLayout().setRefreshing(false);
                    }

                    @Override
                    public void onError() {
                        mvpView.Exam_SwipeRefreshLayout().setRefreshing(false);
                    }

                    @Override
                    public void getDisposable(Disposable disposable) {
                    }
                });
    }

    /**
     * Rebinds the banner inside headView to this load's slides. Each image is stretched to fill
     * its view, and a click opens the URL of the slide at that position in body.
     */
    private void setBanner(List<CourseHomeModel.DataBean.SliderImgBean> body) {
        ((BGABanner)headView.findViewById(R.id.Main_BGABanner)).setAdapter((BGABanner.Adapter<ImageView, CourseHomeModel.DataBean.SliderImgBean>) (banner, itemView, model, position) -> {
            itemView.setScaleType(ImageView.ScaleType.FIT_XY);
            GlideUtil.displayImage(mvpView.getThisActivity(), model.getSrc(), itemView);
        });
        ((BGABanner)headView.findViewById(R.id.Main_BGABanner)).setData(body,null);
        ((BGABanner)headView.findViewById(R.id.Main_BGABanner)).setDelegate((banner, itemView, model, position) ->
                RouteActivity.getPageActivity(body.get(position).getUrl()));
    }

    /**
     * Selects the spinner entry whose kemuname equals the logged-in user's subject. If several
     * entries match, the last one wins, and if none match, the selection is left as it was. For
     * guests it only writes the log line.
     */
    public void changeSpinner() {
        Log.i("ExamFragment--", UserFule.GetUser(mvpView.getActivityContext()) == null ?
                "未登录" : "已登录");
        if (UserFule.GetUser(mvpView.getActivityContext()) != null) {
            if (SimpleUtils.getPUBMODEL() == null) return;

            for (int p = 0; p < SimpleUtils.getPUBMODEL().getExamKemu().size(); p++) {
                if (UserFule.GetUser(mvpView.getActivityContext()).getKemu().
                        equals(SimpleUtils.getPUBMODEL().getExamKemu().get(p).getKemuname())) {
                    mvpView.Exam_Spinner().setSelectedIndex(p);
                }
            }

        }


    }

    /**
     * Fills the spinner with subject names in examKemu order and reloads both the list and the
     * home data whenever another subject is picked.
     */
    private void Spinner() {
        if (SimpleUtils.getPUBMODEL() == null) return;
        List<String> kemunames = new ArrayList<>();
        for (PublicModel.ExamKemuBean s : SimpleUtils.getPUBMODEL().getExamKemu()) {
            kemunames.add(s.getKemuname());
        }
        mvpView.Exam_Spinner().setItems(kemunames);
        mvpView.Exam_Spinner().setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<String>() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, String item) {
                getChapterList();
                getData();
            }
        });

    }


    /**
     * Builds headView and its four-entry menu. It appends to menuList on every call.
     */
    private void initMenuAdapter() {
        for (int i = 0; i < menu.length; i++) {
            menuList.add(menu[i]);
        }

        SimpleRecyclerViewAdapter simpleRecyclerViewAdapter = new SimpleRecyclerViewAdapter(R.layout.item_day_presenter_menu,
                mvpView.getActivityContext(), menuList
                , (holder, o) -> {
            // The binder ignores the item argument and indexes menuIcon and menuList by adapter
            // position, so it relies on the list order matching the arrays.
            holder.setImageDrawable(R.id.iv_menu_icon, mvpView.getThisActivity().getResources().getDrawable(menuIcon[holder.getAdapterPosition()]));
            holder.setTextColor(R.id.tv_menu, mvpView.getThisActivity().getResources().getColor(R.color.black));
            holder.setText(R.id.tv_menu, menuList.get(holder.getAdapterPosition()));
        });
        // Inflated with no root, so headView starts without a parent and can be added as a header
        // on the first list load.
        headView = mvpView.getThisActivity().getLayoutInflater().inflate(R.layout.headview_exam_presenter_chapter, null);
        ((RecyclerView)headView.findViewById(R.id.rcv_menu)).setAdapter(simpleRecyclerViewAdapter);
        ((RecyclerView)headView.findViewById(R.id.rcv_menu)).setLayoutManager(SimpleUtils.getRecyclerLayoutManager(false, 4));
        simpleRecyclerViewAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Positions follow the menu array. Entries 0 and 2 open URLs from the last
                // course-home data, 1 opens the audition course list for the selected subject, and
                // 3 needs a login before jumping to page 4.
                switch (position) {
                    case 0:
                        if (courseHomeModel != null) {
                            RouteActivity.getPageActivity(courseHomeModel.getPeixunUrl());
                        }
                        break;
                    case 1:
                        RouteActivity.getAuditionCourse(SimpleUtils.getPUBMODEL().getExamKemu().get(mvpView.Exam_Spinner().getSelectedIndex()).getKemu());
                        break;
                    case 2:
                        if (courseHomeModel != null) {
                            RouteActivity.getPageActivity(courseHomeModel.getMianshouUrl());
                        }
                        break;
                    case 3:
                        if (SimpleUtils.getUserMessageToken() == null) {
                            RouteActivity.getWeiXinLoginActivity();
                            SimpleUtils.setToast("暂未登录，请先登录！");
                        } else {
                            mvpView.getMainPageJump().PageJump(4,0);
                        }
                        break;
                }

            }
        });

    }

    /**
     * Builds a fresh list adapter for each load, with headView as its header and a footer view.
     * The footer and tv_more in the header both open the full audition course list for the subject
     * selected at click time.
     */
    private void initAdapter(List<AuditionModel.DataBean> model) {
        View mView = View.inflate(mvpView.getActivityContext(),R.layout.foot_view, null);
        MyAdapter musicRecyclerAdapter = new MyAdapter(R.layout.item_exam_presenter_rcv,model);
        musicRecyclerAdapter.addHeaderView(headView);
        musicRecyclerAdapter.addFooterView(mView);
        mView.setOnClickListener(v -> {
            RouteActivity.getAuditionCourse(SimpleUtils.getPUBMODEL().getExamKemu().get(mvpView.Exam_Spinner().getSelectedIndex()).getKemu());
        });


        mvpView.rcvChapter().setAdapter(musicRecyclerAdapter);
        mvpView.rcvChapter().setLayoutManager(SimpleUtils.getRecyclerLayoutManager(true, 0));
        // Marks headView as attached, so the next successful load detaches it first.
        flag=false;
        ((TextView)headView.findViewById(R.id.tv_more)).setOnClickListener(v -> {
            RouteActivity.getAuditionCourse(SimpleUtils.getPUBMODEL().getExamKemu().get(mvpView.Exam_Spinner().getSelectedIndex()).getKemu());
        });
        // Item clicks require a login. The id and play mode are read from this load's model list
        // at the clicked position.
        musicRecyclerAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (SimpleUtils.getUserMessageToken() == null) {
                    RouteActivity.getWeiXinLoginActivity();
                    SimpleUtils.setToast("暂未登录，请先登录！");
                } else {
                    RouteActivity.getAuditionCourseDetailA(model.get(position).getId(),model.get(position).isPlay_mode());
                }
            }
        });
    }



    /**
     * Row adapter. It is non-static so it can use the presenter's mvpView as the Glide context.
     */
    public class MyAdapter extends BaseQuickAdapter<AuditionModel.DataBean, BaseViewHolder> {

        public MyAdapter(int layoutResId, @Nullable List<AuditionModel.DataBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, AuditionModel.DataBean item) {
            helper.setText(R.id.tv_title,item.getTitle());
            helper.setText(R.id.tv_time,item.getHit());
            // Type 0 rows show the overlay layout, with title and teacher drawn over iv_bg2. Other
            // types show only the plain iv_bg image. Both branches set both visibilities because
            // rows are recycled and would otherwise keep the previous item's layout.
            if(item.getImg_type()==0){
                helper.getView(R.id.rl_bg).setVisibility(View.VISIBLE);
                helper.getView(R.id.iv_bg).setVisibility(View.GONE);

                Glide.with(mvpView.getActivityContext()).load(item.getImg()).into((ImageView)helper.getView(R.id.iv_bg2));
                helper.setText(R.id.tv_img_title,item.getTitle());
                helper.setText(R.id.tv_teacher,item.getTeacher());
            }else{
                helper.getView(R.id.rl_bg).setVisibility(View.GONE);
                helper.getView(R.id.iv_bg).setVisibility(View.VISIBLE);
                Glide.with(mvpView.getActivityContext()).load(item.getImg()).into((ImageView)helper.getView(R.id.iv_bg));
            }
        }
    }

}
