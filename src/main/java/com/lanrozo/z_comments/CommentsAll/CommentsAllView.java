/*
 * Contract the presenter uses to reach the comments screen. It exposes the title text, close
 * button and comment list widgets, plus the forum ID and domain that the comment request is built
 * from.
 */
package com.lanrozo.z_comments.CommentsAll;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanrozo.z_base.BaseView;

public interface CommentsAllView extends BaseView {

    //标题
    TextView Include_Title_Text();
    //关闭
    ImageView Include_Title_Close();


    //全部评论
    RecyclerView CommentsAll_Recycler();  //全部评论列表

    String getForumID();
    String getDomain();

}
