/*
 * A click listener that captures a ParsingB model, a comments layout, a text view, title, content
 * and id strings, a context, a list and a check box when it is built. On each click it hands all
 * of them, plus the clicked view, to CommentsDataUtil.onCommentsUnifiedSetClick. The final fields
 * mean every click replays the same captured values, so a different target needs a new instance.
 */
package com.lanrozo.z_comments.CommentsData;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanrozo.z_common.Custom.CommentsParsingRelativeLayout;
import com.lanrozo.z_common.Model.ParsingB;

public final class CommentsUnifiedSetOnClickListener implements View.OnClickListener {
    private final CommentsDataUtil commentsDataUtil;
    private final ParsingB parsingB;
    private final CommentsParsingRelativeLayout layout;
    private final TextView textView;
    private final String title;
    private final String content;
    private final String id;
    private final Context context;
    private final RecyclerView recyclerView;
    private final CheckBox checkBox;

    /**
     * Keeps each argument without checking or copying it, so later changes to the passed model or
     * views are visible on click.
     */
    public CommentsUnifiedSetOnClickListener(CommentsDataUtil commentsDataUtil, ParsingB parsingB, CommentsParsingRelativeLayout layout, TextView textView, String title, String content, String id, Context context, RecyclerView recyclerView, CheckBox checkBox) {
        this.commentsDataUtil = commentsDataUtil;
        this.parsingB = parsingB;
        this.layout = layout;
        this.textView = textView;
        this.title = title;
        this.content = content;
        this.id = id;
        this.context = context;
        this.recyclerView = recyclerView;
        this.checkBox = checkBox;
    }

    @Override
    public final void onClick(View view) {
        // Arguments are forwarded in constructor order, with the clicked view last.
        commentsDataUtil.onCommentsUnifiedSetClick(parsingB,layout,textView,title,content,id,context,recyclerView,checkBox, view);
    }
}
