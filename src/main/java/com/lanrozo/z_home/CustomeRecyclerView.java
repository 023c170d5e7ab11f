/*
 * A RecyclerView that never intercepts touches meant for its children. It also consumes every
 * touch that reaches it, so child views still get their own taps.
 */
package com.lanrozo.z_home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class CustomeRecyclerView extends RecyclerView {

    private Context mContext;

    public CustomeRecyclerView(@NonNull Context context) {
        super(context);
        mContext = context;
    }

    public CustomeRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public CustomeRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // Returning false lets each gesture go to the child under the finger first.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Returning true without calling super skips RecyclerView's own drag handling. It also
        // keeps unhandled touches from bubbling up to parents.
        return true;
    }
}
