package com.lanrozo.z_course.Problem;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanrozo.z_base.BaseView;

/**
 *
 * 接口
 *
 */

public interface ProblemView extends BaseView {

    /**
     * 获取标题
     */
    TextView getInclude_Title_Text();

    /**
     * 获取关闭按钮
     */
    ImageView getInclude_Title_Close();

    /**
     * 获取列表
     */
    RecyclerView getProblem_Recycler();
}
