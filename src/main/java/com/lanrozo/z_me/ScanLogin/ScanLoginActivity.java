/*
 * Hosts the scan-to-login confirmation screen: onCreate inflates the layout, fills scene_id from
 * the intent through ARouter injection, attaches the presenter, finds the views and then hands
 * control to ScanLoginPresenter.init. The activity holds no screen logic of its own. It exposes
 * its views, the scene id and itself as Context and Activity through ScanLoginView, so the
 * presenter drives every change on screen. The view getters return whatever getViews stored, which
 * is null before it runs.
 */
package com.lanrozo.z_me.ScanLogin;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lanrozo.z_base.MvpActivity;
import com.lanrozo.z_me.R;

@Route(path = "/Me/ScanLoginActivity")
public class ScanLoginActivity extends MvpActivity<ScanLoginPresenter> implements ScanLoginView {

    //Title
    private RelativeLayout Include_Layout;
    private TextView Include_Title_Text;
    private ImageView Include_Title_Close;

    private ImageView ivUserIcon;
    private TextView tvUsername;
    private TextView tvSureLogin;
    private TextView tvCancel;

    // Filled from the intent extras by ScanLoginActivity$$ARouter$$Autowired
    public String scene_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Clearing the window background before super.onCreate means only the layout's own
        // background is drawn.
        getWindow().setBackgroundDrawable(null);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_login_layout);

        // Injection has to come before init, because the presenter reads getScene_id during
        // setView and sends it in its first request.
        ARouter.getInstance().inject(this);

        // attachView must precede init, since setView dereferences mvpView from its first line.
        mvpPresenter.attachView(this);
        //①视图；②数据；
        getViews();
        // Must follow getViews, because setView calls methods on the view fields, which are null
        // until findViewById has filled them.
        mvpPresenter.init();
    }

    @Override
    protected ScanLoginPresenter createPresenter() {
        return new ScanLoginPresenter();
    }

    @Override
    public void getViews() {
        Include_Layout = findViewById(R.id.Include_Layout);
        Include_Title_Text = findViewById(R.id.Include_Title_Text);
        Include_Title_Close = findViewById(R.id.Include_Title_Close);

        ivUserIcon = findViewById(R.id.iv_user_icon);
        tvUsername = findViewById(R.id.tv_username);
        tvSureLogin = findViewById(R.id.tv_sure_login);
        tvCancel = findViewById(R.id.tv_cancel);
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
    public ImageView getIvUserIcon() {
        return ivUserIcon;
    }

    @Override
    public TextView getTvUsername() {
        return tvUsername;
    }

    @Override
    public TextView getTvSureLogin() {
        return tvSureLogin;
    }

    @Override
    public TextView getTvCancel() {
        return tvCancel;
    }

    @Override
    public String getScene_id() {
        return scene_id;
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
