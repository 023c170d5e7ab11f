/*
 * Hosts the video-course screen reached through the /Course/MVideoActivity route. It inflates the
 * layout, receives the routed category id, looks up the title bar, tabs, list, refresh layout and
 * next-tab button, and hands them to MVideoPresenter through the MVideoView getters. The presenter
 * does all the loading and event wiring. The activity only orders the setup steps and releases the
 * presenter's login manager on destroy.
 */
package com.lanrozo.z_course.Video;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lanrozo.z_base.MvpActivity;
import com.lanrozo.z_course.R;
import com.google.android.material.tabs.TabLayout;

@Route(path = "/Course/MVideoActivity")
public class MVideoActivity extends MvpActivity<MVideoPresenter> implements MVideoView{
    /**
     * Course category id filled by ARouter injection from the route extras. The presenter copies
     * it once during init.
     */
    @Autowired
    public int kctype;

    private TextView Include_Title_Text;
    private ImageView Include_Title_Close;
    private ImageView Include_Title_Share;
    private TabLayout MVideo_TabLayout;
    private RecyclerView MVideo_RecyclerView;
    private SwipeRefreshLayout MVideo_SwipeRefreshLayout;
    private ImageView ivLeft;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setBackgroundDrawable(null);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mvideo_layout);
        // Injection must come before init, because init reads kctype through getKctype. Until this
        // line runs, kctype holds the int default 0.
        ARouter.getInstance().inject(this);
        mvpPresenter.attachView(this);
        // Views must be looked up before init, because setView calls methods on every one of them
        // at once.
        getViews();
        // The view is attached above, so the presenter's mvpView is set before init uses it.
        mvpPresenter.init();
        super.addActivity(this);
    }

    @Override
    protected void onDestroy() {
        // The presenter's login manager is released before the base activity tears down.
        mvpPresenter.destroyLoginManage();
        super.onDestroy();
    }

    @Override
    protected MVideoPresenter createPresenter() {
        return new MVideoPresenter();
    }

    @Override
    public void getViews() {
        MVideo_TabLayout = findViewById(R.id.MVideo_TabLayout);
        Include_Title_Text = findViewById(R.id.Include_Title_Text);
        Include_Title_Close = findViewById(R.id.Include_Title_Close);
        Include_Title_Share = findViewById(R.id.Include_Title_Share);
        MVideo_RecyclerView = findViewById(R.id.MVideo_RecyclerView);
        MVideo_SwipeRefreshLayout = findViewById(R.id.MVideo_SwipeRefreshLayout);

        ivLeft = findViewById(R.id.iv_left);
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
    public ImageView getInclude_Title_Share() {
        return Include_Title_Share;
    }

    @Override
    public TabLayout getMVideo_TabLayout() {
        return MVideo_TabLayout;
    }

    @Override
    public RecyclerView MVideo_RecyclerView() {
        return MVideo_RecyclerView;
    }

    @Override
    public SwipeRefreshLayout MVideo_SwipeRefreshLayout() {
        return MVideo_SwipeRefreshLayout;
    }

    @Override
    public ImageView getIvLeft() {
        return ivLeft;
    }

    @Override
    public int getKctype() {
        return kctype;
    }

    @Override
    public Context getActivityContext() {
        return MVideoActivity.this;
    }

    @Override
    public Activity getThisActivity() {
        return MVideoActivity.this;
    }
}
