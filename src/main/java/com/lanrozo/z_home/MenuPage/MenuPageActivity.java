/*
 * Screen routed to at /Home/MenuPageActivity that shows a paged, refreshable list of menu articles
 * with optional tabs. It reads menuid, etype and xtype from the launch intent, looks up its views,
 * and hands itself to a MenuPagePresenter as MenuPageView. From then on the presenter drives all
 * loading and clicks through the getters here. The order in onCreate matters: the layout must be
 * set before views are found, and the extras and views must be in place before the presenter's
 * init reads them.
 */
package com.lanrozo.z_home.MenuPage;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lanrozo.z_base.MvpActivity;
import com.lanrozo.z_home.R;
import com.google.android.material.tabs.TabLayout;

@Route(path = "/Home/MenuPageActivity")
public class MenuPageActivity extends MvpActivity<MenuPagePresenter> implements MenuPageView {

    /**
     * Filled by ARouter injection from the intent; each stays 0 when its extra is missing.
     */
    public int menuid;
    public int etype;
    public int xtype;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setBackgroundDrawable(null);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.menupage_layout);
        // Must run before mvpPresenter.init, whose setView reads menuid, etype and xtype to build
        // the first request.
        ARouter.getInstance().inject(this);
        mvpPresenter.attachView(this);
        // Views are looked up before init because setView attaches listeners to them straight
        // away.
        getViews();
        mvpPresenter.init();
    }

    @Override
    protected MenuPagePresenter createPresenter() {
        return new MenuPagePresenter();
    }
    /**返回*/
    private ImageView Include_Title_Close;
    /**标题*/
    private TextView Include_Title_Text;
    private LinearLayout llTabLayout;
    private TabLayout tlMenu;
    private ImageView ivLeft;
    /**刷新*/
    private SwipeRefreshLayout menuSwipeRefreshLayout;
    /**recycler*/
    private RecyclerView MenuPage_Recycler;
    @Override
    public void getViews() {
        Include_Title_Close = findViewById(R.id.Include_Title_Close);
        Include_Title_Text = findViewById(R.id.Include_Title_Text);
        llTabLayout = findViewById(R.id.ll_tab_layout);
        tlMenu = findViewById(R.id.tl_menu);
        menuSwipeRefreshLayout = findViewById(R.id.menu_swipeRefreshLayout);
        MenuPage_Recycler = findViewById(R.id.MenuPage_Recycler);
        // This id is resolved through another module's R class.
        ivLeft = findViewById(com.lanrozo.z_course.R.id.iv_left);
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
    public SwipeRefreshLayout getMenuSwipeRefreshLayout() {
        return menuSwipeRefreshLayout;
    }

    @Override
    public RecyclerView MenuPage_Recycler() {
        return MenuPage_Recycler;
    }

    @Override
    public int getmenuid() {
        return menuid;
    }

    @Override
    public int getEtype() {
        return etype;
    }

    @Override
    public int getXtype() {
        return xtype;
    }

    @Override
    public LinearLayout getLlTabLayout() {
        return llTabLayout;
    }

    @Override
    public TabLayout getTlMenu() {
        return tlMenu;
    }

    @Override
    public ImageView getIvLeft() {
        return ivLeft;
    }

    /**
     * Both return the activity itself: the presenter uses it as a Context for requests and the
     * adapter, and as an Activity to finish.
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
