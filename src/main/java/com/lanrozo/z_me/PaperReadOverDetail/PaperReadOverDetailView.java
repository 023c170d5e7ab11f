/*
 * Contract through which the presenter reaches the activity's widgets and its routed extras: lid,
 * isQualified and isReview.
 */
package com.lanrozo.z_me.PaperReadOverDetail;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.lanrozo.z_base.BaseView;
import com.lanrozo.z_comments.Comments.CommentsRelativeLayout;
import com.lanrozo.z_common.Custom.ReplyQuestionView;

public interface PaperReadOverDetailView extends BaseView {
    TextView Include_Title_Text();

    ImageView Include_Title_Close();

    TextView tvContent();

    TextView tvTitle();

    /**
     * Paper id, used as the key for the detail request, the reply submission and the comment list.
     */
    int getLid();

    LinearLayout llBottom();

    TextView tvAgainUpload();

    ReplyQuestionView getReplyQuestionView();

    ImageView getIvPaperVoice();

    NestedScrollView getScrollView();

    TextView getTvComment();

    ImageView getIvCommentButton();

    CommentsRelativeLayout getRvComments();

    boolean getIsQualified();

    boolean isReview();
}
