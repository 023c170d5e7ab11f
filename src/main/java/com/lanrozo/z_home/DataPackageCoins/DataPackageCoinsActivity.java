/*
 * Screen listing coin transactions. It inflates the layout, binds the title bar, top summary list,
 * filter tabs, refresh layout and record list, and hands them to DataPackageCoinsPresenter through
 * the DataPackageCoinsView getters. The presenter does all loading and binding. This class only
 * owns the views and supplies itself as both context and activity.
 */
package com.lanrozo.z_home.DataPackageCoins;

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
import com.google.android.material.tabs.TabLayout;

/**
 * Route path under which ARouter can open this screen.
 */
@Route(path = "/Home/DataPackageCoinsActivity")
public class DataPackageCoinsActivity extends MvpActivity<DataPackageCoinsPresenter> implements DataPackageCoinsView {

    private ImageView Include_Title_Close;
    private TextView Include_Title_Text;
    private RecyclerView rvCoinsTop;
    private SwipeRefreshLayout menuSwipeRefreshLayout;
    private RecyclerView rvCoins;
    private TabLayout tlMenu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Clears the window background before super.onCreate, so only the content layout paints a
        // background.
        getWindow().setBackgroundDrawable(null);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.data_package_coins_activity_layout);
        ARouter.getInstance().inject(this);//加载ARouter的注入
        mvpPresenter.attachView(this);//UI关联Presenter
        // Views must be bound before init, because the presenter's setView reads them through the
        // getters straight away.
        getViews();
        mvpPresenter.init();
    }

    @Override
    protected DataPackageCoinsPresenter createPresenter() {
        // Supplies a new presenter each time it is called.
        return new DataPackageCoinsPresenter();
    }

    @Override
    public void getViews() {
        Include_Title_Close = findViewById(R.id.Include_Title_Close);
        Include_Title_Text = findViewById(R.id.Include_Title_Text);
        rvCoinsTop = findViewById(R.id.rv_coins_top);
        tlMenu=findViewById(R.id.tl_menu);
        menuSwipeRefreshLayout = findViewById(R.id.menu_swipeRefreshLayout);
        rvCoins = findViewById(R.id.rv_coins);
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
    public RecyclerView getRvCoinsTop() {
        return rvCoinsTop;
    }

    @Override
    public SwipeRefreshLayout getMenuSwipeRefreshLayout() {
        return menuSwipeRefreshLayout;
    }

    @Override
    public RecyclerView getRvCoins() {
        return rvCoins;
    }

    @Override
    public TabLayout getTlMenu() {
        return tlMenu;
    }

    /**
     * Both getters return this. The presenter uses the context for requests and adapters, and the
     * activity to finish the screen from the close button.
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
