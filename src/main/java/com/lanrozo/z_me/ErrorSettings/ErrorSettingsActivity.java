/*
 * Screen that hosts the wrong-question settings list. onCreate sets the layout, attaches
 * ErrorSettingsPresenter, looks up the title bar and the settings RecyclerView, and then calls the
 * presenter's init. From that point the presenter builds the list and handles every click,
 * reaching the widgets through the ErrorSettingsView getters. No launch extras are injected for
 * this route.
 */
package com.lanrozo.z_me.ErrorSettings;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lanrozo.z_base.MvpActivity;
import com.lanrozo.z_me.R;

@Route(path = "/Me/ErrorSettingsActivity")
public class ErrorSettingsActivity extends MvpActivity<ErrorSettingsPresenter> implements ErrorSettingsView {
    private RelativeLayout Include_Layout;
    private TextView Include_Title_Text;
    private ImageView Include_Title_Close;
    public RecyclerView rvSettings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Clearing the window background before the layout is set leaves only the layout's own
        // background visible.
        this.getWindow().setBackgroundDrawable(null);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_layout);
        // The presenter is attached before the views are looked up, but init runs last, because
        // setView immediately styles the title bar and sets the adapter on rvSettings.
        mvpPresenter.attachView(this);
        getViews();
        mvpPresenter.init();
    }

    @Override
    protected ErrorSettingsPresenter createPresenter() {
        return new ErrorSettingsPresenter();
    }

    @Override
    public void getViews() {
        Include_Layout = findViewById(R.id.Include_Layout);
        Include_Title_Text = findViewById(R.id.Include_Title_Text);
        Include_Title_Close = findViewById(R.id.Include_Title_Close);
        rvSettings = findViewById(R.id.rv_settings);
    }

    @Override
    public RelativeLayout getInclude_Layout() {
        return Include_Layout;
    }

    @Override
    public TextView getInclude_Title_Text() {
        return Include_Title_Text;
    }

    @Override
    public ImageView getInclude_Title_Close() {
        return Include_Title_Close;
    }

    @Override
    public RecyclerView getRvSettings() {
        return rvSettings;
    }

    @Override
    protected void onResume() {
        super.onResume();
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
