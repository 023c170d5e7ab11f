/*
 * On init, makes the close icon finish the activity and fixes the title text. Loading and showing
 * the records is left to MeRequestServiceFactory.mylogin, which is given the context and the list.
 */
package com.lanrozo.z_me.LoginRecord;

import com.lanrozo.z_base.BasePresenter;
import com.lanrozo.z_me.Net.MeRequestServiceFactory;

public class LoginRecordPresenter extends BasePresenter<LoginRecordView>{
    @Override
    public void init() {
        setView();
    }

    @Override
    public void setView() {
        mvpView.Include_Title_Close().setOnClickListener(v -> mvpView.getThisActivity().finish());
        mvpView.Include_Title_Text().setText("登录记录");

        MeRequestServiceFactory.mylogin(mvpView.getActivityContext(),mvpView.LoginRecord_Recycler());

    }
}
