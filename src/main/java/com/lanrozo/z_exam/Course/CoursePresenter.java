/*
 * Drives the course home screen. It picks an exam subject, requests three server responses for
 * that subject, and binds them into the view's banner, menu grid, marquee and course lists, wiring
 * each list's clicks to routes. The chosen subject is kept in examKemuBean: it starts as the first
 * entry of the shared subject list, is then replaced by the entry matching the logged-in user, and
 * can later be changed with the popup picker. Every request and the "more" buttons read it.
 * getData is the one reload path: it runs at setup, on pull-to-refresh and after a subject change,
 * and its home response is kept in courseHomeModel for later clicks.
 */
package com.lanrozo.z_exam.Course;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanrozo.z_base.BasePresenter;
import com.lanrozo.z_common.Custom.ExamChangePopopView;
import com.lanrozo.z_common.Model.NavigationbarModel;
import com.lanrozo.z_common.Model.PublicModel;
import com.lanrozo.z_common.MyRoute.RouteActivity;
import com.lanrozo.z_common.NET.RequestObserver;
import com.lanrozo.z_common.UserFule;
import com.lanrozo.z_common.Util.GlideUtil;
import com.lanrozo.z_common.Util.SimpleUtils;
import com.lanrozo.z_common.UtilRecyclerAdapter.SimpleRecyclerViewAdapter;
import com.lanrozo.z_exam.Model.AuditionModel;
import com.lanrozo.z_exam.Model.CourseHomeModel;
import com.lanrozo.z_exam.Model.LiveModel;
import com.lanrozo.z_exam.Net.ExamRequestServiceFactory;
import com.lanrozo.z_exam.R;
import com.gongwen.marqueen.MarqueeFactory;
import com.gongwen.marqueen.MarqueeView;

import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * Presenter for CourseView; mvpView comes from BasePresenter. The setup chain init, then setView,
 * must run before the click handlers here can fire, because it installs them.
 */
public class CoursePresenter extends BasePresenter<CourseView> {
    /**
     * Currently selected exam subject. It is null until Spinner or changeSpinner finds one, and
     * while it is null all three requests and both subject-based "more" buttons do nothing.
     */
    PublicModel.ExamKemuBean examKemuBean;
    /**
     * Data part of the last home response whose state was 0. It stays null until then, which is
     * why the "more" handlers check it before use.
     */
    CourseHomeModel.DataBean courseHomeModel;


    /**
     * Setup entry point; it only delegates to setView so the whole screen is wired in one place.
     */
    @Override
    public void init() {
        setView();
    }

