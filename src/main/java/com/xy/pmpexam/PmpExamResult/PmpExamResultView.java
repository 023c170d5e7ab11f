/*
 * Contract through which PmpExamResultPresenter reaches the result screen's views and its exam id.
 * Each getter returns a widget that the presenter fills, shows or hides, or attaches a click
 * listener to. getSid supplies the id used for the result request and for the analysis routes.
 */
package com.xy.pmpexam.PmpExamResult;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanrozo.z_base.BaseView;

public interface PmpExamResultView extends BaseView{

    ImageView getIvWechat();
    ImageView getInclude_Title_Close();
    TextView getInclude_Title_Text();
    ImageView getInclude_Title_Share();
    RelativeLayout getRl_t();
    RecyclerView getXrvRightTopic();
    RecyclerView getXrvErrorTopic();
    TextView getTvRightCount();
    TextView getTvExamTitle();
    TextView getTvLearningRate();
    TextView getTvLearningSuggestions();
    TextView getTvExaminationScore();
    TextView getTvQualifiedRate();
    LinearLayout getLlAnalysisBg();
    TextView getTvAllAnalysis();
    TextView getTvErrorAnalysis();
    /**
     * Returns the ranking TextView, not ranking data; the presenter toggles it and writes
     * HTML-formatted rank text into it.
     */
    TextView getRanking();
    RelativeLayout getRlDownLoad();
    RelativeLayout getRlShard();
    RelativeLayout getRl();
    ImageView getIvIcon();
    LinearLayout getLlRanking();
    RecyclerView getRvRanking();
    LinearLayout getLlCommunication();
    TextView getTvExamTime();
    TextView getTvPkText();
    /**
     * The id sent with the result request and both analysis routes; it is 0 when the launching
     * intent carried no "sid".
     */
    int getSid();

}
