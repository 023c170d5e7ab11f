/*
 * Loads and shows the list of video-course types. init wires the close icon to finish the
 * activity, sets the title and sends one list request. The reply's state picks the outcome: 0
 * fills the list, 6 shows a one-button dialog that ends the session, and anything else empties the
 * list and toasts the message. Each row shows a type's name, and a click opens the video activity
 * for that type's id.
 */
package com.lanrozo.z_course.VideoClass;

import android.content.Context;

import com.lanrozo.z_base.BasePresenter;
import com.lanrozo.z_common.Custom.Dialog.DialogUtil;
import com.lanrozo.z_common.Model.AllDataState;
import com.lanrozo.z_common.MyRoute.RouteActivity;
import com.lanrozo.z_common.NET.RequestObserver;
import com.lanrozo.z_common.UserFule;
import com.lanrozo.z_common.Util.SimpleUtils;
import com.lanrozo.z_common.UtilRecyclerAdapter.SimpleRecyclerViewAdapter;
import com.lanrozo.z_course.Model.MVideoModel;
import com.lanrozo.z_course.Net.CourseRequestServiceFactory;
import com.lanrozo.z_course.R;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class VideoClassPresenter extends BasePresenter<VideoClassView> {
    /**
     * Rebuilt on every setRecycler call; holds the adapter currently set on the list.
     */
    private SimpleRecyclerViewAdapter simpleRecyclerViewAdapter;

    @Override
    public void init() {
        setView();
    }

    @Override
    public void setView() {
        mvpView.getInclude_Title_Close().setOnClickListener(view -> mvpView.getThisActivity().finish());
        mvpView.getInclude_Title_Text().setText("视频课程");
        getDate(mvpView.getActivityContext());
    }

    private void getDate(Context context) {
        CourseRequestServiceFactory.ExamList(new RequestObserver.RequestObserverNext<AllDataState<MVideoModel>>() {
            @Override
            public void Next(AllDataState<MVideoModel> state) {
                if (state.getState() == 0 && mvpView != null) {
                    // A null course-type list makes setRecycler return, leaving the list as it
                    // was.
                    setRecycler(state.getData().getNew_kctype());
                    SimpleUtils.setLog(state.getData().toString());
                } else if (state.getState() == 6) {
                    // With no view, state 6 returns without a dialog or toast.
                    if (mvpView == null) return;
                    DialogUtil dialogUtil = new DialogUtil();
                    dialogUtil.show1(mvpView.getThisActivity(), state.getMessage(), "确定", new DialogUtil.DialogButtonListener() {
                        @Override
                        public void sure() {
                            // Confirming finishes the screen first, then removes the stored user
                            // with the same context and sets pageJumpFlag to 1.
                            mvpView.getThisActivity().finish();
                            UserFule.RemoveUser(mvpView.getActivityContext());
                            UserFule.pageJumpFlag = 1;
                        }

                        @Override
                        public void cancel() {

                        }
                    });
                } else {
                    // Reached for every state other than 0 and 6, and also for state 0 when
                    // mvpView is null; in that case the list is left alone but the toast still
                    // shows.
                    if (mvpView != null) {
                        setRecycler(new ArrayList<>());
                    }
                    SimpleUtils.setToast(state.getMessage());
                }
            }

            @Override
            public void onError() {

            }

            @Override
            public void getDisposable(Disposable disposable) {

            }
        }, 0, 1, context);
    }

    /**
     * A null list is ignored; an empty one replaces the adapter and so clears the rows.
     */
    private void setRecycler(List<MVideoModel.kctypebean> kctypebeans) {
        if (kctypebeans == null) {
            return;
        }
        simpleRecyclerViewAdapter = new SimpleRecyclerViewAdapter(R.layout.video_class_recycler_item, mvpView.getActivityContext(), kctypebeans, (baseViewHolder, o) -> {
            MVideoModel.kctypebean kctypebean = (MVideoModel.kctypebean) o;
            baseViewHolder.setText(R.id.Record_Content_Title, kctypebean.getName());
        });
        mvpView.getRecord_Recycler().setAdapter(simpleRecyclerViewAdapter);
        mvpView.getRecord_Recycler().setLayoutManager(SimpleUtils.getRecyclerLayoutManager(true, 0));
        // The click position indexes the same list handed to the adapter, so rows and ids stay in
        // step.
        simpleRecyclerViewAdapter.setOnItemClickListener((adapter, view, position) -> RouteActivity.getMVideoActivity(kctypebeans.get(position).getId()));
    }


}
