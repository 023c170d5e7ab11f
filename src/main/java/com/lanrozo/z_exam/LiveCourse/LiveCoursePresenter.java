/*
 * Drives the live course screen through the LiveCourseView getters. init sets up the title bar and
 * pull-to-refresh, binds an adapter, then calls getLiveList. A successful response replaces
 * dataBeanList and rebuilds the outer adapter. Each outer row builds its own horizontal list of
 * sessions in initLiveAdaper, and that list's click listener routes by the session's state.
 */
package com.lanrozo.z_exam.LiveCourse;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.lanrozo.z_base.BasePresenter;
import com.lanrozo.z_common.MyRoute.RouteActivity;
import com.lanrozo.z_common.NET.RequestObserver;
import com.lanrozo.z_common.Util.SimpleUtils;
import com.lanrozo.z_common.UtilRecyclerAdapter.SimpleRecyclerViewAdapter;
import com.lanrozo.z_exam.Model.LiveModel;
import com.lanrozo.z_exam.Net.ExamRequestServiceFactory;
import com.lanrozo.z_exam.R;

import io.reactivex.disposables.Disposable;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class LiveCoursePresenter extends BasePresenter<LiveCourseView> {

    @Override
    public void init() {
        setView();
    }

    @Override
    public void setView() {
        mvpView.Include_Title_Close().setOnClickListener(v-> mvpView.getThisActivity().finish());

        mvpView.Include_Title_Text().setText("示例平台直播");

        mvpView.getLive_SwipeRefreshLayout().setColorSchemeColors(0xFF188EEE);
        // Pull-to-refresh reruns the same request; every path in getLiveList turns the spinner off
        // again.
        mvpView.getLive_SwipeRefreshLayout().setOnRefreshListener(this::getLiveList);

        // Binds an adapter before any data arrives, so dataBeanList is still null here; the
        // response handler calls setRecycler again with the loaded list.
        setRecycler();
        getLiveList();
    }

    public void getLiveList(){
        // With no PUBMODEL the request is skipped entirely, and only the refresh spinner is
        // stopped.
        if (SimpleUtils.getPUBMODEL()==null){
            mvpView.getLive_SwipeRefreshLayout().setRefreshing(false);
            return;
        }
        ExamRequestServiceFactory.liveList(mvpView.getEid(), 0, 1, mvpView.getActivityContext(), new RequestObserver.RequestObserverNext<LiveModel>() {
            @Override
            public void Next(LiveModel liveModel) {
                // A state of 0 means success: the whole list and adapter are replaced. Any other
                // state shows the server's message and leaves the previous list on screen.
                if (liveModel.getState()==0){
                    dataBeanList = liveModel.getData();
                    setRecycler();
                }else {
                    SimpleUtils.setToast(liveModel.getMessage());
                }
                mvpView.getLive_SwipeRefreshLayout().setRefreshing(false);
            }

            @Override
            public void onError() {
                // On failure the old list stays as it was and only the spinner is cleared.
                mvpView.getLive_SwipeRefreshLayout().setRefreshing(false);
            }

            @Override
            public void getDisposable(Disposable disposable) { }
        });
    }



    /**
     * Holds the latest groups from a successful response; it stays null until the first one
     * arrives.
     */
    private List<LiveModel.DataBean> dataBeanList;
    private void setRecycler(){
        // Each call creates a fresh adapter. Every group row shows its title after two spaces and
        // a "more" link that opens the group's more_url.
        simpleRecyclerViewAdapter1 = new SimpleRecyclerViewAdapter(R.layout.item_live_course_rcv, mvpView.getActivityContext(), dataBeanList,(holder, o) -> {
            LiveModel.DataBean dataBean =  (LiveModel.DataBean) o;

            holder.setText(R.id.tv_title,"  "+dataBean.getTitle());
            holder.getView(R.id.tv_more).setOnClickListener(v->{
                RouteActivity.getPageActivity(dataBean.getMore_url());
            });
            RecyclerView recyclerView = holder.getView(R.id.course_live_Recycler);

            // The nested list is rebuilt on every bind, because holders are reused for different
            // groups.
            initLiveAdaper(dataBean,recyclerView);
        });
        mvpView.getLive_Recycler().setAdapter(simpleRecyclerViewAdapter1);
        mvpView.getLive_Recycler().setLayoutManager(SimpleUtils.getRecyclerLayoutManager(true,0));
    }
    private SimpleRecyclerViewAdapter simpleRecyclerViewAdapter1;
    /**
     * Fills one group's horizontal session list. A null or empty list hides the RecyclerView and
     * returns early, so the view is set to VISIBLE again further down for reused holders.
     */
    private void initLiveAdaper(LiveModel.DataBean dataBean,RecyclerView liveRecycler){
        if (dataBean.getDataList() == null || dataBean.getDataList().size() == 0){
            liveRecycler.setVisibility(View.GONE);
            return;
        }
        SimpleRecyclerViewAdapter liveAdapter = new SimpleRecyclerViewAdapter(R.layout.live_course_rcv, mvpView.getActivityContext(), dataBean.getDataList(), (holder, bean) -> {
            LiveModel.DataBean.DataListBean dataListBean = (LiveModel.DataBean.DataListBean) bean;

            // Type 1 shows the free tag and hides the live icon, giving the title a longer run of
            // leading spaces; every other type does the reverse.
            if (dataBean.getType() == 1){
                holder.getView(R.id.tv_free).setVisibility(View.VISIBLE);
                holder.getView(R.id.iv_live).setVisibility(View.GONE);
                holder.setText(R.id.tv_title,"           "+dataListBean.getTitle());
            }else {
                holder.getView(R.id.tv_free).setVisibility(View.GONE);
                holder.getView(R.id.iv_live).setVisibility(View.VISIBLE);
                holder.setText(R.id.tv_title,"       "+dataListBean.getTitle());
            }

            holder.setText(R.id.tv_time,dataListBean.getTime());
            holder.setText(R.id.tv_username,dataListBean.getTeacher());

            TextView tv_appointment = holder.getView(R.id.tv_appointment);
            SimpleUtils.LookHtmlText(dataListBean.getButtom_left_text(),tv_appointment, mvpView.getActivityContext());
            TextView tv_appointment_immediately = holder.getView(R.id.tv_appointment_immediately);
            // Empty button text clears the view's text, since holders are reused.
            if (!TextUtils.isEmpty(dataListBean.getButton_text()))
                tv_appointment_immediately.setText(dataListBean.getButton_text());
            else
                tv_appointment_immediately.setText("");

            LinearLayout ll_bottom_bg = holder.getView(R.id.ll_bottom_bg);
            ImageView iv_appointment_immediately = holder.getView(R.id.iv_appointment_immediately);
            // State 1 uses white text with the white live icon and the blue background. State 0
            // and every other value, including 2 and 3, use colour C188EEE with their own icon and
            // background.
            switch (dataListBean.getState()){
                case 0:
                    tv_appointment_immediately.setTextColor(mvpView.getActivityContext().getResources().getColor(R.color.C188EEE));
                    iv_appointment_immediately.setImageResource(R.mipmap.live_time_blue);
                    ll_bottom_bg.setBackground(mvpView.getActivityContext().getResources().getDrawable(R.drawable.comments_style2));

                    break;
                case 1:
                    tv_appointment_immediately.setTextColor(mvpView.getActivityContext().getResources().getColor(R.color.white));
                    iv_appointment_immediately.setImageResource(R.mipmap.live_icon_white);
                    ll_bottom_bg.setBackground(mvpView.getActivityContext().getResources().getDrawable(R.drawable.view_blue_radius_bg));
                    break;
                default:
                    tv_appointment_immediately.setTextColor(mvpView.getActivityContext().getResources().getColor(R.color.C188EEE));
                    iv_appointment_immediately.setImageResource(R.mipmap.playback_icon);
                    ll_bottom_bg.setBackground(mvpView.getActivityContext().getResources().getDrawable(R.drawable.live_playback_bg));
                    break;
            }

            ImageView tv_user_icon = holder.getView(R.id.tv_user_icon);
            // The avatar shows the placeholder until loading finishes and is cropped to a circle.
            Glide.with(mvpView.getActivityContext()).load(dataListBean.getImg()).placeholder(R.mipmap.me_user_icon).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(tv_user_icon);
        });
        // Only clicks on these three child views reach the listener below.
        liveAdapter.addChildClickViewIds(R.id.sl_live_course_bg,R.id.tv_appointment,R.id.live_course_bg);
        liveRecycler.setVisibility(View.VISIBLE);
        liveRecycler.setAdapter(liveAdapter);
        // The cast needs the helper to return a LinearLayoutManager; its orientation is then
        // forced to horizontal.
        LinearLayoutManager layoutManager = (LinearLayoutManager) SimpleUtils.getRecyclerLayoutManager(true, 0);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        liveRecycler.setLayoutManager(layoutManager);
        liveAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // The item is looked up by position in the captured group's list, the same list the
            // adapter was built from.
            LiveModel.DataBean.DataListBean item = dataBean.getDataList().get(position);
            // Replays (state 2) can be opened without logging in
            if (SimpleUtils.getUserMessageToken() == null && item.getState() != 2){
                RouteActivity.getWeiXinLoginActivity();
                SimpleUtils.setToast("暂未登录，请先登录！");
                return;
            }

            // The left-hand text opens buttom_left_url whatever the item's state, once the login
            // check has passed.
            if (view.getId() == R.id.tv_appointment){
                RouteActivity.getPageActivity(item.getButtom_left_url());
                return;
            }

            switch (item.getState()){
                case 0:
                    // State 0 inflates course_fragment and passes it to liveYuyue together with
                    // the session's vsid, title and time.
                    View fragment = LayoutInflater.from(mvpView.getActivityContext()).inflate(R.layout.course_fragment, null);
                    ExamRequestServiceFactory.liveYuyue(item.getVsid(),item.getTitle(),item.getTime(),mvpView.getActivityContext(),fragment);
                    break;
                case 1:
                    // The vsid is turned into a string by concatenation with "".
                    SimpleUtils.polyv_zhiboplay(mvpView.getActivityContext(),item.getVsid()+"");
                    break;
                case 2:
                    RouteActivity.getPageActivity(item.getButton_url());
                    break;
                case 3:
                    // Finishes this screen, then posts the string "BackMe" on the default
                    // EventBus; states other than 0 to 3 do nothing.
                    mvpView.getThisActivity().finish();
                    EventBus.getDefault().post("BackMe");
                    break;
            }

        });
    }
}
