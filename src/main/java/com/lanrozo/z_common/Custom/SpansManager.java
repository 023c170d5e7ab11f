/*
 * Turns question text into fill-in-the-blank form. Each run of three or more underscores becomes a
 * ReplaceSpan whose id is its 0-based order. Taps reach spans through a custom movement method.
 * The caller then uses drawSpanRect and setEtXY to place one EditText over the tapped blank. Typed
 * text is stored back on the spans, and getMyAnswer reads it out in order.
 */
package com.lanrozo.z_common.Custom;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Editable;
import android.text.Html;
import android.text.Layout;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanrozo.z_common.Util.SimpleUtils;

import org.xml.sax.XMLReader;

import java.util.ArrayList;
import java.util.List;

/**
 * 填空题：把内容里的 ____ 换成可点击的空(ReplaceSpan)，点中的空上面盖一个 EditText 输入
 */
public class SpansManager {
    //内容里空的写法
    private static final String BLANK = "_{3,}";
    /**
     * A made-up HTML tag. The TagHandler below replaces it with a span.
     */
    private static final String BLANK_TAG = "edit";
    //空的宽度 dp
    private static final int BLANK_WIDTH = 80;

    private final ReplaceSpan.OnClickListener listener;
    private final TextView mTv;
    private final EditText mEt;
    /**
     * A span's list index equals its id, which is how setData and setSpanChecked find it by
     * position.
     */
    private final List<ReplaceSpan> mSpans = new ArrayList<>();
    //上一个选中的空
    public int mOldSpan = -1;
    private ReplaceSpan mCheckedSpan;

    public SpansManager(ReplaceSpan.OnClickListener listener, TextView tv, EditText et) {
        this.listener = listener;
        this.mTv = tv;
        this.mEt = et;
    }

    /**
     * 设置填空内容
     */
    public void doFillBlank(String str) {
        // All earlier spans and the selection are dropped, so every call starts a fresh set of
        // blanks.
        mSpans.clear();
        mOldSpan = -1;
        mCheckedSpan = null;
        mTv.setMovementMethod(method);
        // 空的前后加 &nbsp;，连着的两个空也能分开
        String html = str.replaceAll(BLANK, "&nbsp;<" + BLANK_TAG + ">&nbsp;");
        final int width = SimpleUtils.dip2px(BLANK_WIDTH);
        Spanned spanned = Html.fromHtml(html, null, new Html.TagHandler() {
            @Override
            public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
                // Unknown tags and closing tags are ignored, so each blank produces exactly one
                // span.
                if (!opening || !tag.equalsIgnoreCase(BLANK_TAG))
                    return;
                TextPaint paint = new TextPaint(mTv.getPaint());
                paint.setColor(mTv.getCurrentTextColor());
                ReplaceSpan span = new ReplaceSpan(paint, width, listener);
                span.id = mSpans.size();
                mSpans.add(span);
                // The span covers the last character emitted so far, which is the non-breaking
                // space before the tag. That character is what gets drawn as a blank.
                output.setSpan(span, output.length() - 1, output.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        });
        mTv.setText(spanned);
    }

    /**
     * 存一个空的文字
     */
    public void setData(String str, Object o, int position) {
        // Indices outside the current blanks are ignored silently.
        if (position < 0 || position >= mSpans.size())
            return;
        ReplaceSpan span = mSpans.get(position);
        span.mText = str;
        span.mObject = o;
        mTv.invalidate();
    }

    /**
     * 选中的空变色，其它的恢复
     */
    public void setSpanChecked(int position) {
        // Unlike setData, this method has no range check. An invalid position throws before any
        // colours change.
        mCheckedSpan = mSpans.get(position);
        for (int i = 0; i < mSpans.size(); i++)
            mSpans.get(i).setColor(i == position ? Color.RED : mTv.getCurrentTextColor());
        mTv.invalidate();
    }

    /**
     * 一个空在 TextView 里的位置
     */
    public RectF drawSpanRect(ReplaceSpan span) {
        // Needs a laid-out TextView. getLayout() is null before layout, and the text must still be
        // the Spannable set by doFillBlank.
        Layout layout = mTv.getLayout();
        Spannable buffer = (Spannable) mTv.getText();
        int start = buffer.getSpanStart(span);
        int end = buffer.getSpanEnd(span);
        int baseline = layout.getLineBaseline(layout.getLineForOffset(start));
        Paint.FontMetrics fm = mTv.getPaint().getFontMetrics();
        RectF rectF = new RectF();
        rectF.left = layout.getPrimaryHorizontal(start);
        rectF.right = layout.getSecondaryHorizontal(end);
        // The box spans the font's ascent to descent around the line's baseline, in layout
        // coordinates that exclude padding.
        rectF.top = baseline + fm.ascent;
        rectF.bottom = baseline + fm.descent;
        return rectF;
    }

    /**
     * 把输入框放到空的位置上，弹出键盘
     */
    public void setEtXY(RectF rectF) {
        // The EditText's layout params must be RelativeLayout params. The margins add the
        // TextView's own left, top and padding to the layout-relative box.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mEt.getLayoutParams();
        lp.width = (int) (rectF.right - rectF.left);
        lp.height = (int) (rectF.bottom - rectF.top);
        lp.leftMargin = (int) (mTv.getLeft() + mTv.getTotalPaddingLeft() + rectF.left);
        lp.topMargin = (int) (mTv.getTop() + mTv.getTotalPaddingTop() + rectF.top);
        mEt.setLayoutParams(lp);
        mEt.setFocusable(true);
        mEt.setFocusableInTouchMode(true);
        mEt.requestFocus();
        InputMethodManager imm = (InputMethodManager) mEt.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null)
            imm.showSoftInput(mEt, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * 最后选中的空，把输入框的文字存给它
     */
    public void setLastCheckedSpanText(String str) {
        // Only the last blank passed to setSpanChecked is updated. Before any selection this does
        // nothing.
        if (mCheckedSpan != null)
            mCheckedSpan.mText = str;
    }

    /**
     * 每个空填的文字
     */
    public List<String> getMyAnswer() {
        // Entries follow blank order. A blank never filled gives its initial "", or the null
        // passed to setData.
        List<String> list = new ArrayList<>();
        for (ReplaceSpan span : mSpans)
            list.add(span.mText);
        return list;
    }

    //点到空上时回调
    private final LinkMovementMethod method = new LinkMovementMethod() {
        @Override
        public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
            // Only a finger lift can hit a blank; down and move events get the normal link
            // handling.
            if (event.getAction() != MotionEvent.ACTION_UP)
                return super.onTouchEvent(widget, buffer, event);
            // Converts the touch point to layout coordinates by removing padding and adding scroll
            // offset, the inverse of setEtXY's placement.
            int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
            int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
            Layout layout = widget.getLayout();
            int off = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);
            // The first span found at that offset gets the click. Touches that miss every blank
            // fall through to the normal handling.
            ReplaceSpan[] spans = buffer.getSpans(off, off, ReplaceSpan.class);
            if (spans.length == 0)
                return super.onTouchEvent(widget, buffer, event);
            spans[0].onClick(widget);
            return true;
        }
    };
}