    /**
     * Order matters here: Spinner sets a default subject, changeSpinner may replace it with the
     * user's own, and only then does getData load content for the result.
     */
    @Override
    public void setView() {
        // Picks the first subject and makes the title clickable; if the shared model or its
        // subject list is missing, both steps are skipped.
        Spinner();
        //初始化下拉列表
        changeSpinner();
        // First load. Without a subject it only clears the refresh indicator.
        getData();
        // ARGB value with full alpha, so the spinner draws in an opaque blue.
        mvpView.getCourse_SwipeRefreshLayout().setColorSchemeColors(0xFF188EEE);
        // Pull-to-refresh reruns the full getData, so all three requests go out again for the
        // current subject.
        mvpView.getCourse_SwipeRefreshLayout().setOnRefreshListener(() -> {

            getData();

        });
        // The search screen opens with an empty query string.
        mvpView.getLlExamSearch().setOnClickListener(view -> {
            //跳转搜索
            RouteActivity.getSearchActivity("");
        });
        // The support page address comes from the shared public model, read at click time rather
        // than at setup.
        mvpView.getLlExamService().setOnClickListener(view -> {
            //跳转客服
            RouteActivity.getPageActivity(SimpleUtils.getPUBMODEL().getKefuPath());
        });
        // Opens the "more" page of the zhibo section of the last home response. Nothing happens
        // before a successful load or when that section or its URL is empty.
        mvpView.getTvLivingMore().setOnClickListener(view -> {
            if (courseHomeModel == null || courseHomeModel.getZhibo() == null)
                return;
            if (!TextUtils.isEmpty(courseHomeModel.getZhibo().getMore_url())) {
                RouteActivity.getPageActivity(courseHomeModel.getZhibo().getMore_url());
            }
        });
        // Same pattern as the living "more" button, but it reads the px_class section of the home
        // data.
        mvpView.getTvTrainMore().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (courseHomeModel == null ||
                        courseHomeModel.getPx_class() == null)
                    return;
                if (!TextUtils.isEmpty(courseHomeModel.getPx_class().getMore_url())) {
                    RouteActivity.getPageActivity(courseHomeModel.getPx_class().getMore_url());
                }
            }
        });
        // Unlike the two buttons above, this one and the audition button need only a selected
        // subject, not loaded home data. They pass the subject's kemu value to a dedicated list
        // screen.
        mvpView.getTvLiveMore().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (examKemuBean == null) return;
                RouteActivity.getLiveCourseActivity(examKemuBean.getKemu());
            }
        });
        mvpView.getTvAuditionMore().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (examKemuBean == null) return;
                RouteActivity.getAuditionCourse(examKemuBean.getKemu());
            }
        });

    }

    /**
     * Reload for the current subject. It starts the audition and live requests, each of which
     * checks the guard on its own, then the home request. Every response clears the refresh
     * indicator by itself, so the spinner stops as soon as any one of them returns.
     */
    public void getData() {
        getAuditionList();
        getLiveList();
        // Both sub-requests have already returned early under this same condition, so here the
        // only thing left to do is end a refresh the user may have started.
        if (SimpleUtils.getPUBMODEL() == null || examKemuBean == null) {
            // A sticky event can call this before getViews has run.
            if (mvpView.getCourse_SwipeRefreshLayout() != null)
                mvpView.getCourse_SwipeRefreshLayout().setRefreshing(false);
            return;
        }
        // Flipping is stopped before the request; initMarqueeView restarts it with the new tips
        // only after a successful response, so a failed load leaves the marquee still.
        mvpView.getMarqueeView().stopFlipping();
        // The home request takes the subject's kemu value and the activity context; results arrive
        // through the Next and onError callbacks.
        ExamRequestServiceFactory.Exam(examKemuBean.getKemu(), mvpView.getActivityContext(), new RequestObserver.RequestObserverNext<CourseHomeModel>() {
            @Override
            public void Next(CourseHomeModel homeModel) {
                // A state of 0 marks success. Only then is courseHomeModel replaced, so a failed
                // reload keeps the previous data for the "more" buttons and the marquee click.
                if (homeModel.getState() == 0) {
                    courseHomeModel = homeModel.getData();
                    /**首页轮播*/
                    setBanner(homeModel.getData().getSliderImg());
                    /**首页小按钮*/
                    initMenuAdapter(homeModel.getData().getNavigationbar());
                    /**直播课程*/
                    initLivingAdapter(homeModel.getData().getZhibo());
                    /***顶部轮播*/
                    initMarqueeView(homeModel.getData().getTips());
                    /**封装特训课程*/
                    initTrainAdapter(homeModel.getData().getPx_class());
                    /**我们的优势*/
                    initAdvantageAdapter(homeModel.getData().getAdvantage());
                } else
                    SimpleUtils.setToast(homeModel.getMessage());
                // Cleared on both branches, so an error message still ends the pull-to-refresh
                // animation.
                mvpView.getCourse_SwipeRefreshLayout().setRefreshing(false);
            }

            @Override
            public void onError() {
                // A failed request also ends the refresh animation; no message is shown here.
                mvpView.getCourse_SwipeRefreshLayout().setRefreshing(false);
            }

            // The subscription handle is not kept, so nothing here can cancel the request.
            @Override
            public void getDisposable(Disposable disposable) {

            }
        });
    }

    /**
     * Loads the audition course list for the selected subject. The view is checked before each use
     * because the response may arrive after the view has gone.
     */
    public void getAuditionList() {
        if (SimpleUtils.getPUBMODEL() == null || examKemuBean == null) return;
        // The numeric argument 0 is passed to the service as given.
        ExamRequestServiceFactory.AuditionList(examKemuBean.getKemu(), 0, mvpView.getActivityContext(), new RequestObserver.RequestObserverNext<AuditionModel>() {
            @Override
            public void Next(AuditionModel auditionModel) {
                // Success also requires a live view; with state 0 but no view, the list is simply
                // not bound.
                if (auditionModel.getState() == 0) {
                    if (mvpView != null) {
                        /**试听课程*/
                        initAuditionAdapter(auditionModel.getData());
                    }
                } else
                    SimpleUtils.setToast(auditionModel.getMessage());
                if (mvpView != null) {
                    mvpView.getCourse_SwipeRefreshLayout().setRefreshing(false);
                }
            }

            @Override
            public void onError() {
                if (mvpView != null) {
                    mvpView.getCourse_SwipeRefreshLayout().setRefreshing(false);
                }
            }

            @Override
            public void getDisposable(Disposable disposable) {

            }
        });
    }

    /**
     * Loads live courses for the selected subject but binds only the first group in the response;
     * any further groups are ignored.
     */
    public void getLiveList() {
        if (SimpleUtils.getPUBMODEL() == null || examKemuBean == null) return;
        ExamRequestServiceFactory.liveList(examKemuBean.getKemu(), 1, 0, mvpView.getActivityContext(), new RequestObserver.RequestObserverNext<LiveModel>() {
            @Override
            public void Next(LiveModel liveModel) {
                // When the state is 0 but the view is gone, control falls to the else branch and
                // the server message is shown as a toast.
                if (liveModel.getState() == 0 && mvpView != null) {
                    /**公开课直播*/
                    if (liveModel.getData() != null && liveModel.getData().size() > 0)
                        initLiveAdaper(liveModel.getData().get(0));
                } else
                    SimpleUtils.setToast(liveModel.getMessage());
                if (mvpView != null) {
                    mvpView.getCourse_SwipeRefreshLayout().setRefreshing(false);
                }
            }

            @Override
            public void onError() {
                if (mvpView != null) {
                    mvpView.getCourse_SwipeRefreshLayout().setRefreshing(false);
                }
            }

            @Override
            public void getDisposable(Disposable disposable) {

            }
        });
    }

    //设置banner
    private void setBanner(List<CourseHomeModel.DataBean.SliderImgBean> sliderImg) {
        // FIT_XY stretches each slide to fill the banner, ignoring the image's aspect ratio.
        mvpView.getCourse_BGABanner().setAdapter(new BGABanner.Adapter<ImageView, CourseHomeModel.DataBean.SliderImgBean>() {
            @Override
            public void fillBannerItem(BGABanner banner, ImageView itemView, CourseHomeModel.DataBean.SliderImgBean model, int position) {
                itemView.setScaleType(ImageView.ScaleType.FIT_XY);
                GlideUtil.displayImage(mvpView.getThisActivity(), model.getSrc(), itemView);
            }
        });
        // The second argument is the tip list; passing null gives the slides no tips.
        mvpView.getCourse_BGABanner().setData(sliderImg, null);
        // The click looks up the URL by position in the same list given to setData, so slide n
        // opens the URL of sliderImg item n.
        mvpView.getCourse_BGABanner().setDelegate((banner, itemView, model, position) -> {
            RouteActivity.getPageActivity(sliderImg.get(position).getUrl());
        });
    }

    //初始化下拉列表
    public void changeSpinner() {
        // Replaces the default subject with the one whose kemu equals the logged-in user's eid.
        // With no user, no shared model, or no match, the subject chosen by Spinner stays.
        if (UserFule.GetUser(mvpView.getActivityContext()) != null) {
            if (SimpleUtils.getPUBMODEL() == null) return;
            // The loop does not stop at a match, so if several entries share the user's eid, the
            // last one becomes the selection and the title.
            for (int i = 0; i < SimpleUtils.getPUBMODEL().getExamKemu().size(); i++) {
                if (UserFule.GetUser(mvpView.getActivityContext()).getEid() == SimpleUtils.getPUBMODEL().getExamKemu().get(i).getKemu()) {
                    examKemuBean = SimpleUtils.getPUBMODEL().getExamKemu().get(i);
                    mvpView.getTvExamTitle().setText(SimpleUtils.getPUBMODEL().getExamKemu().get(i).getKemuname());
                }
            }
        }
    }

    /**
     * Sets the default subject to the first list entry and hooks the title to the subject picker.
     * When the list is empty, the title gets no click listener at all.
     */
    private void Spinner() {
        if (SimpleUtils.getPUBMODEL() == null || SimpleUtils.getPUBMODEL().getExamKemu().size() == 0) return;
        examKemuBean = SimpleUtils.getPUBMODEL().getExamKemu().get(0);
        mvpView.getTvExamTitle().setText(examKemuBean.getKemuname());
        mvpView.getLlExamTitle().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupView();
            }
        });
    }

    //封装入口icon
    private void initMenuAdapter(List<NavigationbarModel> navigationbar) {
        // An empty or missing menu hides the grid and skips building an adapter.
        if (navigationbar == null || navigationbar.size() == 0) {
            mvpView.getRvCourseItem().setVisibility(View.GONE);
            return;
        }
        mvpView.getRvCourseItem().setVisibility(View.VISIBLE);
        // The binding lambda runs for every visible cell, so both branches below set the icon's
        // visibility explicitly; otherwise a reused cell would keep the previous item's state.
        SimpleRecyclerViewAdapter menuListAdapter = new SimpleRecyclerViewAdapter(R.layout.item_course_menu, mvpView.getActivityContext(), navigationbar, (holder, item) -> {

            //初始化适配器
            NavigationbarModel bean = (NavigationbarModel) item;
            ImageView ivMenuIcon = (ImageView) holder.getView(R.id.iv_menu_icon);
            // An item without an icon URL shows only its text label.
            if (TextUtils.isEmpty(bean.getIcon())) {
                ivMenuIcon.setVisibility(View.GONE);
            } else {
                ivMenuIcon.setVisibility(View.VISIBLE);
                Glide.with(mvpView.getActivityContext()).load(bean.getIcon()).placeholder(R.mipmap.moren).into(ivMenuIcon);
            }
            holder.setText(R.id.tv_menu, bean.getText());
        });
        mvpView.getRvCourseItem().setAdapter(menuListAdapter);
        // The layout manager is built by a shared helper; the arguments are passed through as
        // given.
        mvpView.getRvCourseItem().setLayoutManager(SimpleUtils.getRecyclerLayoutManager(false, 4));
        //点击事件
        menuListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The item is looked up by adapter position in the list the adapter was built
                // from.
                NavigationbarModel bean = navigationbar.get(position);
                // Items of type 39 scroll this page instead of navigating. Xtype 1, 2 and 3 scroll
                // to the bottom edge of the living header, the training header and the live course
                // list. Any other xtype with type 39 does nothing.
                if (bean.getType() == 39) { //确定是跳转到指定空间
                    if (bean.getXtype() == 1) {
                        // scrollTo takes an absolute offset, so the target is that view's bottom
                        // edge measured inside the scroll content, whatever the current scroll
                        // position.
                        mvpView.getCourse_NestedScrollView().scrollTo(0, mvpView.getRlLivingBg().getBottom());
                    } else if (bean.getXtype() == 2) {
                        mvpView.getCourse_NestedScrollView().scrollTo(0, mvpView.getRlTrainBg().getBottom());
                    } else if (bean.getXtype() == 3) {
                        mvpView.getCourse_NestedScrollView().scrollTo(0, mvpView.getCourseLiveRecycler().getBottom());
                    }
                } else {
                    // Every other type is passed whole to the shared router, which chooses the
                    // destination.
                    SimpleUtils.route(bean, mvpView.getActivityContext());
                }
            }
        });
    }

    //顶部跑马灯
    private void initMarqueeView(List<String> strings) {
        // A new factory is built on each successful load, so the marquee always shows the latest
        // tips in full.
        MarqueeView<TextView, String> marqueeView = mvpView.getMarqueeView();
        TextViewMF textViewMF = new TextViewMF<String>(mvpView.getThisActivity());
        textViewMF.setData(strings);
        marqueeView.setMarqueeFactory(textViewMF);
        // This restarts the flipping that getData stopped before the request.
        marqueeView.startFlipping();
        // Every tip opens the same page, courseHomeModel's peixun URL; neither the clicked item
        // nor its position is used.
        marqueeView.setOnItemClickListener(new com.gongwen.marqueen.util.OnItemClickListener() {
            @Override
            public void onItemClickListener(View view, Object object, int position) {
                //点击事件...
                RouteActivity.getPageActivity(courseHomeModel.getPeixunUrl());
            }
        });

    }

    //视频封训班课程
    private void initLivingAdapter(CourseHomeModel.DataBean.PxClassBean pxClassBean) {
        // Receives the home data's zhibo section. A null section returns without touching
        // visibility, so whatever the previous load showed stays on screen.
        if (pxClassBean == null) return;
        // An empty list hides both the section header background and its list, so no empty section
        // is left visible.
        if (pxClassBean.getDataList() == null || pxClassBean.getDataList().size() == 0) {
            mvpView.getRlLivingBg().setVisibility(View.GONE);
            mvpView.getCourseLivingRecycler().setVisibility(View.GONE);
        } else {
            mvpView.getRlLivingBg().setVisibility(View.VISIBLE);
            SimpleRecyclerViewAdapter pxClassAdapter = new SimpleRecyclerViewAdapter(R.layout.living_course_rcv, mvpView.getActivityContext(), pxClassBean.getDataList(), (holder, item) -> {
                //初始化适配器
                CourseHomeModel.DataBean.PxClassBean.DataListBean bean = (CourseHomeModel.DataBean.PxClassBean.DataListBean) item;
                holder.setText(R.id.tv_title, bean.getTitle());
                ImageView ivIcon = (ImageView) holder.getView(R.id.tv_user_icon);
                // No placeholder is set here, unlike the other cover and avatar loads in this
                // file.
                Glide.with(mvpView.getActivityContext())
                        .load(bean.getImg())
                        .into(ivIcon);
                holder.setText(R.id.tv_time, bean.getTime());
            });
            mvpView.getCourseLivingRecycler().setVisibility(View.VISIBLE);
            mvpView.getCourseLivingRecycler().setAdapter(pxClassAdapter);
            // The helper's result is cast to LinearLayoutManager and then forced to vertical, so
            // the orientation no longer depends on what the helper set.
            LinearLayoutManager layoutManager = (LinearLayoutManager) SimpleUtils.getRecyclerLayoutManager(true, 0);
            layoutManager.setOrientation(OrientationHelper.VERTICAL);//通过布局设置方向 纵向
            mvpView.getCourseLivingRecycler().setLayoutManager(layoutManager);
            //点击事件
            pxClassAdapter.setOnItemClickListener((adapter, view, position) -> {
                // A missing token sends the user to login instead; once logged in, every item
                // opens the same video class screen whatever its position.
                if (SimpleUtils.getUserMessageToken() == null) {
                    RouteActivity.getWeiXinLoginActivity();
                    SimpleUtils.setToast("暂未登录，请先登录！");
                    return;
                }
                RouteActivity.getVideoClassActivity();

            });
        }
    }

    //特训课程
    private void initTrainAdapter(CourseHomeModel.DataBean.PxClassBean pxClassBean) {
        // Fills the training section from the px_class data. A null section leaves the header and
        // list as they were.
        if (pxClassBean == null) return;
        // A null or empty title is shown as an empty string instead of being passed straight to
        // setText.
        mvpView.getTvTrainTitle().setText(TextUtils.isEmpty(pxClassBean.getTitle()) ? "" : pxClassBean.getTitle());
        mvpView.getTvTrainExamTitle().setText(pxClassBean.getExamname());
        mvpView.getTvTrainExamTip().setText(pxClassBean.getTitle2());
        // Unlike the living section, an empty list hides only the recycler; the header texts set
        // above stay visible.
        if (pxClassBean.getDataList() == null || pxClassBean.getDataList().size() == 0) {
            mvpView.getCourseTrainRecycler().setVisibility(View.GONE);
        } else {
            SimpleRecyclerViewAdapter pxClassAdapter = new SimpleRecyclerViewAdapter(R.layout.train_course_rcv, mvpView.getActivityContext(), pxClassBean.getDataList(), (holder, item) -> {
                //初始化适配器
                CourseHomeModel.DataBean.PxClassBean.DataListBean bean = (CourseHomeModel.DataBean.PxClassBean.DataListBean) item;
                // The leading spaces are part of the displayed title text.
                holder.setText(R.id.tv_title, "         " + bean.getTitle());
                holder.setText(R.id.tv_subtitle, bean.getDetails());
                holder.setText(R.id.tv_price, bean.getX_price());
                TextView original_price = holder.getView(R.id.tv_original_price);
                original_price.setText(bean.getY_price());
                // Strike-through is added to the flags already on the paint, so the others stay.
                original_price.getPaint().setFlags(original_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);


                TextView tvTag1 = holder.getView(R.id.tv_train_tag1);
                TextView tvTag2 = holder.getView(R.id.tv_train_tag2);
                TextView tvTag3 = holder.getView(R.id.tv_train_tag3);
                TextView tvTag4 = holder.getView(R.id.tv_train_tag4);
                // All four tags are hidden first because cells are reused; otherwise a cell
                // rebound for an item with fewer labels would still show the old tags.
                tvTag1.setVisibility(View.GONE);
                tvTag2.setVisibility(View.GONE);
                tvTag3.setVisibility(View.GONE);
                tvTag4.setVisibility(View.GONE);

                // Labels are matched to slots by index, so only the first four appear and any
                // further labels are skipped. With two labels, for example, only tag1 and tag2
                // become visible.
                for (int i = 0; i < bean.getLable().size(); i++) {
                    String lable = bean.getLable().get(i);
                    switch (i) {
                        case 0:
                            tvTag1.setVisibility(View.VISIBLE);
                            tvTag1.setText(lable);
                            break;
                        case 1:
                            tvTag2.setVisibility(View.VISIBLE);
                            tvTag2.setText(lable);
                            break;
                        case 2:
                            tvTag3.setVisibility(View.VISIBLE);
                            tvTag3.setText(lable);
                            break;
                        case 3:
                            tvTag4.setVisibility(View.VISIBLE);
                            tvTag4.setText(lable);
                            break;
                    }
                }

            });
            mvpView.getCourseTrainRecycler().setVisibility(View.VISIBLE);
            mvpView.getCourseTrainRecycler().setAdapter(pxClassAdapter);
            LinearLayoutManager layoutManager = (LinearLayoutManager) SimpleUtils.getRecyclerLayoutManager(true, 0);
            layoutManager.setOrientation(OrientationHelper.VERTICAL);//通过布局设置方向 纵向
            mvpView.getCourseTrainRecycler().setLayoutManager(layoutManager);
            //点击事件
            pxClassAdapter.setOnItemClickListener((adapter, view, position) -> {
                // Each row opens the URL of the item at its own position; no login check is done
                // here.
                RouteActivity.getPageActivity(pxClassBean.getDataList().get(position).getUrl());
            });
        }
    }

    //公开课直播
    private void initLiveAdaper(LiveModel.DataBean liveDataBean) {
        // Binds one group of live courses into a horizontal strip. The group's type decides each
        // cell's badge, and each course's state decides its button style and its click action.
        if (liveDataBean == null) return;
        mvpView.getTvLiveTitle().setText(TextUtils.isEmpty(liveDataBean.getTitle()) ? "" : liveDataBean.getTitle());
        // An empty group hides only the list; the title set just above stays.
        if (liveDataBean.getDataList() == null || liveDataBean.getDataList().size() == 0) {
            mvpView.getCourseLiveRecycler().setVisibility(View.GONE);
        } else {
            SimpleRecyclerViewAdapter pxClassAdapter = new SimpleRecyclerViewAdapter(R.layout.live_course_rcv, mvpView.getActivityContext(), liveDataBean.getDataList(), (holder, item) -> {
                //初始化适配器
                LiveModel.DataBean.DataListBean bean = (LiveModel.DataBean.DataListBean) item;
                // The type check uses the group, not the course, so every cell in the strip gets
                // the same badge and the same title padding width.
                if (liveDataBean.getType() == 1) {
                    //公开课
                    holder.getView(R.id.tv_free).setVisibility(View.VISIBLE);
                    holder.getView(R.id.iv_live).setVisibility(View.GONE);
                    // A type 1 group uses a longer run of leading spaces than the other branch.
                    holder.setText(R.id.tv_title, "           " + bean.getTitle());
                } else {
                    //视频公开课
                    holder.getView(R.id.tv_free).setVisibility(View.GONE);
                    holder.getView(R.id.iv_live).setVisibility(View.VISIBLE);
                    holder.setText(R.id.tv_title, "       " + bean.getTitle());
                }
                holder.setText(R.id.tv_time, bean.getTime());
                holder.setText(R.id.tv_username, bean.getTeacher());
                TextView tvAppointment = holder.getView(R.id.tv_appointment);
                // The left bottom text goes through a shared helper, unlike the other plain texts
                // in this cell.
                SimpleUtils.LookHtmlText(bean.getButtom_left_text(), tvAppointment, mvpView.getActivityContext());
                TextView tvAppointmentImmediately = holder.getView(R.id.tv_appointment_immediately);
                // An empty button_text clears the view's text, since holders are reused.
                if (!TextUtils.isEmpty(bean.getButton_text())) {
                    tvAppointmentImmediately.setText(bean.getButton_text());
                } else {
                    tvAppointmentImmediately.setText("");
                }
                LinearLayout llBottomBg = holder.getView(R.id.ll_bottom_bg);
                ImageView ivFirst = holder.getView(R.id.iv_appointment_immediately);
                // The default label is written first but matches every state other than 0 and 1,
                // such as 2 or 3, so all of those get the playback styling.
                switch (bean.getState()) {
                    default:
                        //回放
                        tvAppointmentImmediately.setTextColor(mvpView.getActivityContext().getResources().getColor(R.color.C188EEE));
                        ivFirst.setImageResource(R.mipmap.playback_icon);
                        llBottomBg.setBackground(mvpView.getActivityContext().getResources().getDrawable(R.drawable.live_playback_bg));
                        break;
                    case 0:
                        //预约
                        tvAppointmentImmediately.setTextColor(mvpView.getActivityContext().getResources().getColor(R.color.C188EEE));
                        ivFirst.setImageResource(R.mipmap.live_time_blue);
                        llBottomBg.setBackground(mvpView.getActivityContext().getResources().getDrawable(R.drawable.comments_style2));
                        break;
                    case 1:
                        //直播中
                        tvAppointmentImmediately.setTextColor(mvpView.getActivityContext().getResources().getColor(R.color.white));
                        ivFirst.setImageResource(R.mipmap.live_icon_white);
                        llBottomBg.setBackground(mvpView.getActivityContext().getResources().getDrawable(R.drawable.view_blue_radius_bg));
                        break;
                }
                ImageView ivIcon = (ImageView) holder.getView(R.id.tv_user_icon);
                Glide.with(mvpView.getActivityContext()).load(bean.getImg())
                        .placeholder(R.mipmap.me_user_icon)
                        .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                        .into(ivIcon);
            });
            // Clicks are reported through the child-click listener, and only for these three view
            // ids; taps elsewhere in the cell do nothing.
            pxClassAdapter.addChildClickViewIds(R.id.sl_live_course_bg, R.id.tv_appointment, R.id.live_course_bg);
            mvpView.getCourseLiveRecycler().setVisibility(View.VISIBLE);
            // The adapter is attached before the layout manager is set, which matches the order
            // used by the other lists in this file.
            mvpView.getCourseLiveRecycler().setAdapter(pxClassAdapter);
            LinearLayoutManager layoutManager = (LinearLayoutManager) SimpleUtils.getRecyclerLayoutManager(true, 0);
            // This is the only list in the file laid out horizontally.
            layoutManager.setOrientation(OrientationHelper.HORIZONTAL);//通过布局设置方向 横向
            mvpView.getCourseLiveRecycler().setLayoutManager(layoutManager);
            //点击事件
            pxClassAdapter.setOnItemChildClickListener((adapter, view, position) -> {
                // The course is taken by position from the same list the adapter was built with.
                LiveModel.DataBean.DataListBean bean = liveDataBean.getDataList().get(position);
                // Courses in state 2 may be opened without a token; every other state, and the
                // left text link, first asks the user to log in.
                if (SimpleUtils.getUserMessageToken() == null && bean.getState() != 2) {
                    RouteActivity.getWeiXinLoginActivity();
                    SimpleUtils.setToast("暂未登录，请先登录！");
                    return;
                }else {
                    // The left text opens its own URL whatever the state, so the state switch
                    // below applies only to the two background ids.
                    if (view.getId() == R.id.tv_appointment) {
                        //直播
                        RouteActivity.getPageActivity(bean.getButtom_left_url());
                    }else {
                        switch (bean.getState()) {
                            case 2:
                                //回放
                                RouteActivity.getPageActivity(bean.getButton_url());
                                break;
                            case 0:
                                //预约
                                View inflate = LayoutInflater.from(mvpView.getActivityContext()).inflate(R.layout.course_fragment, null);
                                // A booking is sent with the course's vsid, title and time, plus a
                                // freshly inflated layout that the request helper receives as its
                                // view.
                                ExamRequestServiceFactory.liveYuyue(bean.getVsid(), bean.getTitle(), bean.getTime(), mvpView.getActivityContext(), inflate);
                                break;
                            case 1:
                                //直播中
                                SimpleUtils.polyv_zhiboplay(mvpView.getActivityContext(), "" + bean.getVsid());
                                break;
                                case 3:
                                    // State 3 hands navigation to the host's page-jump callback
                                    // with the arguments 4 and 0. States not listed in this switch
                                    // do nothing.
                                    mvpView.getMainPageJump().PageJump(4,0);
                                    break;
                        }
                    }
                }

            });
        }
    }

    //试听课程
    private void initAuditionAdapter(List<AuditionModel.DataBean> beans) {
        // A null or empty list hides the audition section, so an old list from a previous subject
        // does not stay on screen.
        if (beans == null || beans.size() == 0) {
            mvpView.getCourseAuditionRecycler().setVisibility(View.GONE);
        } else {
            SimpleRecyclerViewAdapter pxClassAdapter = new SimpleRecyclerViewAdapter(R.layout.audition_course_rcv, mvpView.getActivityContext(), beans, (holder, item) -> {
                //初始化适配器
                AuditionModel.DataBean bean = (AuditionModel.DataBean) item;
                holder.setText(R.id.tv_title, bean.getTitle());
                holder.setText(R.id.tv_time, bean.getHit());
                holder.setText(R.id.tv_username, bean.getTeacher());
                holder.setText(R.id.tv_price, bean.getPrice());
                // An empty button text leaves whatever the view already shows.
                if (!TextUtils.isEmpty(bean.getButtontext())) {
                    holder.setText(R.id.tv_free_audition, bean.getButtontext());
                }
                ImageView ivIcon = (ImageView) holder.getView(R.id.tv_user_icon);
                Glide.with(mvpView.getActivityContext()).load(bean.getTeacher_pic())
                        .placeholder(R.mipmap.me_user_icon)
                        .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                        .into(ivIcon);

            });
            pxClassAdapter.addChildClickViewIds(R.id.sl_audition_course_bg);
            mvpView.getCourseAuditionRecycler().setVisibility(View.VISIBLE);
            mvpView.getCourseAuditionRecycler().setAdapter(pxClassAdapter);
            // The helper's result is cast to LinearLayoutManager and set vertical; the other
            // arguments go to the helper as given.
            LinearLayoutManager layoutManager = (LinearLayoutManager) SimpleUtils.getRecyclerLayoutManager(false, 2);
            layoutManager.setOrientation(OrientationHelper.VERTICAL);//通过布局设置方向 竖向
            mvpView.getCourseAuditionRecycler().setLayoutManager(layoutManager);
            //点击事件
            pxClassAdapter.setOnItemChildClickListener((adapter, view, position) -> {
                // Without a token the user is sent to login. Otherwise the detail screen opens
                // with the item's id and play mode, looked up by position in the list passed to
                // this method.
                if (SimpleUtils.getUserMessageToken() == null) {
                    RouteActivity.getWeiXinLoginActivity();
                    SimpleUtils.setToast("暂未登录，请先登录！");
                } else
                    RouteActivity.getAuditionCourseDetailA(beans.get(position).getId(), beans.get(position).isPlay_mode());
            });
        }
    }


    //跑马灯条目
    public class TextViewMF<T extends CharSequence> extends MarqueeFactory<TextView, T> {

        /**
         * Non-static inner class, so each instance also holds the enclosing presenter.
         */
        public TextViewMF(Context mContext) {
            super(mContext);
        }

        /**
         * Called once for each data item; each tip gets its own TextView.
         */
        @Override
        public TextView generateMarqueeItemView(T data) {
            TextView mView = new TextView(mContext);
            // The single-argument setTextSize is in scaled pixels, so the tip text follows the
            // user's font size setting.
            mView.setTextSize(14);
            mView.setTextColor(Color.parseColor("#666666"));
            mView.setBackgroundColor(Color.parseColor("#FFFAF2"));
            mView.setText(data);
            return mView;
        }
    }

    //封装好处
    private void initAdvantageAdapter(CourseHomeModel.DataBean.AdvantageBean advantageBean) {
        // A null section returns before the header image and title are touched.
        if (advantageBean == null) return;
        // The header image is loaded only when a URL is present; otherwise the view keeps what it
        // had.
        if (!TextUtils.isEmpty(advantageBean.getTitle2_img()))
            Glide.with(mvpView.getActivityContext())
                    .load(advantageBean.getTitle2_img())
                    .into(mvpView.getTvAdvantageMore());
        mvpView.getTvAdvantageTitle().setText(TextUtils.isEmpty(advantageBean.getTitle()) ? "" : advantageBean.getTitle());
        // An empty list hides only the recycler; the title set above stays visible.
        if (advantageBean.getList() == null || advantageBean.getList().size() == 0) {
            mvpView.getCourseAdvantageRecycler().setVisibility(View.GONE);
        } else {
            SimpleRecyclerViewAdapter pxClassAdapter = new SimpleRecyclerViewAdapter(R.layout.advantage_course_rcv, mvpView.getActivityContext(), advantageBean.getList(), (holder, item) -> {
                //初始化适配器
                CourseHomeModel.DataBean.AdvantageBean.ListBean bean = (CourseHomeModel.DataBean.AdvantageBean.ListBean) item;
                holder.setText(R.id.tv_title, bean.getTitle());
                holder.setText(R.id.tv_subtitle, bean.getDetails());
                ImageView ivIcon = (ImageView) holder.getView(R.id.iv_icon);
                Glide.with(mvpView.getActivityContext()).load(bean.getIcon()).into(ivIcon);

                // The first row hides v_line2 and the last row hides v_line1 and v_line3. With a
                // single item, position 0 is also the last, but only the first branch runs, so
                // v_line1 and v_line3 stay visible. With three items, row 0 loses v_line2, row 2
                // loses v_line1 and v_line3, and row 1 keeps all three lines.
                if (holder.getAdapterPosition() == 0) {
                    holder.getView(R.id.v_line2).setVisibility(View.GONE);
                } else if (holder.getAdapterPosition() == advantageBean.getList().size() - 1) {
                    holder.getView(R.id.v_line1).setVisibility(View.GONE);
                    holder.getView(R.id.v_line3).setVisibility(View.GONE);
                }
            });
            mvpView.getCourseAdvantageRecycler().setVisibility(View.VISIBLE);
            mvpView.getCourseAdvantageRecycler().setAdapter(pxClassAdapter);
            LinearLayoutManager layoutManager = (LinearLayoutManager) SimpleUtils.getRecyclerLayoutManager(true, 0);
            layoutManager.setOrientation(OrientationHelper.VERTICAL);//通过布局设置方向  纵向
            mvpView.getCourseAdvantageRecycler().setLayoutManager(layoutManager);
        }
    }

    //试听课程适配器
    public class MyAdapter extends BaseQuickAdapter<AuditionModel.DataBean, BaseViewHolder> {
        /**
         * Binds audition items with the item layout given by the caller; the list passed in
         * becomes the adapter's data.
         */
        public MyAdapter(int itemLayoutId, List<AuditionModel.DataBean> data) {
            super(itemLayoutId, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, AuditionModel.DataBean bean) {
            holder.setText(R.id.tv_title, bean.getTitle());
            holder.setText(R.id.tv_time, bean.getHit());

            // An image type of 0 shows the layered card: a cover image plus the title and teacher
            // drawn over it. Any other value shows the single full image view instead.
            if (bean.getImg_type() == 0) {
                holder.getView(R.id.rl_bg).setVisibility(View.VISIBLE);
                holder.getView(R.id.iv_bg).setVisibility(View.GONE);
                ImageView view = (ImageView) holder.getView(R.id.iv_bg2);
                Glide.with(mvpView.getActivityContext()).load(bean.getImg()).into(view);
                holder.setText(R.id.tv_img_title, bean.getTitle());
                holder.setText(R.id.tv_teacher, bean.getTeacher());
            } else {
                holder.getView(R.id.rl_bg).setVisibility(View.GONE);
                holder.getView(R.id.iv_bg).setVisibility(View.VISIBLE);
                Glide.with(mvpView.getActivityContext()).load(bean.getImg()).into((ImageView) holder.getView(R.id.iv_bg));
            }
        }
    }

    /**
     * Opens the subject picker. Picking an entry replaces examKemuBean, updates the title, and
     * reloads everything through getData.
     */
    public void showPopupView() {
        if (SimpleUtils.getPUBMODEL() == null || SimpleUtils.getPUBMODEL().getExamKemu().size() == 0) return;
        // A fresh layout is inflated on each open and given to the popup as its root view; it is
        // not attached to any parent.
        View rootView = LayoutInflater.from(mvpView.getActivityContext()).inflate(R.layout.course_fragment, null);
        ExamChangePopopView.OnItemClickListener onItemClickListener = new ExamChangePopopView.OnItemClickListener() {
            @Override
            public void itemClick(PublicModel.ExamKemuBean bean) {
                examKemuBean = bean;
                mvpView.getTvExamTitle().setText(bean.getKemuname());
                // The reload runs after examKemuBean has been replaced, so all three requests use
                // the newly picked subject.
                getData();
            }
        };

        // The popup gets the activity context, the inflated root, the flag false as given, and the
        // listener above.
        ExamChangePopopView.create(mvpView.getActivityContext(), rootView, false, onItemClickListener);
    }


}
