/*
 * Hosts the notes screen. It inflates notes_layout, looks up each widget once in getViews, and
 * hands them out through the NotesView getters so NotesPresenter can drive them. onCreate fixes
 * the order: layout, route injection, presenter attach, widget lookup, then presenter init. The
 * activity itself keeps two behaviours: back closes the mask and graffiti panel before it closes
 * the screen, and destroying the screen tears down the audio player.
 */
package com.lanrozo.z_course.Notes;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lanrozo.z_base.MvpActivity;
import com.lanrozo.z_common.Util.AudioPlayerHelper;
import com.lanrozo.z_common.Util.SimpleUtils;
import com.lanrozo.z_course.R;
import com.github.iielse.switchbutton.SwitchView;
import com.google.android.material.tabs.TabLayout;

/**
 *
 * 笔记
 *
 */

@Route(path = "/Course/NotesActivity")
public class NotesActivity extends MvpActivity<NotesPresenter> implements NotesView {
    /**
     * 标题
     */
    private TextView Include_Title_Text;
    /**
     * 关闭按钮
     */
    private ImageView Include_Title_Close;
    /**
     * 列表
     */
    private RecyclerView Notes_Recycler;
    /**
     * 提交
     */
    Button Comments_Submit;
    /**
     * 功能按钮区域
     */
    private RelativeLayout Include_Layout;
    /**
     * 设置按钮
     */
    private ImageView Include_Title_Set;
    /**
     * 夜间模式按钮
     */
    private ImageView Include_Title_Model;
    /**
     * 遮罩层
     */
    private RelativeLayout Font_BG;

    /**
     * Four text views handed out by getSmall through getLarge; this class only looks them up and
     * never reads them.
     */
    private TextView small, middle, big, large;

    /**
     * 所有笔记
     */
    private RelativeLayout Notes_Notes;

    /**
     * 笔记涂鸦
     */
    private LinearLayout llGraffiti;
    /**
     * Switch paired with llGraffiti; both are only exposed here, and back hides llGraffiti
     * together with the mask.
     */
    private SwitchView svGraffiti;
    /**
     * 标签
     */
    private TabLayout tab;

    private SwipeRefreshLayout srlNotes;

    /**
     * 类入口
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Clears the window background before the base setup, so only the inflated layout draws
        // the screen.
        getWindow().setBackgroundDrawable(null);
        super.onCreate(savedInstanceState);
        // The layout must be inflated before getViews, since each findViewById there searches this
        // content view and would return null earlier.
        setContentView(R.layout.notes_layout);
        // Fills any route parameters ARouter passed when this screen was opened by its path.
        ARouter.getInstance().inject(this);
        // Attach comes before init, so the presenter can reach this activity through the NotesView
        // methods when it starts.
        mvpPresenter.attachView(this);
        // Lookup precedes init; the getters return these fields, which stay null until this call.
        getViews();
        mvpPresenter.init();

    }

    @Override
    protected NotesPresenter createPresenter() {
        return new NotesPresenter();
    }

    /**
     * Caches each widget of notes_layout in a field; the watermark view is only configured here
     * and is not kept.
     */
    @Override
    public void getViews() {
        Include_Title_Text = findViewById(R.id.Include_Title_Text);                                     //标题
        Include_Title_Close = findViewById(R.id.Include_Title_Close);                                   //关闭按钮
        Notes_Recycler = findViewById(R.id.Notes_Recycler);                                             //列表
        Include_Layout = findViewById(R.id.Include_Layout);                                             //功能区域
        Include_Title_Set = findViewById(R.id.Include_Title_Set);                                       //设置
        Include_Title_Model = findViewById(R.id.Include_Title_Model);                                   //夜间模式
        Font_BG = findViewById(R.id.Font_BG);                                                           //遮罩层
        small = findViewById(R.id.small);
        middle = findViewById(R.id.middle);
        big = findViewById(R.id.big);
        large = findViewById(R.id.large);
        Notes_Notes = findViewById(R.id.Notes_Notes);

        svGraffiti = findViewById(R.id.sv_graffiti);
        llGraffiti = findViewById(R.id.ll_graffiti);
        tab = findViewById(R.id.tab);
        srlNotes = findViewById(R.id.srl_notes);
        Comments_Submit = findViewById(R.id.Comments_Submit);


        TextView Tv_Watermark = findViewById(R.id.tv_watermark);
        SimpleUtils.setWatermarkView(getActivityContext(), Tv_Watermark, true);

    }


    /**
     * The getters below return the cached fields unchanged, so the presenter needs no lookups of
     * its own.
     */
    @Override
    public TextView getInclude_Title_Text() {
        return Include_Title_Text;
    }

    @Override
    public ImageView getInclude_Title_Close() {
        return Include_Title_Close;
    }

    @Override
    public RecyclerView getNotes_Recycler() {
        return Notes_Recycler;
    }

    @Override
    public Button getCommentsSubmit() {
        return Comments_Submit;
    }

    @Override
    public SwitchView getSvGraffiti() {
        return svGraffiti;
    }


    @Override
    public LinearLayout getLLGraffiti() {
        return llGraffiti;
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
    public RelativeLayout getNotes_Notes() {
        return Notes_Notes;
    }

    @Override
    public TabLayout getTab() {
        return tab;
    }

    @Override
    public SwipeRefreshLayout getSrlNotes() {
        return srlNotes;
    }

    /**
     * While the mask is visible, back only hides it and the graffiti panel and keeps the screen
     * open. A second press, with the mask gone, reaches the default handling and finishes the
     * activity.
     */
    @Override
    public void onBackPressed() {
        if (getFont_BG().getVisibility() == View.VISIBLE) {
            getFont_BG().setVisibility(View.GONE);
            getLLGraffiti().setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Tears down the AudioPlayerHelper singleton before the base teardown when this screen is
        // destroyed.
        AudioPlayerHelper.getInstance().destroy();
        super.onDestroy();
    }

    /**
     * getActivityContext and getThisActivity both return this activity, one typed as Context and
     * one as Activity.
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
