/*
 * Drives the free trial course list. init wires the title bar and the consultation button, then
 * requests the course list for the view's eid. A response with state 0 is bound to the
 * RecyclerView through a SimpleRecyclerViewAdapter. Tapping a row opens either the login screen or
 * the course detail, depending on whether a user token exists. All view access goes through the
 * AuditionCourseView getters, so the view must be attached and its views looked up before init
 * runs.
 */
package com.lanrozo.z_exam.AuditionCourse;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.lanrozo.z_base.BasePresenter;
import com.lanrozo.z_common.MyRoute.RouteActivity;
import com.lanrozo.z_common.NET.RequestObserver;
import com.lanrozo.z_common.Util.SimpleUtils;
import com.lanrozo.z_common.UtilRecyclerAdapter.SimpleRecyclerViewAdapter;
import com.lanrozo.z_exam.Model.AuditionModel;
import com.lanrozo.z_exam.Net.ExamRequestServiceFactory;
import com.lanrozo.z_exam.R;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class AuditionCoursePresenter extends BasePresenter<AuditionCourseView>
{

    @Override public void init()
    {
        setView();
    }

    @Override public void setView()
    {
        // The close icon only finishes the hosting activity.
        mvpView.Include_Title_Close().setOnClickListener(new View.OnClickListener()
        {
            @Override public void onClick(View v)
            {
                mvpView.getThisActivity().finish();
            }
        });
        mvpView.Include_Title_Text().setText("免费试听");
        // The list request is made from setView, so every init call requests the list again.
        getChapterList();
        mvpView.tvConsultation().setOnClickListener(new View.OnClickListener()
        {
            @Override public void onClick(View v)
            {
                // The route path is read from SimpleUtils.getPUBMODEL() at click time, not when
                // the listener is set.
                RouteActivity.getPageActivity(SimpleUtils.getPUBMODEL().getKefuPath());
            }
        });
    }

    //获取试听课程数据
    private void getChapterList()
    {
        ExamRequestServiceFactory.AuditionList(mvpView.eid(), 1, mvpView.getActivityContext(),
                new RequestObserver.RequestObserverNext<AuditionModel>()
                {


                    @Override public void Next(AuditionModel model)
                    {
                        // Only state 0 builds the list. Any other state shows the server message
                        // as a toast and leaves the RecyclerView without an adapter.
                        if (model.getState() == 0)
                        {
                            initAuditionAdapter(model.getData());
                        }
                        else
                        {
                            SimpleUtils.setToast(model.getMessage());
                        }
                    }

                    @Override public void getDisposable(Disposable d) { }

                    // Request errors are ignored, so after a failed request no list and no message
                    // appear.
                    @Override public void onError() { }
                }
        );

    }

    /**
     * 试听列表
     *
     * @param audition 试听列表
     */
    private void initAuditionAdapter(final List<AuditionModel.DataBean> audition)
    {
        //绑定适配器
        SimpleRecyclerViewAdapter adapter = new SimpleRecyclerViewAdapter(
                R.layout.audition_course_rcv,
                mvpView.getActivityContext(),
                audition,
                (h, o) ->
                {
                    // Rows are bound from untyped objects, so every list element must be an
                    // AuditionModel.DataBean.
                    AuditionModel.DataBean item = (AuditionModel.DataBean) o;
                    h.setText(R.id.tv_title, item.getTitle());
                    h.setText(R.id.tv_time, item.getHit());
                    h.setText(R.id.tv_username, item.getTeacher());
                    h.setText(R.id.tv_price, item.getPrice());
                    // When the button text is null or empty, the row keeps whatever text its view
                    // already shows.
                    if (!TextUtils.isEmpty(item.getButtontext()))
                    {
                        h.setText(R.id.tv_free_audition, item.getButtontext());
                    }
                    ImageView image = (ImageView) h.getView(R.id.tv_user_icon);
                    // The teacher photo is cropped to a circle, and the default user icon shows
                    // while it loads.
                    Glide.with(mvpView.getActivityContext()).load(item.getTeacher_pic()).placeholder(R.mipmap.me_user_icon)
                            .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                            .into(image);
                }
        );
        // Only taps on this row background view reach the child click listener set below.
        adapter.addChildClickViewIds(R.id.sl_audition_course_bg);
        mvpView.rcvAuditionCourse().setAdapter(adapter);
        //试听课程列表
        LinearLayoutManager s = (LinearLayoutManager) SimpleUtils.getRecyclerLayoutManager(false, audition.size() == 0 ? 1 : 2);
        //设置垂直滑动
        s.setOrientation(LinearLayoutManager.VERTICAL);
        mvpView.rcvAuditionCourse().setLayoutManager(s);

        // With a null login token, the tap routes to the WeChat login screen and shows a toast.
        // Otherwise the tapped item's id and play_mode flag open the detail screen. position
        // indexes the same list the adapter was built from.
        adapter.setOnItemChildClickListener((adapter1, view, position) ->
                {
                    if (SimpleUtils.getUserMessageToken() == null)
                    {
                        RouteActivity.getWeiXinLoginActivity();
                        SimpleUtils.setToast("暂未登录，请先登录！");
                    }
                    else
                        {
                            RouteActivity.getAuditionCourseDetailA(audition.get(position).getId(), audition.get(position).isPlay_mode());
                        }
                }
        );
    }
}
