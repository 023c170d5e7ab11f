/*
 * Lists the widgets and strings ChooseResultPresenter needs from the result screen, so the
 * presenter reaches the screen only through these getters; ChooseResultActivity implements it by
 * returning the views it looked up.
 */
package com.lanrozo.z_seedo.ChooseResult;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.lanrozo.z_base.BaseView;

public interface ChooseResultView extends BaseView {
    TextView getInclude_Title_Text();
    ImageView getInclude_Title_Close();
    ImageView getInclude_Title_Share();
    TextView getChooseResult_Title();
    TextView getChooseResult_Points();
    TextView getChooseResult_CorrectSum();
    TextView getChooseResult_CorrectRate();
    TextView getChooseResult_Peixunurl();
    RecyclerView getChooseResult_RecyclerCorrect();
    RecyclerView getChooseResult_RecyclerError();
    CardView getChooseResult_AllParsing();
    CardView getChooseResult_ErrorParsing();
    /**
     * getChooseJson gives the raw JSON the presenter parses, and getTitlesz gives the title it
     * forwards to the parsing screens.
     */
    String getChooseJson();
    String getTitlesz();
    TextView getRanking();
    TextView getLearningSuggestions();
    ImageView getIvIcon();
    LinearLayout getLlBottom();
    View getViewLine();
    RelativeLayout getRlShard();
    RelativeLayout getRlDownLoad();
    ImageView getIvWechat();
    TextView getLearningRate();
    RelativeLayout getRl();
}
