/*
 * Defines what ChapterExercisesPresenter needs from its screen: the views it fills and wires, the
 * eid and viewType route parameters, and a MainPageJump holder. ChapterExercisesA implements it.
 */
package com.lanrozo.z_day.ChapterExercises;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lanrozo.z_base.BaseView;
import com.lanrozo.z_common.MainPageJump;
import com.google.android.material.tabs.TabLayout;

public interface ChapterExercisesView extends BaseView {
    //在线咨询
    TextView tvConsultation();
    //填充页面
    RecyclerView rcvChapterExercises();
    //标题栏的标题
    TextView Include_Title_Text();
    //关闭
    ImageView Include_Title_Close();
    //获取TabLayout
    TabLayout getTlTop();
    //TabLayout底部分隔
    View getVTabBottom();
    /**
     * In ChapterExercisesA this is a plain field that returns null until setMainPageJump is
     * called.
     */
    MainPageJump getMainPageJump();
    void setMainPageJump(MainPageJump mainPageJump);
    //获取参数
    int getEid();
    //获取参数
    int getViewType();
    //下拉刷新监听控件
    SwipeRefreshLayout getExam_SwipeRefreshLayout();
    //顶部提示信息
    TextView getTVTips();
    //广告图
    ImageView getIvAdImage();
}
