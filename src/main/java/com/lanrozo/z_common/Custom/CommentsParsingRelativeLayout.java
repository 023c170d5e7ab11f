/*
 * A RelativeLayout that adds a visibility setter which applies the new visibility and then at once
 * runs a caller-supplied callback, so the caller can react after the change. The constructors only
 * forward to RelativeLayout.
 */
package com.lanrozo.z_common.Custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class CommentsParsingRelativeLayout extends RelativeLayout {
    public interface CommentsParsingLinearRelativeLayout{
        void CPLL();
    }
    // 设置可见性后回调
    public void setVisibility(int visibility,CommentsParsingLinearRelativeLayout cpllr){
        // The callback runs synchronously after the change; cpllr must be non-null, or the call
        // throws after the visibility has already been set.
        super.setVisibility(visibility);
        cpllr.CPLL();
    }

    public CommentsParsingRelativeLayout(Context context) {
        super(context);
    }

    public CommentsParsingRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommentsParsingRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CommentsParsingRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
