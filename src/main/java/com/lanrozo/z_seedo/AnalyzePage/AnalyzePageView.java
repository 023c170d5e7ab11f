/*
 * Contract between the question fragment and AnalyzePagePresenter: the presenter reaches every
 * widget, the parsed question and the host fragment only through these getters. Any widget it
 * drives must be declared here and found by the fragment before init runs.
 */
package com.lanrozo.z_seedo.AnalyzePage;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.lanrozo.z_base.BaseView;
import com.lanrozo.z_seedo.Model.DoModel;

public interface AnalyzePageView extends BaseView {
    CardView getAnalyzePage_Exam_CardView();//题目类型背景色

    TextView getAnalyzePage_Exam_Index();//题目序号

    TextView getAnalyzePage_Exam_Content();//题目内容

    EditText getAnalyzePage_Exam_EditText();//题目作答区域

    ImageView getAnalyze_Image();//添加图片按钮

    LinearLayout getAnalyze_Content_layout();//关联题目显示区域

    ImageView getAnalyze_content();//关联题目背景

    ImageView getAnalyze_content_delete();//关联题目删除按钮

    TextView getAnalyze_content_text();//关联题目Path

    ImageView getAnalyzePage_Exam_ErrorsCorrect();//纠错按钮

    ImageView getAnalyzePage_Exam_Collection();//收藏按钮

    /**
     * The parsed question; the fragment rebuilds it from its JSON on each call.
     */
    DoModel.DataListBean getDataListBean();

    /**
     * The host fragment, which the presenter uses to open the album picker.
     */
    Fragment getThisFragment();//获取当前页面
}
