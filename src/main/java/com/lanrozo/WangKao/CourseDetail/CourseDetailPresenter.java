/*
 * Loads one course's details into the view, lets four tabs switch between HTML text sections and a
 * paged comment list, and handles the back, buy, home and service clicks. init starts the detail
 * request, and the tab listener is attached only once that request succeeds, so tab clicks before
 * then do nothing. The loaded details, the comment page number and the comment adapter are shared
 * between the request callbacks, the tab listener, the load-more callback and the click handler.
 * Buying and jumping home both require a stored login token.
 */
package com.lanrozo.WangKao.CourseDetail;

import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lanrozo.WangKao.Main.MainActivity;
import com.lanrozo.WangKao.R;
import com.lanrozo.z_base.BasePresenter;
import com.lanrozo.z_comments.Net.CommentsRequestServiceFactory;
import com.lanrozo.z_common.Model.AllDataState;
import com.lanrozo.z_common.Model.CommentsModel1;
import com.lanrozo.z_common.MyRoute.RouteActivity;
import com.lanrozo.z_common.NET.RequestObserver;
import com.lanrozo.z_common.Util.GlideUtil;
import com.lanrozo.z_common.Util.PictureSelectorManage;
import com.lanrozo.z_common.Util.SimpleUtils;
import com.lanrozo.z_common.UtilRecyclerAdapter.SimpleRecyclerViewAdapter;
import com.lanrozo.z_home.Model.CourseDetailB;
import com.lanrozo.z_home.Net.HomeRequestServiceFactory;
import com.google.android.material.tabs.TabLayout;

