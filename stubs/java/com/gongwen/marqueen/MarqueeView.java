// Stand-in for the MarqueeView library (com.gongwen:marqueen), which no registry here serves.
package com.gongwen.marqueen;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ViewFlipper;

import com.gongwen.marqueen.util.OnItemClickListener;

import java.util.List;

/**
 * A ViewFlipper that shows the factory's items one after another, each sliding in from below.
 */
public class MarqueeView<T extends View, E> extends ViewFlipper {
    private MarqueeFactory<T, E> factory;
    private OnItemClickListener onItemClickListener;

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This interval and these slides are set after super, so they replace any
        // android:flipInterval or in and out animation given in the layout; the library's
        // MarqueeView keeps those layout attributes.
        setFlipInterval(3000);
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
    }

    private static Animation slide(float fromY, float toY) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(500);
        return animation;
    }

    public void setMarqueeFactory(MarqueeFactory<T, E> factory) {
        this.factory = factory;
        factory.attach(this);
        refresh();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void startFlipping() {
        // A single item stays put instead of sliding in over itself.
        if (getChildCount() > 1) {
            super.startFlipping();
        }
    }

    void refresh() {
        boolean flipping = isFlipping();
        stopFlipping();
        removeAllViews();
        if (factory == null) {
            return;
        }
        List<E> data = factory.getData();
        for (int i = 0; i < data.size(); i++) {
            final int position = i;
            final E item = data.get(i);
            T view = factory.generateMarqueeItemView(item);
            view.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClickListener(v, item, position);
                }
            });
            addView(view);
        }
        if (flipping) {
            startFlipping();
        }
    }
}
