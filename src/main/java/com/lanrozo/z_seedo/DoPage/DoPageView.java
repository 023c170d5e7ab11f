/*
 * The contract the presenter uses to reach the page: the parsed question, the page's widgets and
 * the host's RBClick callback.
 */
package com.lanrozo.z_seedo.DoPage;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanrozo.z_base.BaseView;
import com.lanrozo.z_seedo.Model.DoModel;

public interface DoPageView extends BaseView{
    DoModel.DataListBean getDataListBean();
    TextView getDoPage_Exam_Index();

    TextView getDoPage_Exam_Content();

    RecyclerView getDoPage_Exam_RecyclerView();

    ImageView getDoPage_Exam_ErrorsCorrect();

    ImageView getDoPage_Exam_Collection();

    /**
     * This can be null when no host has registered; the presenter checks before calling it.
     */
    DoPageFragment.RBClick getRBClick();

    LinearLayout getDoPage_Layout();
}
