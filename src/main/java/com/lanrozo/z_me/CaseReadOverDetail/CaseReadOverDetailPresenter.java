package com.lanrozo.z_me.CaseReadOverDetail;

import com.lanrozo.z_base.BasePresenter;
import com.lanrozo.z_common.NET.RequestObserver;
import com.lanrozo.z_common.Util.SimpleUtils;
import com.lanrozo.z_me.Model.CaseReadOverDetailB;
import com.lanrozo.z_me.Net.MeRequestServiceFactory;

import io.reactivex.disposables.Disposable;

/**
 * Fills the case-review detail screen from a network request. It sets the title and close button,
 * then asks MeRequestServiceFactory for the detail using the view's tid and random. On a "0" state
 * it renders the first entry of the data list as HTML into the four text views; any other state
 * shows the server message as a toast. All view access goes through mvpView, so attachView and
 * getViews must have run before init.
 */
public class CaseReadOverDetailPresenter extends BasePresenter<CaseReadOverDetailView> {
    @Override
    public void init() {
        setView();
    }

    @Override
    public void setView() {
        // The close icon finishes the hosting activity.
        mvpView.Include_Title_Close().setOnClickListener(view -> mvpView.getThisActivity().finish());
        mvpView.Include_Title_Text().setText("案例批阅");
        // tid and random are read from the view at call time, so the injected values must already
        // be set.
        MeRequestServiceFactory.caseReadOverDetail(new RequestObserver.RequestObserverNext<CaseReadOverDetailB>() {

            @Override
            public void Next(CaseReadOverDetailB data) {
                // "0" is the only state handled as success; any other value goes to the toast
                // branch.
                if (data.getState().equals("0")) {
                    // The toast branch needs no view, so only the rendering path checks mvpView.
                    if (mvpView != null) {
                        // Only the first list entry is shown. A tno of 3, for example, yields
                        // 第<font color = '#FF0000'>3</font>题, with the number in red.
                        SimpleUtils.LookHtmlText("第<font color = '#FF0000'>" + data.getData().getDataList().get(0).getTno() + "</font>题" , mvpView.tvNo(), mvpView.getActivityContext());
                        SimpleUtils.LookHtmlText(data.getData().getDataList().get(0).getContent(), mvpView.tvContent(), mvpView.getActivityContext());
                        SimpleUtils.LookHtmlText(data.getData().getDataList().get(0).getUserAnswer(), mvpView.tvUserAnswer(), mvpView.getActivityContext());
                        SimpleUtils.LookHtmlText(data.getData().getDataList().get(0).getTeacherComment(), mvpView.tvTeacher(), mvpView.getActivityContext());
                    }
                } else {
                    SimpleUtils.setToast(data.getMessage());
                }
            }

            @Override
            public void getDisposable(Disposable disposable) {

            }

            @Override
            public void onError() {

            }
        }, mvpView.getActivityContext(), mvpView.getTid(), mvpView.getRandom());
    }
}
