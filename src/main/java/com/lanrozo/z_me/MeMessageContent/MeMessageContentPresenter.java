/*
 * Fills the message detail screen from a single msginfo request keyed by the view's id. init only
 * delegates to setView, which wires the close button, sets the title text and starts the request.
 * The observer then writes the returned title and content as HTML and the time with a fixed source
 * suffix, or it toasts the server message when the state is not 0.
 */
package com.lanrozo.z_me.MeMessageContent;

import com.lanrozo.z_base.BasePresenter;
import com.lanrozo.z_common.Model.AllDataState;
import com.lanrozo.z_common.NET.RequestObserver;
import com.lanrozo.z_common.Util.SimpleUtils;
import com.lanrozo.z_me.Model.msginfoModel;
import com.lanrozo.z_me.Net.MeRequestServiceFactory;

import io.reactivex.disposables.Disposable;

public class MeMessageContentPresenter extends BasePresenter<MeMessageContentView> {

    @Override
    public void init() {
        setView();
    }

    @Override
    public void setView() {
        // Closing simply finishes the hosting activity.
        mvpView.getInclude_Title_Close().setOnClickListener(v -> mvpView.getThisActivity().finish());
        mvpView.getInclude_Title_Text().setText("会员消息");
        MeRequestServiceFactory.msginfo(mvpView.getActivityContext(), new RequestObserver.RequestObserverNext<AllDataState<msginfoModel>>() {
            @Override
            public void Next(AllDataState<msginfoModel> allDataState) {
                // State 0 is the only success branch; any other value, for example 1, shows
                // getMessage() as a toast and leaves the views unchanged.
                if (allDataState.getState() == 0) {
                    SimpleUtils.LookHtmlText(allDataState.getData().getTitle(), mvpView.getMeMessageContent_Title(), mvpView.getActivityContext());
                    SimpleUtils.LookHtmlText(allDataState.getData().getContent(), mvpView.getMeMessageContent_Content(), mvpView.getActivityContext());
                    mvpView.getMeMessageContent_Time().setText(allDataState.getData().getIntime() + "  来源：示例平台");
                } else SimpleUtils.setToast(allDataState.getMessage());
            }

            @Override
            public void onError() {

            }

            @Override
            public void getDisposable(Disposable d) {

            }
        }, mvpView.getid());
    }
}
