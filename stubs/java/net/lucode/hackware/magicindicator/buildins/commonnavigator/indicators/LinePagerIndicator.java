// Stand-in for the MagicIndicator library (com.github.hackware1993:MagicIndicator), which no registry here serves.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * A line along the bottom that slides between titles: as wide as the title's text in
 * MODE_WRAP_CONTENT, as wide as the whole title in MODE_MATCH_EDGE.
 */
public class LinePagerIndicator extends View implements IPagerIndicator {
    public static final int MODE_MATCH_EDGE = 0;
    public static final int MODE_WRAP_CONTENT = 1;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF line = new RectF();
    private final List<Rect> bounds = new ArrayList<>();
    private final List<Rect> contentBounds = new ArrayList<>();
    private int mode = MODE_MATCH_EDGE;
    private float lineHeight;
    private int color = Color.BLACK;
    private int position;
    private float offset;

    public LinePagerIndicator(Context context) {
        super(context);
        lineHeight = 3 * context.getResources().getDisplayMetrics().density;
    }

    public void setMode(int mode) {
        this.mode = mode;
        invalidate();
    }

    /** Only the first colour is used. */
    public void setColors(int... colors) {
        if (colors != null && colors.length > 0) {
            color = colors[0];
        }
        invalidate();
    }

    /** Line height in px. */
    public void setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        this.position = position;
        offset = positionOffset;
        invalidate();
    }

    /**
     * Moves the line straight to the selected title whenever no swipe offset is pending, whereas
     * the library's indicator leaves this call empty and follows onPageScrolled only.
     */
    @Override
    public void onPageSelected(int position) {
        if (offset == 0f) {
            this.position = position;
            invalidate();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPositionDataProvide(List<Rect> bounds, List<Rect> contentBounds) {
        this.bounds.clear();
        this.bounds.addAll(bounds);
        this.contentBounds.clear();
        this.contentBounds.addAll(contentBounds);
        invalidate();
    }

    /**
     * The line's two ends slide linearly and its corners stay square here; the library's indicator
     * can ease each end with its own interpolator, round the corners and shift the line by an
     * offset.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        List<Rect> source = mode == MODE_WRAP_CONTENT ? contentBounds : bounds;
        if (source.isEmpty()) {
            return;
        }
        Rect current = source.get(Math.max(0, Math.min(position, source.size() - 1)));
        Rect next = source.get(Math.max(0, Math.min(position + 1, source.size() - 1)));
        float left = current.left + (next.left - current.left) * offset;
        float right = current.right + (next.right - current.right) * offset;
        line.set(left, getHeight() - lineHeight, right, getHeight());
        paint.setColor(color);
        canvas.drawRect(line, paint);
    }
}
