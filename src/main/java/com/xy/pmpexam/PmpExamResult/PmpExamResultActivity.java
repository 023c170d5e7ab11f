/*
 * Activity that shows an exam result screen; all loading and binding is delegated to
 * PmpExamResultPresenter through the PmpExamResultView getters. onCreate inflates the layout,
 * fills sid from the intent, attaches the presenter, looks up every view, and only then calls the
 * presenter's init. That order matters: init reads getSid and immediately calls setView and
 * setOnClick, which dereference the view getters. Apart from getViews, the methods here only hand
 * out fields or the activity itself.
 */
package com.xy.pmpexam.PmpExamResult;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lanrozo.z_base.MvpActivity;
import com.xy.pmpexam.R;

@Route(path = "/PmpExamResult/PmpExamResultActivity")
public class PmpExamResultActivity extends MvpActivity<PmpExamResultPresenter> implements PmpExamResultView {
    private ImageView ivWechat,Include_Title_Close,Include_Title_Share,ivIcon;
    private TextView Include_Title_Text,tvExamTitle,tvLearningRate,tvLearningSuggestions,tvExaminationScore,tvQualifiedRate,
        tvRightCount,tvAllAnalysis,tvErrorAnalysis,tvRanking,tvExamTime,tvPkText;
    private RecyclerView xrvRightTopic,xrvErrorTopic,rvRanking;
    private LinearLayout llAnalysisBg,llRanking,llCommunication;
    private RelativeLayout rl_t,rl,rlDownLoad,rlShard;
    /**
     * Filled from the intent extra "sid" by the ARouter injection in onCreate, and stays 0 when
     * the extra is absent. The presenter sends it with the result request and with both analysis
     * routes.
     */
    @Autowired()
    public int sid=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Removes the window's background drawable, so nothing is painted behind the inflated
        // layout except what the layout draws itself.
        getWindow().setBackgroundDrawable(null);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pmpexam_result_layout);
        // Must run before mvpPresenter.init(), because initData passes getSid() to the result
        // request; called later, the request would go out with 0.
        ARouter.getInstance().inject(this);
        // Gives the presenter its mvpView; init and every callback it registers go through that
        // reference.
        mvpPresenter.attachView(this);
        // All view fields are null until this runs, and init calls the getters straight away.
        getViews();
        mvpPresenter.init();

    }

    /**
     * Returns a new presenter each time; it keeps per-screen state such as the answer lists, the
     * adapters and the loaded result.
     */
    @Override
    public PmpExamResultPresenter createPresenter() {
        return new PmpExamResultPresenter();
    }


    /**
     * Binds each view field from pmpexam_result_layout. It needs setContentView to have run first,
     * or findViewById returns null for every id.
     */
    @Override
    public void getViews() {
        rl_t = findViewById(R.id.rl_t);
        ivWechat = findViewById(R.id.iv_wechat);
        Include_Title_Close = findViewById(R.id.Include_Title_Close);
        Include_Title_Text = findViewById(R.id.Include_Title_Text);
        Include_Title_Share = findViewById(R.id.Include_Title_Share);
        xrvRightTopic = findViewById(R.id.xrv_right_topic);
        xrvErrorTopic = findViewById(R.id.xrv_error_topic);
        tvRightCount = findViewById(R.id.tv_right_count);
        tvExamTitle = findViewById(R.id.tv_exam_title);
        tvRanking = findViewById(R.id.tv_ranking);
        tvLearningRate = findViewById(R.id.tv_learning_rate);
        tvLearningSuggestions = findViewById(R.id.tv_learning_suggestions);
        tvExaminationScore = findViewById(R.id.tv_examination_score);
        tvQualifiedRate = findViewById(R.id.tv_qualified_rate);
        llAnalysisBg = findViewById(R.id.ll_analysis_bg);
        tvAllAnalysis = findViewById(R.id.tv_all_analysis);
        tvErrorAnalysis = findViewById(R.id.tv_error_analysis);
        rlShard = findViewById(R.id.rl_shard);
        rlDownLoad = findViewById(R.id.rl_download);
        rl = findViewById(R.id.rl);
        ivIcon = findViewById(R.id.iv_icon);
        llRanking = findViewById(R.id.ll_ranking);
        rvRanking = findViewById(R.id.rv_ranking);
        llCommunication = findViewById(R.id.ll_communication);
        tvExamTime = findViewById(R.id.tv_exam_time);
        tvPkText = findViewById(R.id.tv_pk_text);
    }

    @Override
    public int getSid() {
        return sid;
    }

    @Override
    public ImageView getIvWechat() {
        return ivWechat;
    }

    @Override
    public ImageView getInclude_Title_Close() {
        return Include_Title_Close;
    }

    @Override
    public TextView getInclude_Title_Text() {
        return Include_Title_Text;
    }

    @Override
    public ImageView getInclude_Title_Share() {
        return Include_Title_Share;
    }

    @Override
    public RelativeLayout getRl_t() {
        return rl_t;
    }

    @Override
    public RecyclerView getXrvRightTopic() {
        return xrvRightTopic;
    }

    @Override
    public RecyclerView getXrvErrorTopic() {
        return xrvErrorTopic;
    }

    @Override
    public TextView getTvRightCount() {
        return tvRightCount;
    }

    @Override
    public TextView getTvExamTitle() {
        return tvExamTitle;
    }

    @Override
    public TextView getTvLearningRate() {
        return tvLearningRate;
    }

    @Override
    public TextView getTvLearningSuggestions() {
        return tvLearningSuggestions;
    }

    @Override
    public TextView getTvExaminationScore() {
        return tvExaminationScore;
    }

    @Override
    public TextView getTvQualifiedRate() {
        return tvQualifiedRate;
    }

    @Override
    public LinearLayout getLlAnalysisBg() {
        return llAnalysisBg;
    }

    @Override
    public TextView getTvAllAnalysis() {
        return tvAllAnalysis;
    }

    @Override
    public TextView getTvErrorAnalysis() {
        return tvErrorAnalysis;
    }

    /**
     * Returns the ranking TextView. The presenter shows it, hides it, or replaces it with the PK
     * list.
     */
    @Override
    public TextView getRanking() {
        return tvRanking;
    }

    @Override
    public RelativeLayout getRlDownLoad() {
        return rlDownLoad;
    }

    /**
     * The area whose tap shares a screenshot of the view returned by getRl.
     */
    @Override
    public RelativeLayout getRlShard() {
        return rlShard;
    }

    /**
     * The view passed to the share-screenshot helper when rlShard is tapped.
     */
    @Override
    public RelativeLayout getRl() {
        return rl;
    }

    @Override
    public ImageView getIvIcon() {
        return ivIcon;
    }

    @Override
    public LinearLayout getLlRanking() {
        return llRanking;
    }

    @Override
    public RecyclerView getRvRanking() {
        return rvRanking;
    }

    @Override
    public LinearLayout getLlCommunication() {
        return llCommunication;
    }

    @Override
    public TextView getTvExamTime() {
        return tvExamTime;
    }

    @Override
    public TextView getTvPkText() {
        return tvPkText;
    }

    /**
     * Both this and getThisActivity return the activity itself: one is typed as Context for view
     * and image loading, the other as Activity for finish and screenshots.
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
