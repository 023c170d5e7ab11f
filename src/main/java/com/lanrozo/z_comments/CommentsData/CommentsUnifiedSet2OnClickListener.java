/*
 * A click listener that captures a comments layout, a string value, two text views, a context, a
 * list and two check boxes when it is built. On each click it forwards all of them, followed by
 * the clicked view, to CommentsDataUtil.onCommentsUnifiedSet2Click. Because every field is final,
 * one instance always replays the same arguments, and a new listener is needed whenever any of
 * them should change.
 */
package com.lanrozo.z_comments.CommentsData;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanrozo.z_common.Custom.CommentsParsingRelativeLayout;

public final class CommentsUnifiedSet2OnClickListener implements View.OnClickListener {
    private final CommentsDataUtil commentsDataUtil;
    private final CommentsParsingRelativeLayout layout;
    private final String value;
    private final TextView textView;
    private final TextView textView1;
    private final Context context;
    private final RecyclerView recyclerView;
    private final CheckBox checkBox;
    private final CheckBox checkBox1;

    /**
     * Stores each argument exactly as given, with no null checks, so nulls reach the util method
     * unchanged.
     */
    public CommentsUnifiedSet2OnClickListener(CommentsDataUtil commentsDataUtil, CommentsParsingRelativeLayout layout, String value, TextView textView, TextView textView1, Context context, RecyclerView recyclerView, CheckBox checkBox, CheckBox checkBox1) {
        this.commentsDataUtil = commentsDataUtil;
        this.layout = layout;
        this.value = value;
        this.textView = textView;
        this.textView1 = textView1;
        this.context = context;
        this.recyclerView = recyclerView;
        this.checkBox = checkBox;
        this.checkBox1 = checkBox1;
    }

    @Override
    public final void onClick(View view) {
        // Arguments are passed in constructor order, with the clicked view appended last.
        commentsDataUtil.onCommentsUnifiedSet2Click(layout,value,textView,textView1,context,recyclerView,checkBox,checkBox1, view);
    }
}
