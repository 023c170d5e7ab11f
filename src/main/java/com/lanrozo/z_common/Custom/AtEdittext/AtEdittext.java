/*
 * An edit text that turns a typed '@' into a callback and stores mentions as ATSpan runs that act
 * as single units. With isAt on, typing one '@' deletes it and calls onClickAt, and the caller
 * then uses addAtSpan to insert the mention text tagged with a user id. Selection changes that
 * land inside a mention jump to its end, and the delete key removes a whole mention at once. Enter
 * hands the plain text and the comma-joined ids to onClickSend.
 */
package com.lanrozo.z_common.Custom.AtEdittext;

import android.content.Context;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

public class AtEdittext extends AppCompatEditText {
    /**
     * Only when this is true is a typed '@' removed and reported; it is false by default.
     */
    private boolean isAt = false;
    private OnAtEdittextClickListener atEdittextClickListener;
    /**
     * Rebuilt on each addAtSpan call; its length is used to find where the inserted run starts.
     */
    private StringBuilder builder;

    public void setAt(boolean at) {
        isAt = at;
    }

    public void setAtEdittextClickListener(OnAtEdittextClickListener atEdittextClickListener) {
        this.atEdittextClickListener = atEdittextClickListener;
    }

    public AtEdittext(Context context) {
        super(context);
    }

    public AtEdittext(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AtEdittext(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Inserts args + showText + a space (or only showText when args is empty) at the cursor, or
     * appends it when the cursor is not before the text's end. It then resets the whole text with
     * a new ATSpan covering the inserted run, trailing space included.
     */
    public void addAtSpan(String args, String showText, String userId) {
        builder = new StringBuilder();
        if (!TextUtils.isEmpty(args)) {
            builder.append(args).append(showText).append(" ");
        } else {
            builder.append(showText);
        }
        int selectionStart = getSelectionStart();
        Editable editable = getEditableText();
        if (selectionStart >= 0 && selectionStart < editable.length()) {
            editable.insert(selectionStart, builder.toString());
        } else {
            editable.append(builder.toString());
        }
        // SpannableString copies the spans already on the text, so earlier mentions survive the
        // setText below.
        SpannableString spannableString = new SpannableString(getText());
        // Counts back from the selection end, left after the inserted text. For args "a" and
        // showText "@b", "a@b " (4 chars) is inserted and start is end - 4.
        int start = getSelectionEnd() - builder.toString().length();
        int end = getSelectionEnd();
        if (end == 0) {
            end = builder.toString().length();
        }
        spannableString.setSpan(new ATSpan(showText, userId), start, end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        setText(spannableString);
        // setText moves the cursor, so it is put back right after the inserted mention.
        setSelection(end);
    }

    /**
     * Joins the ids of every ATSpan in the order getSpans returns them, e.g. ids 7 and 9 give
     * "7,9". Returns null when there are no mentions. An empty id leaves the result empty, so the
     * next id is taken with no leading comma.
     */
    public String getUserIdString() {
        ATSpan[] spans = getText().getSpans(0, getText().length(), ATSpan.class);
        if (spans.length == 0) {
            return null;
        }
        String userId = null;
        for (ATSpan span : spans) {
            if (TextUtils.isEmpty(userId)) {
                userId = span.getValue();
            } else {
                userId += "," + span.getValue();
            }
        }
        return userId;
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        ATSpan[] spans = getText().getSpans(0, getText().length(), ATSpan.class);
        if (spans.length == 0) {
            return;
        }
        for (ATSpan span : spans) {
            int spanStart = getText().getSpanStart(span);
            int spanEnd = getText().getSpanEnd(span);

            if (selStart >= spanStart && selStart <= spanEnd) {
                // 光标位于@文本范围内，将光标移到该文本末尾
                setSelection(spanEnd);
                break;
            }
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Guards charAt when text was removed at the end, where start equals the new length.
        if (text.length() <= start) {
            return;
        }
        // Only a one-character insertion of '@' counts, so pasting "@abc" (lengthAfter 4) is left
        // alone.
        if (isAt && '@' == text.charAt(start) && lengthAfter == 1) {
            getText().delete(start, start + 1);
            if (atEdittextClickListener != null) {
                atEdittextClickListener.onClickAt();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) { // 如果按下的是删除键
            int cursorPosition = getSelectionStart();

            // 获取全部@文本对象
            ATSpan[] spans = getText().getSpans(0, getText().length(), ATSpan.class);
            if (spans.length == 0) {
                return super.onKeyDown(keyCode, event);
            }

            for (ATSpan span : spans) {
                int spanStart = getText().getSpanStart(span);
                int spanEnd = getText().getSpanEnd(span);

                // Edges count as inside, so a cursor right before a mention also deletes that
                // whole mention and consumes the key.
                if (cursorPosition >= spanStart && cursorPosition <= spanEnd) {
                    // 删除链接文本
                    getText().delete(spanStart, spanEnd);
                    return true;
                }
            }
        } else if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (atEdittextClickListener != null) {
                atEdittextClickListener.onClickSend(getText().toString(), getUserIdString());
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    public interface OnAtEdittextClickListener {
        void onClickAt();
        void onClickSend(String input, String userIdString);
    }
}
