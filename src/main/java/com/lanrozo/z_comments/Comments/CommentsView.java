/*
 * Declares a view contract on top of BaseView that exposes the host fragment and the widgets of a
 * comment-posting panel, plus one void call that per its comment shows the recording layout.
 */
package com.lanrozo.z_comments.Comments;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lanrozo.z_base.BaseView;

/**
 * Callers get widgets through these methods instead of looking them up by id.
 */
public interface CommentsView extends BaseView {
    Fragment getThisFragment();
    //发布按钮
    public Button getComments_Submit();
    //发布栏
    public RelativeLayout getComments_Layout();
    //评论输入框
    public EditText getComments_EditText();
    public CheckBox getComments_CheckBox();
    //显示录音布局
    void getVisibilityLayout();
    /**
     * These methods drop the get prefix but are still plain accessors that return one widget each.
     */
    ImageView Comments_photograph();
    ImageView Comments_Voice();

    ImageView Comments_recording();
    ImageView Comments_recording_delete();
    ImageView Comments_content();
    ImageView Comments_content_delete();
    LinearLayout Comments_Recording_layout();
    LinearLayout Comments_Content_layout();
    TextView Comments_recording_text();
    TextView Comments_content_text();


    RecyclerView getComments_RecyclerView();
    public TextView getComments_More();

}
