/*
 * Shows a data-package screen that ARouter opens by path, and lets DataPackagePresenter drive the
 * UI. onCreate has a fixed order: it inflates the layout, injects eid from the intent, registers
 * for EventBus events, attaches the activity to the presenter, looks up the views, and only then
 * calls init. The presenter then reaches the views, eid and the activity through the
 * DataPackageView getters, which return null or 0 until those steps have run. A sticky
 * "ChangeLoginState" string event makes the presenter request the default data again.
 */
package com.lanrozo.z_home.DataPackage;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lanrozo.z_base.MvpActivity;
import com.lanrozo.z_home.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/Home/DataPackageActivity")
public class DataPackageActivity extends MvpActivity<DataPackagePresenter> implements DataPackageView {

    // filled from the "eid" intent extra by DataPackageActivity$$ARouter$$Autowired
    int eid = 0;

    ImageView ivClose;
    LinearLayout llExamTitle;
    TextView tvTitleName;
    DataPackageTopView topView;
    MagicIndicator magicIndicator;
    ViewPager vpDwonload;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Clears the window background drawable, so only the layout's own background is drawn
        // behind the content.
        getWindow().setBackgroundDrawable(null);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.data_package_layout);
        // Must run before mvpPresenter.init(), so that getEid() returns the intent extra rather
        // than the default 0.
        ARouter.getInstance().inject(this);
        // The subscriber is sticky, so a matching sticky String event that was already posted is
        // delivered during this call, before attachView and getViews run.
        EventBus.getDefault().register(this);
        mvpPresenter.attachView(this);

        // The view getters return null until this runs, so it must come before init, which reads
        // views through them.
        getViews();

        mvpPresenter.init();
    }

    /**
     * Receives every String posted on the default bus; only the exact value "ChangeLoginState"
     * triggers a reload, and all other strings are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void ChangeLoginState(String name) {
        switch (name) {
            case "ChangeLoginState":
                //登录状态切换的时候，重新请求数据
                mvpPresenter.requstDatumDefault();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so the bus no longer holds this activity or
        // delivers events to it.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected DataPackagePresenter createPresenter() {
        return new DataPackagePresenter();
    }

    @Override
    public void getViews() {
        ivClose = findViewById(R.id.iv_close);
        llExamTitle = findViewById(R.id.ll_exam_title);
        tvTitleName = findViewById(R.id.tv_title_name);
        topView = findViewById(R.id.data_top_view);
        magicIndicator = findViewById(R.id.magic_indicator);
        vpDwonload = findViewById(R.id.vp_dwonload);
    }

    @Override
    public ImageView getIvClose() {
        return ivClose;
    }

    @Override
    public LinearLayout getLlExamTitle() {
        return llExamTitle;
    }

    @Override
    public TextView getTvTitleName() {
        return tvTitleName;
    }

    @Override
    public DataPackageTopView getTopView() {
        return topView;
    }

    @Override
    public MagicIndicator getMagicIndicator() {
        return magicIndicator;
    }

    @Override
    public ViewPager getVpDwonload() {
        return vpDwonload;
    }

    /**
     * Returns 0 when the activity was started without an "eid" extra.
     */
    @Override
    public int getEid() {
        return eid;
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
