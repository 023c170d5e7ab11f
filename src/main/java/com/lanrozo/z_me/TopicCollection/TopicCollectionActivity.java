/*
 * Hosts a screen whose behavior lives in TopicCollectionPresenter. The activity only inflates
 * topiccollection_layout, looks up its widgets and returns them through the TopicCollectionView
 * getters that the presenter can call after attachView. onCreate fixes the order, so getViews
 * fills the widget fields before init runs; any getter called earlier returns null. The one piece
 * of behavior kept here is back handling: if the font panel is shown, back closes it and the
 * graffiti layout before it will leave the screen.
 */
package com.lanrozo.z_me.TopicCollection;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lanrozo.z_base.MvpActivity;
import com.lanrozo.z_me.R;
import com.github.iielse.switchbutton.SwitchView;

/**
 * ARouter registers the activity under this path, so other modules can open it by the path string
 * without a class reference.
 */
@Route(path = "/Me/TopicCollectionActivity")
public class TopicCollectionActivity extends MvpActivity<TopicCollectionPresenter> implements TopicCollectionView {
    //头部信息
    private ImageView Include_Title_Close;
    private TextView Include_Title_Text;

    private TextView TopicCollection_Item1;
    private TextView TopicCollection_Item2;
    private RecyclerView TopicCollection_RecyclerView;
    //刷新
    private SwipeRefreshLayout TopicCollection_SwipeRefreshLayout;

    //头部滑动布局
    private RelativeLayout Include_Layout;
    private ImageView Include_Title_Set;
    private ImageView Include_Title_Model;
    /**
     * The visibility of this panel decides what the back key does in onBackPressed.
     */
    private RelativeLayout Font_BG;
    private TextView small,middle,big,large;

    //整个主控布局
    private RelativeLayout TopicCollection_TopicCollection;

    //笔记
    private SwitchView svGraffiti;
    /**
     * Hidden together with Font_BG when the back key closes the panel.
     */
    private LinearLayout llGraffiti;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Clears the window background before the base setup, so the inflated layout is the only
        // thing drawn behind the content.
        getWindow().setBackgroundDrawable(null);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.topiccollection_layout);
        // The presenter is attached before getViews and initialised after it, so during init every
        // getter returns a looked-up widget rather than null.
        mvpPresenter.attachView(this);
        getViews();
        mvpPresenter.init();
    }

    @Override
    protected TopicCollectionPresenter createPresenter() {
        // Returns a new presenter on each call; no instance is cached here.
        return new TopicCollectionPresenter();
    }

    @Override
    public void getViews() {
        Include_Title_Close = findViewById(R.id.Include_Title_Close);
        Include_Title_Text = ((TextView) findViewById(R.id.Include_Title_Text));
        TopicCollection_Item1 = findViewById(R.id.TopicCollection_Item1);
        TopicCollection_Item2 = findViewById(R.id.TopicCollection_Item2);
        TopicCollection_RecyclerView = findViewById(R.id.TopicCollection_RecyclerView);
        TopicCollection_SwipeRefreshLayout = findViewById(R.id.TopicCollection_SwipeRefreshLayout);
        Include_Layout = findViewById(R.id.Include_Layout);
        Include_Title_Set = findViewById(R.id.Include_Title_Set);
        Include_Title_Model = findViewById(R.id.Include_Title_Model);
        Font_BG = findViewById(R.id.Font_BG);
        small = findViewById(R.id.small);
        middle = findViewById(R.id.middle);
        big = findViewById(R.id.big);
        large = findViewById(R.id.large);
        TopicCollection_TopicCollection = findViewById(R.id.TopicCollection_TopicCollection);
        // These two ids come from the z_seedo module's R class, so the layout must contain those
        // views; otherwise findViewById returns null.
        llGraffiti = findViewById(com.lanrozo.z_seedo.R.id.ll_graffiti);
        svGraffiti = findViewById(com.lanrozo.z_seedo.R.id.sv_graffiti);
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
    public TextView TopicCollection_Item1() {
        return TopicCollection_Item1;
    }

    @Override
    public TextView TopicCollection_Item2() {
        return TopicCollection_Item2;
    }

    @Override
    public RecyclerView TopicCollection_RecyclerView() {
        return TopicCollection_RecyclerView;
    }

    @Override
    public SwipeRefreshLayout TopicCollection_SwipeRefreshLayout() {
        return TopicCollection_SwipeRefreshLayout;
    }

    @Override
    public RelativeLayout getInclude_Layout() {
        return Include_Layout;
    }

    @Override
    public ImageView getInclude_Title_Set() {
        return Include_Title_Set;
    }

    @Override
    public ImageView getInclude_Title_Model() {
        return Include_Title_Model;
    }

    @Override
    public RelativeLayout getFont_BG() {
        return Font_BG;
    }

    @Override
    public TextView getSmall() {
        return small;
    }

    @Override
    public TextView getMiddle() {
        return middle;
    }

    @Override
    public TextView getBig() {
        return big;
    }

    @Override
    public TextView getLarge() {
        return large;
    }

    @Override
    public RelativeLayout getTopicCollection_TopicCollection() {
        return TopicCollection_TopicCollection;
    }

    @Override
    public SwitchView getSvGraffiti() {
        return svGraffiti;
    }

    @Override
    public LinearLayout getLLGraffiti() {
        return llGraffiti;
    }

    /**
     * Both context getters return this activity, once typed as Context and once as Activity.
     */
    @Override
    public Context getActivityContext() {
        return this;
    }

    @Override
    public Activity getThisActivity() {
        return this;
    }

    @Override
    public void onBackPressed() {
        // With the font panel visible, back hides it and the graffiti layout and keeps the
        // activity open; only when the panel is not visible (GONE or INVISIBLE) does back finish
        // as usual.
        if (getFont_BG().getVisibility() == View.VISIBLE){
            getFont_BG().setVisibility(View.GONE);
            getLLGraffiti().setVisibility(View.GONE);
        }else {
            super.onBackPressed();
        }
    }
}
