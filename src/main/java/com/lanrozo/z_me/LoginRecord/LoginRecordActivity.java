/*
 * Shows the login record screen. The activity inflates its layout and binds the title close
 * button, the title text and the list. It hands them to LoginRecordPresenter through the
 * LoginRecordView getters. The presenter wires the close button, sets the title and asks the
 * request factory to fill the list.
 */
package com.lanrozo.z_me.LoginRecord;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lanrozo.z_base.MvpActivity;
import com.lanrozo.z_me.R;

/**
 * Registered with ARouter under this path, so other modules open the screen by this string rather
 * than by the class.
 */
@Route(path = "/Me/LoginRecordActivity")
public class LoginRecordActivity extends MvpActivity<LoginRecordPresenter> implements LoginRecordView{
    private ImageView Include_Title_Close;
    private TextView Include_Title_Text;
    private RecyclerView LoginRecord_Recycler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setBackgroundDrawable(null);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loginrecord_layout);
        // The view is attached and the widgets are looked up before init(), because init() reads
        // them through the getters, which return null until getViews() has run.
        mvpPresenter.attachView(this);
        getViews();
        mvpPresenter.init();
    }
    @Override
    protected LoginRecordPresenter createPresenter() {
        return new LoginRecordPresenter();
    }

    @Override
    public void getViews() {
        Include_Title_Close = (ImageView) findViewById(R.id.Include_Title_Close);
        Include_Title_Text = (TextView) findViewById(R.id.Include_Title_Text);
        LoginRecord_Recycler = (RecyclerView) findViewById(R.id.LoginRecord_Recycler);
    }

    @Override
    public ImageView Include_Title_Close() {
        return Include_Title_Close;
    }

    @Override
    public TextView Include_Title_Text() {
        return Include_Title_Text;
    }

    @Override
    public RecyclerView LoginRecord_Recycler() {
        return LoginRecord_Recycler;
    }

    @Override
    public Context getActivityContext() {
        return this;
    }

    @Override
    public Activity getThisActivity() {
        return this;
    }

}
