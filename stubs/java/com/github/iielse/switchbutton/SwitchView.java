// Stand-in for the SwitchView library (com.github.iielse:switchbutton), which no registry here serves.
package com.github.iielse.switchbutton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A switch that holds an opened state, flips it on every click before the click listener runs,
 * and draws a rounded track with a round thumb.
 */
public class SwitchView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private boolean opened;
    private int colorPrimary = Color.parseColor("#4EBB7F");
    private int colorPrimaryDark = Color.parseColor("#3AA86D");
    private int colorOff = Color.parseColor("#E3E3E3");
    private int colorOffDark = Color.parseColor("#BFBFBF");
    private int colorShadow = Color.parseColor("#33000000");
    private int colorBar = Color.WHITE;
    private int colorBackground = Color.TRANSPARENT;

    public SwitchView(Context context) {
        this(context, null);
    }

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public boolean isOpened() {
        return opened;
    }

    public void setOpened(boolean opened) {
        if (this.opened != opened) {
            this.opened = opened;
            invalidate();
        }
    }

    /**
     * Colours of the track when on (fill, border), when off (fill, border), the thumb's shadow,
     * the thumb itself and the area behind the track.
     */
    public void setColor(int newColorPrimary, int newColorPrimaryDark, int newColorOff, int newColorOffDark,
                         int newColorShadow, int newColorBar, int newColorBackground) {
        colorPrimary = newColorPrimary;
        colorPrimaryDark = newColorPrimaryDark;
        colorOff = newColorOff;
        colorOffDark = newColorOffDark;
        colorShadow = newColorShadow;
        colorBar = newColorBar;
        colorBackground = newColorBackground;
        invalidate();
    }

    @Override
    public boolean performClick() {
        opened = !opened;
        invalidate();
        return super.performClick();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        int width = resolveSize((int) (48 * density) + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize((int) (28 * density) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();
        float height = bottom - top;
        if (right <= left || height <= 0) {
            return;
        }
        canvas.drawColor(colorBackground);
        float radius = height / 2f;
        float stroke = Math.max(1f, height / 20f);

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(opened ? colorPrimary : colorOff);
        rect.set(left, top, right, bottom);
        canvas.drawRoundRect(rect, radius, radius, paint);

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(opened ? colorPrimaryDark : colorOffDark);
        rect.inset(stroke / 2f, stroke / 2f);
        canvas.drawRoundRect(rect, radius, radius, paint);

        float thumbRadius = radius - stroke * 2;
        // The thumb is drawn straight at its end position, so a change of state shows at once in
        // this stub, while the library's SwitchView animates the thumb between the two states.
        float cx = opened ? right - radius : left + radius;
        float cy = top + radius;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(colorShadow);
        canvas.drawCircle(cx, cy + stroke, thumbRadius, paint);
        paint.setColor(colorBar);
        canvas.drawCircle(cx, cy, thumbRadius, paint);
    }
}
