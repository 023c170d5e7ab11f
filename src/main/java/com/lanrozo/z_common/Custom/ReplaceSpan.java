/*
 * A fixed-width span that draws its own filled-in text and an underline in place of the character
 * it covers. The manager that creates it sets the id and forwards taps to onClick.
 */
package com.lanrozo.z_common.Custom;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ReplacementSpan;
import android.widget.TextView;

import androidx.annotation.NonNull;

/**
 * 填空题的空：画一段下划线和填进去的文字，点击时回调 OnClickListener
 */
public class ReplaceSpan extends ReplacementSpan {
    //填进去的文字
    public String mText = "";
    /**
     * Caller data attached through SpansManager.setData. This class never reads it.
     */
    public Object mObject;
    //第几个空
    public int id;
    OnClickListener mOnClick;
    /**
     * Each span gets its own paint copy, so setColor recolours only this blank.
     */
    private final TextPaint mPaint;
    private final int width;

    public interface OnClickListener {
        void OnClick(TextView view, int position, ReplaceSpan span);
    }

    ReplaceSpan(TextPaint paint, int width, OnClickListener onClick) {
        this.mPaint = paint;
        this.width = width;
        this.mOnClick = onClick;
    }

    void setColor(int color) {
        mPaint.setColor(color);
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // Always reserves the same width, in pixels, whatever text is filled in. fm is left
        // untouched, so line height comes from the surrounding text.
        return width;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        // Text too long for the blank is cut with an ellipsis, then centred. For example, width
        // 200 and measured text 120 starts drawing at x + 40.
        CharSequence s = TextUtils.ellipsize(mText == null ? "" : mText, mPaint, width, TextUtils.TruncateAt.END);
        float w = mPaint.measureText(s, 0, s.length());
        canvas.drawText(s, 0, s.length(), x + (width - w) / 2, y, mPaint);
        //下划线
        float line = y + paint.getFontMetrics().descent;
        canvas.drawLine(x, line, x + width, line, mPaint);
    }

    /**
     * Does nothing when the span was built without a listener.
     */
    void onClick(TextView view) {
        if (mOnClick != null)
            mOnClick.OnClick(view, id, this);
    }
}
