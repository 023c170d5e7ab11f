/*
 * Marks a run of editor text as a mention. The span carries the user id that AtEdittext collects,
 * and it draws its text in a fixed colour with no underline.
 */
package com.lanrozo.z_common.Custom.AtEdittext;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

public class ATSpan extends ClickableSpan {

    /**
     * getValue returns this id, and AtEdittext joins these ids with commas.
     */
    private String userId;
    private String showText;
    private String color = "#333333";

    public ATSpan(String showText, String userId) {
        this.showText = showText;
        this.userId = userId;
    }

    public String getValue() {
        return userId;
    }

    public void setValue(String userId) {
        this.userId = userId;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(Color.parseColor(color));  //此处为字体颜色
        ds.setUnderlineText(false); //设置无下划线
    }

    @Override
    public void onClick(@NonNull View widget) {

    }
}
