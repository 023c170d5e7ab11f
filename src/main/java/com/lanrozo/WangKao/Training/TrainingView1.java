/*
 * Gives TrainingPresenter1 the list it fills with find items and the consultation button it wires.
 */
package com.lanrozo.WangKao.Training;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanrozo.z_base.BaseView;

public interface TrainingView1 extends BaseView {

    RecyclerView Training_RecyclerView();//mvp视图

    TextView tvConsultation();

}
