/*
 * Declares what NewsPresenter needs from its screen: the route values Bid and random, an Activity
 * and a Context, and accessors for each widget it fills, toggles or listens to. NewsActivity
 * implements it by returning fields filled in getViews.
 */
package com.lanrozo.z_home.News;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.lanrozo.z_base.BaseView;

public interface NewsView extends BaseView {

    String Bid();

    String random();

    ImageView Include_Title_Close(); //关闭

    TextView Include_Title_Text(); //TITLE

    ImageView Include_Title_Share(); //分享

    ImageView getNews_ErrorsCorrect();

    TextView News_Title(); //标题

    TextView News_Year(); //时间

    TextView News_Source(); //来源

    TextView News_Content(); //内容

    CardView News_But(); //答案 & 解析 按钮

    TextView News_Answer(); //答案

    TextView News_Parsing(); //解析

    RecyclerView News_Recommended(); //推荐

    LinearLayout getLL();

    CardView getCardView();
    TextView getTvCollection();

}
