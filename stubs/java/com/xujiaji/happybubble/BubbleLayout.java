// Stand-in for the happy-bubble library (com.github.xujiaji:happy-bubble), which no registry here serves.
package com.xujiaji.happybubble;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A FrameLayout drawn as a rounded bubble with a shadow and a small triangle (the "look") on
 * one side, pointing at lookPosition along that side.
 */
public class BubbleLayout extends FrameLayout {

    /**
     * Package-private here, as is setLook, so only BubbleDialog can turn the look; the library's
     * BubbleLayout exposes both publicly.
     */
    enum Look {
        LEFT, TOP, RIGHT, BOTTOM
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final RectF rect = new RectF();
    private final float density;
    private int lookLength;
    private int lookWidth;
    private int bubblePadding;
    private int bubbleRadius;
    private int shadowRadius;
    private int shadowColor = Color.GRAY;
    private int bubbleColor = Color.WHITE;
    private Look look = Look.BOTTOM;
    private int lookPosition = -1;

    public BubbleLayout(Context context) {
        this(context, null);
    }

    public BubbleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        lookLength = dp(17);
        lookWidth = dp(17);
        bubblePadding = dp(8);
        bubbleRadius = dp(8);
        shadowRadius = dp(3);
        setWillNotDraw(false);
        // Paint shadows need a software layer.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        updatePadding();
    }

    private int dp(float value) {
        return (int) (value * density + 0.5f);
    }

    public void setLookLength(int lookLength) {
        this.lookLength = lookLength;
        updatePadding();
    }

    public void setLookWidth(int lookWidth) {
        this.lookWidth = lookWidth;
        invalidate();
    }

    public void setBubblePadding(int bubblePadding) {
        this.bubblePadding = bubblePadding;
        updatePadding();
    }

    public void setShadowColor(int shadowColor) {
        this.shadowColor = shadowColor;
        invalidate();
    }

    public void setBubbleColor(int bubbleColor) {
        this.bubbleColor = bubbleColor;
        invalidate();
    }

    void setLook(Look look) {
        this.look = look;
        updatePadding();
    }

    /** Where the look points along its side, in px from the left (or top); -1 centres it. */
    void setLookPosition(int lookPosition) {
        this.lookPosition = lookPosition;
        invalidate();
    }

    private void updatePadding() {
        int base = bubblePadding + shadowRadius;
        setPadding(base + (look == Look.LEFT ? lookLength : 0),
                base + (look == Look.TOP ? lookLength : 0),
                base + (look == Look.RIGHT ? lookLength : 0),
                base + (look == Look.BOTTOM ? lookLength : 0));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = shadowRadius + (look == Look.LEFT ? lookLength : 0);
        float top = shadowRadius + (look == Look.TOP ? lookLength : 0);
        float right = getWidth() - shadowRadius - (look == Look.RIGHT ? lookLength : 0);
        float bottom = getHeight() - shadowRadius - (look == Look.BOTTOM ? lookLength : 0);
        if (right <= left || bottom <= top) {
            return;
        }
        rect.set(left, top, right, bottom);
        path.reset();
        path.addRoundRect(rect, bubbleRadius, bubbleRadius, Path.Direction.CW);

        boolean horizontal = look == Look.TOP || look == Look.BOTTOM;
        float start = horizontal ? left : top;
        float end = horizontal ? right : bottom;
        float half = lookWidth / 2f;
        float minCenter = start + bubbleRadius + half;
        float maxCenter = end - bubbleRadius - half;
        float center = lookPosition < 0 ? (start + end) / 2f : lookPosition;
        center = maxCenter < minCenter ? (start + end) / 2f : Math.max(minCenter, Math.min(maxCenter, center));

        Path triangle = new Path();
        switch (look) {
            case TOP:
                triangle.moveTo(center - half, top);
                triangle.lineTo(center, top - lookLength);
                triangle.lineTo(center + half, top);
                break;
            case BOTTOM:
                triangle.moveTo(center - half, bottom);
                triangle.lineTo(center, bottom + lookLength);
                triangle.lineTo(center + half, bottom);
                break;
            case LEFT:
                triangle.moveTo(left, center - half);
                triangle.lineTo(left - lookLength, center);
                triangle.lineTo(left, center + half);
                break;
            default:
                triangle.moveTo(right, center - half);
                triangle.lineTo(right + lookLength, center);
                triangle.lineTo(right, center + half);
                break;
        }
        triangle.close();
        path.op(triangle, Path.Op.UNION);

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(bubbleColor);
        paint.setShadowLayer(shadowRadius, 0, 0, shadowColor);
        canvas.drawPath(path, paint);
        super.onDraw(canvas);
    }
}
