/*
 * Connects CaseTitlePagePresenter to the fragment through getters for each widget it styles or
 * wires, the parsed question bean, and the hosting fragment used to launch the image picker. The
 * widget getters return what the fragment's getViews found, so they are only usable after the
 * fragment's view exists.
 */
package com.lanrozo.z_me.CaseTitleFragment;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.lanrozo.z_base.BaseView;
import com.lanrozo.z_me.Model.ExamMALPYB;

public interface CaseTitlePageView extends BaseView {

    CardView getAnalyzePage_Exam_CardView();

    /**
     * Each call parses the injected JSON again, so callers read fields straight from the returned
     * bean.
     */
    ExamMALPYB.DataBean.DataListBean getDataListBean();

    TextView getAnalyzePage_Exam_Index();

    TextView getAnalyzePage_Exam_Content();

    /**
     * 获取答题区域视图
     */
    EditText getAnalyzePage_Exam_EditText();

    /**
     * 图片加载控件
     */
    ImageView getAnalyze_Image();

    LinearLayout getAnalyze_Content_layout();

    ImageView getAnalyze_content();

    ImageView getAnalyze_content_delete();

    TextView getAnalyze_content_text();

    /**
     * 获取纠错标志
     */
    ImageView getAnalyzePage_Exam_ErrorsCorrect();

    /**
     * 获取试题收藏
     */
    ImageView getAnalyzePage_Exam_Collection();

    Fragment getThisFragment();
}