import io.reactivex.disposables.Disposable;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CourseDetailPresenter extends BasePresenter<CourseDetailView> implements View.OnClickListener {
    /**
     * Stays null until a detail response with state 0 arrives; the buy click checks it before use.
     */
    CourseDetailB courseDetailB;

    @Override
    public void init() {
        // Asynchronous: the views are filled and tabs wired only inside its callback.
        setView();
        reflex(mvpView.getTab());
        mvpView.getIvBack().setOnClickListener(this);
        mvpView.getIvJumpMe().setOnClickListener(this);
        mvpView.getTvBuy().setOnClickListener(this);
        mvpView.getLLService().setOnClickListener(this);
    }

    /**
     * Adds a new listener on each call; setView calls it once for each successful load.
     */
    private void setTab(CourseDetailB courseDetailB) {

        mvpView.getTab().addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            //Tab 被选择
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tabs 0 to 2 render a different HTML field of the loaded data into the one shared
                // text view; tab 3 swaps that view for the comment list and reloads comments from
                // the first page.
                switch (tab.getPosition()) {
                    case 0:
                        mvpView.getTvContent().setVisibility(View.VISIBLE);
                        mvpView.getRecyclerView().setVisibility(View.GONE);
                        SimpleUtils.LookHtmlText(courseDetailB.getData().getSpdes(),
                                mvpView.getTvContent(), mvpView.getActivityContext());
                        break;
                    case 1:
                        mvpView.getTvContent().setVisibility(View.VISIBLE);
                        mvpView.getRecyclerView().setVisibility(View.GONE);
                        SimpleUtils.LookHtmlText(courseDetailB.getData().getKcml(),
                                mvpView.getTvContent(), mvpView.getActivityContext());
                        break;
                    case 2:
                        mvpView.getTvContent().setVisibility(View.VISIBLE);
                        mvpView.getRecyclerView().setVisibility(View.GONE);
                        SimpleUtils.LookHtmlText(courseDetailB.getData().getTeades(),
                                mvpView.getTvContent(), mvpView.getActivityContext());
                        break;
                    case 3:
                        mvpView.getTvContent().setVisibility(View.GONE);
                        mvpView.getRecyclerView().setVisibility(View.VISIBLE);
                        // Resetting to page 1 makes setRecycler build a fresh adapter rather than
                        // append to the one from an earlier visit.
                        currentPage = 1;
                        getComment();
                        break;
                }
            }

            //Tab 未被选择
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            //Tab 重新选择
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

        });
    }

    /**
     * One-based comment page: load-more raises it before each request and a failed later page
     * lowers it again.
     */
    int currentPage = 1;

    private void getComment() {
        // The course id goes as a string, and the fixed type string selects course comments.
        CommentsRequestServiceFactory.getGetCommentList(mvpView.getActivityContext(), mvpView.getId() + "", currentPage, "shangpin",
                new RequestObserver.RequestObserverNext<AllDataState<CommentsModel1>>() {
                    @Override
                    public void getDisposable(Disposable d) {

                    }

                    @Override
                    public void Next(AllDataState<CommentsModel1> httpDataState) {
                        if (httpDataState.getState() == 0) {
                            // Page 1 always reaches setRecycler, even when empty, so the adapter
                            // exists; a later page with a null or empty list ends load-more
                            // instead. Example: page 3 comes back empty, so loadMoreEnd runs and
                            // currentPage stays 3.
                            if (currentPage == 1 || httpDataState.getData().getDataList() != null && httpDataState.getData().getDataList().size() != 0) {
                                setRecycler(httpDataState.getData().getDataList());
                            } else {
                                //No more data, end loading
                                simpleRecyclerViewAdapter.getLoadMoreModule().loadMoreEnd();
                            }
                        } else {
                            // A non-zero state only shows the server's message; the page number is
                            // not rolled back here.
                            SimpleUtils.setToast(httpDataState.getMessage());
                        }
                    }

                    @Override
                    public void onError() {
                        // Rolling the counter back makes the next load-more ask for the same page
                        // again: page 2 fails, currentPage returns to 1, and the retry increments
                        // it to 2. A failed first page changes nothing.
                        if (currentPage > 1) {
                            currentPage = currentPage - 1;
                            simpleRecyclerViewAdapter.getLoadMoreModule().loadMoreFail();
                        }
                    }
                });
    }

    /**
     * Built when page 1 arrives and reused to append every later page.
     */
    private SimpleRecyclerViewAdapter simpleRecyclerViewAdapter;

    private void setRecycler(List<CommentsModel1.DataListBean> list) {
        // A first page replaces any previous adapter, dropping the comments shown on an earlier
        // visit to the tab.
        if (currentPage == 1) {
            simpleRecyclerViewAdapter = new SimpleRecyclerViewAdapter(R.layout.comments_recycler_item,
                    mvpView.getActivityContext(), list, (holder, item) -> {
                CommentsModel1.DataListBean commentsModel = (CommentsModel1.DataListBean) item;
                holder.setText(R.id.Comments_Name, commentsModel.getUsername());
                holder.setText(R.id.Comments_Time, commentsModel.getIntime());
                // Visibility is set in both branches because rows are reused, and a row must not
                // keep the text or image of the comment it showed before.
                if (!commentsModel.getBcontent().equals("")) {
                    SimpleUtils.LookHtmlText(commentsModel.getBcontent(), holder.
                            getView(R.id.Comments_Content), mvpView.getActivityContext());
                    holder.getView(R.id.Comments_Content).setVisibility(View.VISIBLE);
                } else
                    holder.getView(R.id.Comments_Content).setVisibility(View.GONE);
                if (!commentsModel.getImgpath().equals("")) {
                    holder.getView(R.id.Comments_Image).setVisibility(View.VISIBLE);
                    GlideUtil.displayImage(mvpView.getThisActivity(), commentsModel.getImgpath(),
                            (ImageView) holder.getView(R.id.Comments_Image));
                    // Opens a full-screen preview of this single image, at index 0 of a one-item
                    // list.
                    holder.getView(R.id.Comments_Image).setOnClickListener(v -> {
                        List<String> srcList = new ArrayList<>();
                        srcList.add(commentsModel.getImgpath());
                        PictureSelectorManage.externalPreviewPaths(mvpView.getActivityContext(), 0, srcList);
                    });
                } else
                    holder.getView(R.id.Comments_Image).setVisibility(View.GONE);
            });
            mvpView.getRecyclerView().setAdapter(simpleRecyclerViewAdapter);
            mvpView.getRecyclerView().setLayoutManager(SimpleUtils.getRecyclerLayoutManager(true, 0));
            // Each load-more request raises the page before fetching; getComment's callbacks then
            // append, end or roll back.
            simpleRecyclerViewAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
                currentPage = currentPage + 1;
                getComment();
            });
        } else {
            for (CommentsModel1.DataListBean commentsModel : list) {
                simpleRecyclerViewAdapter.addData(commentsModel);
            }
            // Marks this page done so the adapter can ask for the next one when the list is
            // scrolled to its end.
            simpleRecyclerViewAdapter.getLoadMoreModule().loadMoreComplete();
        }
    }

    /**
     * Narrows each tab to the width of its label and spaces tabs 10dp apart on each side. It reads
     * the tab's private label field by reflection. Posting defers the work until the TabLayout is
     * attached and laid out, so the labels usually already have a width.
     */
    public void reflex(final TabLayout tabLayout) {
        //了解源码得知 线的宽度是根据 tabView的宽度来设置的
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                try {
                    //拿到tabLayout的mTabStrip属性
                    LinearLayout mTabStrip = (LinearLayout) tabLayout.getChildAt(0);

                    int dp10 = SimpleUtils.dip2px(10f);

                    for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                        View tabView = mTabStrip.getChildAt(i);

                        //拿到tabView的mTextView属性
                        Field mTextViewField = tabView.getClass().getDeclaredField("mTextView");
                        mTextViewField.setAccessible(true);

                        TextView mTextView = (TextView) mTextViewField.get(tabView);

                        // Without padding the tab is exactly as wide as its label.
                        tabView.setPadding(0, 0, 0, 0);

                        //因为我想要的效果是   字多宽线就多宽，所以测量mTextView的宽度
                        int width = mTextView.getWidth();
                        if (width == 0) {
                            // A label not yet laid out reports width 0; measure with both specs 0
                            // (UNSPECIFIED) gives its natural width instead.
                            mTextView.measure(0, 0);
                            width = mTextView.getMeasuredWidth();
                        }

                        //设置tab左右间距 注意这里不能使用Padding 因为源码中线的宽度是根据 tabView的宽度来设置的
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                        params.width = width;
                        params.leftMargin = dp10;
                        params.rightMargin = dp10;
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

    @Override
    public void setView() {
        // Requests the course by the routed id; on state 0 the views are filled, the data stored,
        // the first tab's text shown and the tab listener attached, otherwise only the message is
        // shown.
        HomeRequestServiceFactory.shangpinContent(mvpView.getId(), mvpView.getActivityContext(), new RequestObserver.RequestObserverNext<CourseDetailB>() {
            @Override
            public void getDisposable(Disposable d) {

            }

            @Override
            public void Next(CourseDetailB data) {
                if (data.getState() == 0) {
                    Glide.with(mvpView.getActivityContext()).load(data.getData().getSpimg()).into(mvpView.getCourseAdv());
                    // Stored before setTab, because the tab listener and the buy click both read
                    // it.
                    courseDetailB = data;
                    mvpView.getCourseTitle().setText(data.getData().getTitle());
                    mvpView.getTvTime().setText(data.getData().getXtitle());
                    mvpView.getPrice().setText(data.getData().getSpjg());
                    mvpView.getTvOriginalPrice().setText(data.getData().getSpyj());
                    // ORs the strike-through flag into the existing paint flags so the original
                    // price is crossed out and other flags are kept.
                    mvpView.getTvOriginalPrice().getPaint().setFlags(mvpView.getTvOriginalPrice().getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    mvpView.getTvBottomPrice().setText(data.getData().getSpjg());
                    mvpView.getTvCourseHeat().setText(data.getData().getHit());
                    // Shows the same field as tab 0, matching the first tab being selected at
                    // start.
                    SimpleUtils.LookHtmlText(data.getData().getSpdes(), mvpView.getTvContent(), mvpView.getActivityContext());
                    setTab(data);
                } else {
                    SimpleUtils.setToast(data.getMessage());
                }
            }

            @Override
            public void onError() {

            }
        });

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_back) {
            mvpView.getThisActivity().finish();
        } else if (view.getId() == R.id.tv_buy) {
            // Without a stored token the user is sent to login with a message and the purchase
            // stops.
            if (SimpleUtils.getUserMessageToken() == null) {
                RouteActivity.getWeiXinLoginActivity();
                SimpleUtils.setToast("暂未登录，请先登录！");
                return;
            }
            // Does nothing until details have loaded and carry a non-empty URL.
            if (courseDetailB != null && !TextUtils.isEmpty(courseDetailB.getData().getUrl())) {//验证Url是否有效
                if (courseDetailB.getData().getUrl().contains("shop.example/pay/")) {//链接包含支付，执行APP内支付
                    Uri uri = Uri.parse(courseDetailB.getData().getUrl());
                    // Each query parameter falls back when absent or empty: type to 1, token to
                    // the user's token, pay and yh to 0, goods to an empty string. Example: a URL
                    // with only type=2 and pay=5 gives getPayActivity(2, user token, 0, "5", "").
                    String type = !TextUtils.isEmpty(uri.getQueryParameter("type")) ? uri.getQueryParameter("type") : "1";
                    String token = !TextUtils.isEmpty(uri.getQueryParameter("token")) ? uri.getQueryParameter("token") : SimpleUtils.getUserMessageToken();
                    String pay = !TextUtils.isEmpty(uri.getQueryParameter("pay")) ? uri.getQueryParameter("pay") : "0";
                    String yh = !TextUtils.isEmpty(uri.getQueryParameter("yh")) ? uri.getQueryParameter("yh") : "0";
                    String link = !TextUtils.isEmpty(uri.getQueryParameter("goods")) ? uri.getQueryParameter("goods") : "";
                    // type and yh are parsed as ints, while pay and goods are passed on as
                    // strings.
                    RouteActivity.getPayActivity(Integer.parseInt(type), token, Integer.parseInt(yh), pay, link);
                } else {//否则打开链接页面
                    RouteActivity.getPageActivity(courseDetailB.getData().getUrl());
                }
            }

        } else if (view.getId() == R.id.iv_jump_me) {
            if (SimpleUtils.getUserMessageToken() == null) {
                RouteActivity.getWeiXinLoginActivity();
                SimpleUtils.setToast("暂未登录，请先登录！");
                return;
            }

            // Posts the plain string "BackMe" on the default bus before this page closes and the
            // main activity opens.
            EventBus.getDefault().post("BackMe");

            mvpView.getThisActivity().finish();
            // finish only schedules the close, so this activity can still be used as the context
            // that starts MainActivity.
            mvpView.getThisActivity().startActivity(new Intent(mvpView.getThisActivity(), MainActivity.class));

        } else if (view.getId() == R.id.ll_service) {
            // Opens the service page at the path held by the shared model; unlike buy, no login is
            // needed.
            RouteActivity.getPageActivity(SimpleUtils.getPUBMODEL().getKefuPath());
        }
    }
}
