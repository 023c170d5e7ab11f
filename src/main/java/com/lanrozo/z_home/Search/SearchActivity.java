/*
 * Search screen that owns the layout and its widgets, while SearchPresenter drives all behaviour
 * through the SearchView getters. onCreate sets the layout, lets ARouter inject the incoming
 * searchStr and attaches this view to the presenter. It then looks up every widget, and only after
 * that asks the presenter to initialise, so the presenter sees both the text and the views. The
 * back key is routed to the presenter, which decides between collapsing the results and closing.
 */
package com.lanrozo.z_home.Search;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lanrozo.z_base.MvpActivity;
import com.lanrozo.z_common.Custom.WanEditText;
import com.lanrozo.z_home.R;
import com.example.library.AutoFlowLayout;

/**
 * Description：搜索
 */
@Route(path = "/Home/SearchActivity")
public class SearchActivity extends MvpActivity<SearchPresenter> implements SearchView {
    private TextView tvClose;//关闭按钮
    private WanEditText Search_WanEditText;//输入框
    private RecyclerView Search_Recycler;//搜索结果列表
    private NestedScrollView nsvSearch;//绘制页
    private RelativeLayout rlHistory;//历史记录
    private TextView tvHistoryTitle;//历史记录标题
    private ImageView ivHistoryDelete;//清空历史记录按钮
    private com.example.library.AutoFlowLayout aflHistory;//历史记录列表
    private RelativeLayout rlGuess;//你可能想找
    private TextView tvGuessTitle;//你可能想找标题
    private com.example.library.AutoFlowLayout aflGuess;//你可能想找列表
    private RelativeLayout rlHot;//最火搜索
    private ImageView ivHotTitle;//标题
    private ImageView ivHotRefresh;//刷新
    private RecyclerView rvHot;//列表

    /**
     * Filled by ARouter.inject in onCreate; stays null when the launching intent carries no such
     * extra, which the presenter treats as no direct search.
     */
    @Autowired
    public String searchStr;//搜索值（从别的页面跳转过来的）

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Drops the window's default background drawable before the content view is set.
        this.getWindow().setBackgroundDrawable(null);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_layout);
        // Must come before init below: the presenter reads searchStr during setup to decide
        // whether to search immediately.
        ARouter.getInstance().inject(this);
        mvpPresenter.attachView(this);
        // Widgets are looked up before init because setup attaches listeners to them; any getter
        // called earlier returns null.
        getViews();
        mvpPresenter.init();
    }

    /**
     * Creates the presenter; it has no view until attachView in onCreate.
     */
    @Override
    protected SearchPresenter createPresenter() {
        return new SearchPresenter();
    }

    //控件初始化
    @Override
    public void getViews() {
        // Each id must exist in search_layout, otherwise the field stays null and the presenter's
        // first use of that view fails.
        tvClose = findViewById(R.id.tv_close);
        Search_WanEditText = findViewById(R.id.Search_WanEditText);
        Search_Recycler = findViewById(R.id.Search_Recycler);
        nsvSearch = findViewById(R.id.nsv_search);
        rlHistory = findViewById(R.id.rl_history);
        tvHistoryTitle = findViewById(R.id.tv_history_title);
        ivHistoryDelete = findViewById(R.id.iv_history_delete);
        aflHistory = findViewById(R.id.afl_history);
        rlGuess = findViewById(R.id.rl_guess);
        tvGuessTitle = findViewById(R.id.tv_guess_title);
        aflGuess = findViewById(R.id.afl_guess);
        rlHot = findViewById(R.id.rl_hot);
        ivHotTitle = findViewById(R.id.iv_hot_title);
        ivHotRefresh = findViewById(R.id.iv_hot_refresh);
        rvHot = findViewById(R.id.rv_hot);
    }

    //返回键监听
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back is always consumed here: the presenter either hides the result list or finishes the
        // screen, and if the presenter is null the key press does nothing. Other keys fall through
        // to the default handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (mvpPresenter != null)
                    mvpPresenter.back();
                return true;
            default:
                return super.onKeyUp(keyCode, event);
        }
    }

    /**
     * These getters hand the widgets found in getViews to the presenter; each returns null if
     * getViews has not run.
     */
    @Override
    public TextView getTvClose() {
        return tvClose;
    }

    @Override
    public WanEditText Search_WanEditText() {
        return Search_WanEditText;
    }

    @Override
    public RecyclerView Search_Recycler() {
        return Search_Recycler;
    }

    @Override
    public NestedScrollView getNsvSearch() {
        return nsvSearch;
    }

    @Override
    public RelativeLayout getRlHistory() {
        return rlHistory;
    }

    @Override
    public TextView getTvHistoryTitle() {
        return tvHistoryTitle;
    }

    @Override
    public ImageView getIvHistoryDelete() {
        return ivHistoryDelete;
    }

    @Override
    public AutoFlowLayout getAflHistory() {
        return aflHistory;
    }

    @Override
    public RelativeLayout getRlGuess() {
        return rlGuess;
    }

    @Override
    public TextView getTvGuessTitle() {
        return tvGuessTitle;
    }

    @Override
    public AutoFlowLayout getAflGuess() {
        return aflGuess;
    }

    @Override
    public RelativeLayout getRlHot() {
        return rlHot;
    }

    @Override
    public ImageView getIvHotTitle() {
        return ivHotTitle;
    }

    @Override
    public ImageView getIvHotRefresh() {
        return ivHotRefresh;
    }

    @Override
    public RecyclerView getRvHot() {
        return rvHot;
    }

    /**
     * The injected value, or null when nothing was passed in.
     */
    @Override
    public String getSearchStr() {
        return searchStr;
    }

    /**
     * The activity itself serves as the context for inflating items, reading resources, showing
     * dialogs and making requests in the presenter.
     */
    @Override
    public Context getActivityContext() {
        return this;
    }

    /**
     * Lets the presenter finish this screen from back().
     */
    @Override
    public Activity getThisActivity() {
        return this;
    }
}
