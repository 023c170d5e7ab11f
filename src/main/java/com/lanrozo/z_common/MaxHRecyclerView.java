/*
 * A RecyclerView that caps its measured height at the maxHeight attribute. When the attribute is
 * absent, or its value is not positive, measuring is left unchanged.
 */
package com.lanrozo.z_common;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class MaxHRecyclerView extends RecyclerView {
    private int mMaxHeight;

    public MaxHRecyclerView(Context context) {
        super(context);
    }

    public MaxHRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initialize(context, attrs);
    }

    public MaxHRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initialize(context, attrs);
    }

    private void initialize(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MaxHRecyclerView);
        // The fallback is the field's current value, which is 0 here. match_parent and
        // wrap_content resolve to negative constants, so they leave the cap off.
        this.mMaxHeight = a.getLayoutDimension(R.styleable.MaxHRecyclerView_maxHeight, this.mMaxHeight);
        a.recycle();
    }

    protected void onMeasure(int widthSpec, int heightSpec) {
        int height = this.mMaxHeight;
        // AT_MOST lets shorter content keep its own height. For example, with a cap of 600 px the
        // view ends up at most 600 px, regardless of the parent's height spec.
        super.onMeasure(widthSpec, height > 0 ? MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST) : heightSpec);
    }
}
