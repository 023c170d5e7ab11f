/*
 * Shows an exam result screen reached through the route "/SeeDo/ChooseResultActivity". The
 * activity inflates chooseresult_layout, receives its JSON payload and title as intent extras, and
 * hands each widget to ChooseResultPresenter through the ChooseResultView getters. The presenter
 * fills the widgets and wires the clicks, while the activity only stores views and strings and
 * returns itself as Context and Activity. onCreate keeps a fixed order: inject the extras, attach
 * the presenter, look up the views, then run init, because init reads both the JSON and the
 * widgets.
 */
package com.lanrozo.z_seedo.ChooseResult;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lanrozo.z_base.MvpActivity;
import com.lanrozo.z_seedo.R;

/**
 * Other code navigates here by this path string, and the ARouter injector for this class fills
 * ChooseJson and Title from the intent.
 */
@Route(path = "/SeeDo/ChooseResultActivity")
public class ChooseResultActivity extends MvpActivity<ChooseResultPresenter> implements ChooseResultView {
    private TextView Include_Title_Text;
    private ImageView Include_Title_Close;
    private ImageView Include_Title_Share;
    private ImageView ivWechat;
    private TextView ChooseResult_Title;
    private TextView ChooseResult_Points;
    private TextView ChooseResult_CorrectSum;
    private TextView ChooseResult_CorrectRate;
    private TextView ChooseResult_Peixunurl;
    private TextView tvRanking;
    private TextView tvLearningSuggestions;
    private TextView tvLearningRate;
    private RecyclerView ChooseResult_RecyclerCorrect;
    private RecyclerView ChooseResult_RecyclerError;
    private CardView ChooseResult_AllParsing;
    private CardView ChooseResult_ErrorParsing;
    private RelativeLayout rlShard;
    private RelativeLayout rl;
    private RelativeLayout rlDownLoad;
    private ImageView ivIcon;
    private LinearLayout llBottom;
    private View viewLine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Clearing the window background before super.onCreate leaves the inflated layout as the
        // only thing drawing the screen background.
        getWindow().setBackgroundDrawable(null);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chooseresult_layout);
        // Injection must come before mvpPresenter.init, because setView parses getChooseJson at
        // once and would otherwise get the null default.
        ARouter.getInstance().inject(this);
        // setView reaches every widget through mvpView, so the activity is attached before init
        // runs.
        mvpPresenter.attachView(this);
        // getViews runs after setContentView so the ids resolve in the inflated layout, and before
        // init, which dereferences these fields.
        getViews();
        mvpPresenter.init();
    }

    @Override
    protected ChooseResultPresenter createPresenter() {
        return new ChooseResultPresenter();
    }

    /**
     * Looks up each widget by id in chooseresult_layout; the fields stay null until this runs, and
     * each getter below just returns them.
     */
    @Override
    public void getViews() {
        Include_Title_Text = findViewById(R.id.Include_Title_Text);
        Include_Title_Close = findViewById(R.id.Include_Title_Close);
        Include_Title_Share = findViewById(R.id.Include_Title_Share);
        ivWechat = findViewById(R.id.iv_wechat);
        ChooseResult_Title = findViewById(R.id.ChooseResult_Title);
        ChooseResult_Points = findViewById(R.id.ChooseResult_Points);
        ChooseResult_CorrectSum = findViewById(R.id.ChooseResult_CorrectSum);
        ChooseResult_CorrectRate = findViewById(R.id.ChooseResult_CorrectRate);
        ChooseResult_Peixunurl = findViewById(R.id.ChooseResult_Peixunurl);
        tvRanking = findViewById(R.id.tv_ranking);
        tvLearningSuggestions = findViewById(R.id.tv_learning_suggestions);
        tvLearningRate = findViewById(R.id.tv_learning_rate);
        ChooseResult_RecyclerCorrect = findViewById(R.id.ChooseResult_RecyclerCorrect);
        ChooseResult_RecyclerError = findViewById(R.id.ChooseResult_RecyclerError);
        ChooseResult_AllParsing = findViewById(R.id.ChooseResult_AllParsing);
        ChooseResult_ErrorParsing = findViewById(R.id.ChooseResult_ErrorParsing);
        rlShard = findViewById(R.id.rl_shard);
        rlDownLoad = findViewById(R.id.rl_download);
        ivIcon = findViewById(R.id.iv_icon);
        llBottom = findViewById(R.id.ll_bottom);
        viewLine = findViewById(R.id.view_line);
        rl = findViewById(R.id.rl);
    }

    @Override
    public ImageView getIvWechat() {
        return ivWechat;
    }

    @Override
    public TextView getLearningRate() {
        return tvLearningRate;
    }

    @Override
    public RelativeLayout getRlDownLoad() {
        return rlDownLoad;
    }

    @Override
    public RelativeLayout getRlShard() {
        return rlShard;
    }

    @Override
    public TextView getLearningSuggestions() {
        return tvLearningSuggestions;
    }

    @Override
    public TextView getRanking() {
        return tvRanking;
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
    public ImageView getIvIcon() {
        return ivIcon;
    }

    @Override
    public LinearLayout getLlBottom() {
        return llBottom;
    }

    @Override
    public View getViewLine() {
        return viewLine;
    }

    @Override
    public TextView getChooseResult_Title() {
        return ChooseResult_Title;
    }

    @Override
    public TextView getChooseResult_Points() {
        return ChooseResult_Points;
    }

    @Override
    public TextView getChooseResult_CorrectSum() {
        return ChooseResult_CorrectSum;
    }

    @Override
    public TextView getChooseResult_CorrectRate() {
        return ChooseResult_CorrectRate;
    }

    @Override
    public TextView getChooseResult_Peixunurl() {
        return ChooseResult_Peixunurl;
    }

    @Override
    public RecyclerView getChooseResult_RecyclerCorrect() {
        return ChooseResult_RecyclerCorrect;
    }

    @Override
    public RecyclerView getChooseResult_RecyclerError() {
        return ChooseResult_RecyclerError;
    }

    @Override
    public CardView getChooseResult_AllParsing() {
        return ChooseResult_AllParsing;
    }

    @Override
    public CardView getChooseResult_ErrorParsing() {
        return ChooseResult_ErrorParsing;
    }

    /**
     * 从上一个界面到的json数据 用来填充本界面
     */
    public String ChooseJson = null;

    /**
     * Returns the raw extra string, which the presenter parses into a DoChooseSubmitModel, so it
     * has to be JSON in that shape.
     */
    @Override
    public String getChooseJson() {
        return ChooseJson;
    }

    /**
     * Filled from the "Title" extra and null if absent; the presenter passes it unchanged to both
     * parsing screens through getTitlesz.
     */
    public String Title = null;

    @Override
    public String getTitlesz() {
        return Title;
    }

    /**
     * rl is the area the share button passes to SimpleUtils.shareScreenshots.
     */
    @Override
    public RelativeLayout getRl() {
        return rl;
    }

    /**
     * This and getThisActivity return the same instance, one typed for Glide and dialogs, the
     * other for finish and screenshots.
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
