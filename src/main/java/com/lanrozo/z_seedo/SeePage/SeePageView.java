/*
 * Contract between SeePageFragment and SeePagePresenter: the presenter reads the question and day
 * flag here and reaches every widget it fills or restyles through these getters.
 */
package com.lanrozo.z_seedo.SeePage;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.lanrozo.z_base.BaseView;
import com.lanrozo.z_seedo.Model.DoModel;

public interface SeePageView extends BaseView {
    /**
     * In SeePageFragment each call converts the stored JSON again.
     */
    DoModel.DataListBean getDataListBean();
    String getisDay();

    //收藏
    ImageView getSeePage_Exam_Collection();
    //纠错
    ImageView getSeePage_Exam_ErrorsCorrect();
    //题号
    TextView getSeePage_Exam_Index();
    //题信息
    TextView getSeePage_Exam_Content();
    RecyclerView getSeePage_Exam_RecyclerView();
    /**
     * The presenter casts this layout's third child to a CommentsParsingRelativeLayout.
     */
    LinearLayout getSeePage_Layout();
    //查看解析
    TextView getSeePage_Parsing();
    //添加信息整一个页面
    CardView getSeePage_CardView();
    //参考答案
    TextView getSeePage_TrueAnswer();
    //题目收藏
    ImageView getSeePage_Collection();
    //答案展示
    LinearLayout getSeePage_Linear();
    //夜间白天
    LinearLayout getSeePage_Layoutaa();
}
