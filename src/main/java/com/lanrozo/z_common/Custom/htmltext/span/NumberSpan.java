/*
 * Draws an ordered-list number such as "3. " in a list item's leading margin, reserving the width
 * that text measures in the paint given to the constructor.
 */
package com.lanrozo.z_common.Custom.htmltext.span;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.LeadingMarginSpan;

/**
 * Custom LeadingMarginSpan for ordered list items.
 */
public class NumberSpan implements LeadingMarginSpan {
    private final int mTextWidth;
    private final String mNumber;

    public NumberSpan(TextPaint textPaint, int number) {
        // Example: number 12 gives "12. ", and its measured width becomes the margin for every
        // line of the item.
        mNumber = Integer.toString(number)
                .concat(". ");
        mTextWidth = (int) textPaint.measureText(mNumber);
    }

    @Override
    public int getLeadingMargin(boolean first) {
        return mTextWidth;
    }

    @Override
    public void drawLeadingMargin(Canvas c, Paint p, int x, int dir, int top, int baseline, int bottom,
                                  CharSequence text, int start, int end, boolean first, Layout layout) {
        // Only the line where the span starts gets the number; wrapped lines keep the indent but
        // show no text.
        if (text instanceof Spanned && ((Spanned) text).getSpanStart(this) == start) {
            c.drawText(mNumber, x, baseline, p);
        }
    }
}
