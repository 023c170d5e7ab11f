/*
 * Hosts the settings screen: onCreate inflates the layout, attaches SettingsPresenter, finds the
 * title bar, the settings list and the log-out button, then lets the presenter fill them. The
 * activity exposes those views and itself through SettingsView, and all behaviour lives in the
 * presenter. onResume shows the log-out button only while a user token exists, so the button's
 * visibility is recomputed each time the screen comes back to the foreground.
 */
package com.lanrozo.z_me.Settings;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanrozo.z_base.MvpActivity;
import com.lanrozo.z_common.Util.SimpleUtils;
import com.lanrozo.z_me.R;

@Route(path = "/Me/SettingsActivity")
public class SettingsActivity extends MvpActivity<SettingsPresenter> implements SettingsView {

    //Title
    private RelativeLayout Include_Layout;
    private TextView Include_Title_Text;
    private ImageView Include_Title_Close;

    public RecyclerView rvSettings;
    public TextView tvLoginOut;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setBackgroundDrawable(null);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_layout);

        // attachView and getViews must both come before init, because setView immediately reaches
        // these views through mvpView.
        mvpPresenter.attachView(this);
        //①视图；②数据；
        getViews();
        mvpPresenter.init();
    }

    @Override
    protected SettingsPresenter createPresenter() {
        return new SettingsPresenter();
    }

    @Override
    public void getViews() {
        Include_Layout = findViewById(R.id.Include_Layout);
        Include_Title_Text = findViewById(R.id.Include_Title_Text);
        Include_Title_Close = findViewById(R.id.Include_Title_Close);

        rvSettings = findViewById(R.id.rv_settings);
        tvLoginOut = findViewById(R.id.tv_login_out);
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
    public TextView getTvLoginOut() {
        return tvLoginOut;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The check skips the update if findViewById found no tv_login_out view in the layout.
        if(tvLoginOut != null) {
            // A null token hides the button with GONE, so it takes up no space. Any non-null token
            // shows it.
            tvLoginOut.setVisibility(SimpleUtils.getUserMessageToken()!=null?View.VISIBLE:View.GONE);
        }
    }

    /**
     * Result code that SettingsPresenter passes to setResult when the user confirms log-out.
     */
    public static int Login_out = 999;

    @Override
    public Context getActivityContext() {
        return this;
    }

    @Override
    public Activity getThisActivity() {
        return this;
    }
}
