// Stand-in for the RollTextView library (com.knowledge.mnlin:rolltextview), which no registry here serves.
package com.knowledge.mnlin;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.List;

/**
 * Rolls through text items, showing appearCount of them per page and switching pages every
 * interval ms. Direction 0 rolls upwards, any other value downwards. Each item is a TextView, or
 * the first TextView found in the layout given to setLayoutResource.
 */
public class RollTextView extends ViewFlipper {
    private int appearCount = 1;
    private boolean orderVisible;
    private String endText = "";
    private boolean endTextVisible;
    private int layoutResource;
    private int rollDirection;
    private AdapterView.OnItemClickListener onItemClickListener;

    public RollTextView(Context context) {
        this(context, null);
    }

    public RollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(3000);
        applyDirection();
    }

    public RollTextView setAppearCount(int appearCount) {
        this.appearCount = Math.max(1, appearCount);
        return this;
    }

    public RollTextView setInterval(int interval) {
        setFlipInterval(interval);
        return this;
    }

    /** Whether each item is prefixed with its number, "1. ", "2. " ... */
    public RollTextView setOrderVisible(boolean orderVisible) {
        this.orderVisible = orderVisible;
        return this;
    }

    /** Text appended to every item while visible is true. */
    public RollTextView setEndText(String endText, boolean visible) {
        this.endText = endText == null ? "" : endText;
        this.endTextVisible = visible;
        return this;
    }

    public RollTextView setLayoutResource(int layoutResource) {
        this.layoutResource = layoutResource;
        return this;
    }

    public RollTextView setRollDirection(int rollDirection) {
        this.rollDirection = rollDirection;
        applyDirection();
        return this;
    }

    public RollTextView setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        return this;
    }

    public void refreshData(List<? extends CharSequence> data) {
        stopFlipping();
        removeAllViews();
        if (data == null || data.isEmpty()) {
            return;
        }
        LinearLayout page = null;
        for (int i = 0; i < data.size(); i++) {
            if (i % appearCount == 0) {
                page = new LinearLayout(getContext());
                page.setOrientation(LinearLayout.VERTICAL);
                addView(page, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            final int position = i;
            View item = createItem(page);
            TextView text = findText(item);
            StringBuilder value = new StringBuilder();
            if (orderVisible) {
                value.append(i + 1).append(". ");
            }
            value.append(data.get(i));
            if (endTextVisible) {
                value.append(endText);
            }
            if (text != null) {
                text.setText(value);
            }
            item.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    // Android's AdapterView passes itself as the parent argument, but here parent
                    // is always null and the id repeats the position, so a listener must not use
                    // parent.
                    onItemClickListener.onItemClick(null, v, position, position);
                }
            });
            page.addView(item);
        }
        if (getChildCount() > 1) {
            startFlipping();
        }
    }

    private View createItem(ViewGroup page) {
        if (layoutResource != 0) {
            return LayoutInflater.from(getContext()).inflate(layoutResource, page, false);
        }
        TextView text = new TextView(getContext());
        text.setSingleLine(true);
        return text;
    }

    private static TextView findText(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void applyDirection() {
        float from = rollDirection == 0 ? 1f : -1f;
        setInAnimation(slide(from, 0f));
        setOutAnimation(slide(0f, -from));
    }

    private static Animation slide(float fromY, float toY) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(500);
        return animation;
    }
}
