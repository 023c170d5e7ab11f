/*
 * Lists what SummaryPresenter needs from its screen: accessors for each widget it fills or listens
 * to, plus the injected eid and hideTop; context and activity access come from BaseView.
 */
package com.lanrozo.z_day.Summary;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanrozo.z_base.BaseView;

/**
 * description：总结(每日一练)接口处理类
 */
public interface SummaryView extends BaseView {
    public ImageView Include_Title_Close();
    public TextView Include_Title_Text();
    public TextView Summary_item1();
    public TextView Summary_item2();
    public TextView Summary_Year1();
    public TextView Summary_Month1();
    public TextView Summary_Year2();
    public TextView Summary_Month2();
    public TextView Summary_Year3();
    public TextView Summary_Month3();
    public TextView Summary_Year4();
    public TextView Summary_Month4();
    /**
     * The four date boxes pair with the Year and Month getters by number; the presenter treats
     * each trio as one selectable unit.
     */
    public LinearLayout Summary_Date1();
    public LinearLayout Summary_Date2();
    public LinearLayout Summary_Date3();
    public LinearLayout Summary_Date4();
    public RecyclerView Summary_Recycler();
    public int geteid();
    public boolean getHideTop();
    public LinearLayout getLlTop();
}
