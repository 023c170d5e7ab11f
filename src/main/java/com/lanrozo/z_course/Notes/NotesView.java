/*
 * Lists the widgets of the notes screen that a presenter may drive. NotesActivity implements each
 * method by returning a view found in getViews, so none of them are set before that lookup.
 */
package com.lanrozo.z_course.Notes;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lanrozo.z_base.BaseView;
import com.github.iielse.switchbutton.SwitchView;
import com.google.android.material.tabs.TabLayout;

/**
 *
 * 接口
 *
 */

public interface NotesView extends BaseView {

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
    RecyclerView getNotes_Recycler();

    /**
     * 提交
     */
    Button getCommentsSubmit();


    SwitchView getSvGraffiti();


    /**
     * Panel that NotesActivity hides together with the mask when back is pressed.
     */
    LinearLayout getLLGraffiti();

    /**
     * 功能按钮区域
     */
    RelativeLayout getInclude_Layout();

    /**
     * 设置按钮
     */
    ImageView getInclude_Title_Set();

    /**
     * 夜间模式按钮
     */
    ImageView getInclude_Title_Model();

    /**
     * 关于字体区域的遮罩层
     */
    RelativeLayout getFont_BG();

    /**
     * First of four text views; middle, big and large follow it in the same group.
     */
    TextView getSmall();

    /**
     * 逐渐变大（二级）
     */
    TextView getMiddle();

    /**
     * 逐渐变大（三级）
     */
    TextView getBig();

    /**
     * 逐渐变大（四级）
     */
    TextView getLarge();

    /**
     * 全部笔记
     */
    RelativeLayout getNotes_Notes();


    TabLayout getTab();


    /**
     * Swipe-refresh container of the notes screen.
     */
    SwipeRefreshLayout getSrlNotes();
}
