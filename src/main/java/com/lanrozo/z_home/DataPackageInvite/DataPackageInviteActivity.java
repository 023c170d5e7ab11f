/*
 * Hosts a screen with a title bar, a user count, a pull-to-refresh layout and a list, and hands
 * all of its behaviour to DataPackageInvitePresenter. onCreate inflates the layout, binds the
 * views, attaches itself to the presenter and then starts it. The presenter reaches every widget
 * only through the getters declared by DataPackageInviteView, so this class holds no screen logic
 * of its own.
 */
package com.lanrozo.z_home.DataPackageInvite;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lanrozo.z_base.MvpActivity;
import com.lanrozo.z_home.R;

@Route(path = "/Home/DataPackageInviteActivity")
public class DataPackageInviteActivity extends MvpActivity<DataPackageInvitePresenter> implements DataPackageInviteView {

    private ImageView Include_Title_Close;
    private TextView Include_Title_Text;
    private TextView tvUserCount;
    private SwipeRefreshLayout menuSwipeRefreshLayout;
    private RecyclerView rvInvite;

    /**
     * The order matters. findViewById in getViews needs the layout set first. The presenter's init
     * at once calls setText and setOnClickListener on these widgets, so attachView and getViews
     * must both run before init or those calls hit null.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setBackgroundDrawable(null);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.data_package_invite_activity_layout);
        ARouter.getInstance().inject(this);
        mvpPresenter.attachView(this);
        getViews();
        mvpPresenter.init();
    }

    @Override
    protected DataPackageInvitePresenter createPresenter() {
        return new DataPackageInvitePresenter();
    }

    @Override
    public void getViews() {
        Include_Title_Close = (ImageView) findViewById(R.id.Include_Title_Close);
        Include_Title_Text = (TextView) findViewById(R.id.Include_Title_Text);
        tvUserCount = (TextView) findViewById(R.id.tv_user_count);
        menuSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.menu_swipeRefreshLayout);
        rvInvite = (RecyclerView) findViewById(R.id.rv_invite);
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
    public TextView getTvUserCount() {
        return tvUserCount;
    }

    @Override
    public SwipeRefreshLayout getMenuSwipeRefreshLayout() {
        return menuSwipeRefreshLayout;
    }

    @Override
    public RecyclerView getRvInvite() {
        return rvInvite;
    }

    /**
     * Returns the activity itself, which the presenter passes as the context for its network
     * request and for building the adapter.
     */
    @Override
    public Context getActivityContext() {
        return this;
    }

    @Override
    public Activity getThisActivity() {
        return this;
    }
}
