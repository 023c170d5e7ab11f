/*
 * Exam-screen bottom bar with seven buttons, each reporting its ButtonType to one
 * ButtonClickListener read at click time. Callers toggle the collect and marker icons, show or
 * hide groups of buttons for the current question set, and call themChange to reapply theme
 * colours. Only the two-argument constructor inflates the layout and finds the views, and every
 * other method depends on them.
 */
package com.xy.pmpexam.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lanrozo.z_common.Util.ThemeManager;
import com.xy.pmpexam.R;

public class ExamBottomView extends RelativeLayout {
    LinearLayout llLast, llCollection, llCorrection, llMarker, llAnswerCard, llDelete, llNext;
    View line;
    LinearLayout llBg;
    ImageView ivShoucang, ivMarker;

    public ExamBottomView(Context context) {
        super(context);
    }

    public ExamBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View view = inflate(getContext(), R.layout.exam_bottom_layout, this);
        llLast = view.findViewById(R.id.ll_last);
        llCollection = view.findViewById(R.id.ll_shoucang);
        llCorrection = view.findViewById(R.id.ll_correction);
        llMarker = view.findViewById(R.id.ll_marker);
        llAnswerCard = view.findViewById(R.id.ll_answer_card);
        llDelete = view.findViewById(R.id.ll_delete);
        llNext = view.findViewById(R.id.ll_next);
        line = view.findViewById(R.id.line);
        llBg = view.findViewById(R.id.ll_bottom);
        ivShoucang = view.findViewById(R.id.iv_shoucang);
        ivMarker = view.findViewById(R.id.iv_marker);

        llLast.setOnClickListener(v -> {
            if (mButtonClickListener != null)
                mButtonClickListener.buttonClick(ButtonType.last);
        });
        llCollection.setOnClickListener(v -> {
            if (mButtonClickListener != null)
                mButtonClickListener.buttonClick(ButtonType.collection);
        });
        llCorrection.setOnClickListener(v -> {
            if (mButtonClickListener != null)
                mButtonClickListener.buttonClick(ButtonType.correction);
        });
        llMarker.setOnClickListener(v -> {
            if (mButtonClickListener != null)
                mButtonClickListener.buttonClick(ButtonType.marker);
        });
        llAnswerCard.setOnClickListener(v -> {
            if (mButtonClickListener != null)
                mButtonClickListener.buttonClick(ButtonType.answerCard);
        });
        llDelete.setOnClickListener(v -> {
            if (mButtonClickListener != null)
                mButtonClickListener.buttonClick(ButtonType.delete);
        });
        llNext.setOnClickListener(v -> {
            if (mButtonClickListener != null)
                mButtonClickListener.buttonClick(ButtonType.next);
        });
        // Applies the current theme once at inflation; call it again after a theme switch.
        themChange();
    }


    /**
     * True shows the selected marker icon. The Boolean is unboxed, so null throws.
     */
    public void addMarker(Boolean b) {
        ivMarker.setImageDrawable(getResources().getDrawable(b ? R.mipmap.exam_markers_select : R.mipmap.exam_markers));
    }

    public void themChange() {
        llBg.setBackgroundColor(ThemeManager.getbottomColor(getContext()));
        line.setBackgroundColor(ThemeManager.getLineColor(getContext()));
    }

    public void addCollect(Boolean b) {
        ivShoucang.setImageDrawable(getResources().getDrawable(b ? R.mipmap.pmp_shoucang : R.mipmap.pmp_shoucang_false));
    }

    /**
     * Touches only the correction and marker buttons; the other five keep their state.
     */
    public void showCorrectionOrMark(boolean boolCorrection, boolean boolMarker) {
        llCorrection.setVisibility(boolCorrection ? VISIBLE : GONE);
        llMarker.setVisibility(boolMarker ? VISIBLE : GONE);
    }

    /**
     * Single-question layout: hides previous, delete and next, shows collect, and shows the answer
     * card only when the flag is true; correction and marker are left unchanged.
     */
    public void oneQuestionGONE(boolean boolAnswerCard) {
        llLast.setVisibility(GONE);
        llCollection.setVisibility(VISIBLE);
        llAnswerCard.setVisibility(boolAnswerCard ? VISIBLE : GONE);
        llDelete.setVisibility(GONE);
        llNext.setVisibility(GONE);
    }

    /**
     * Keeps previous, collect and next visible and hides answer card and delete, leaving
     * correction and marker unchanged.
     */
    public void lessQuestionGONE() {
        llLast.setVisibility(VISIBLE);
        llCollection.setVisibility(VISIBLE);
        llAnswerCard.setVisibility(GONE);
        llDelete.setVisibility(GONE);
        llNext.setVisibility(VISIBLE);
    }

    ButtonClickListener mButtonClickListener;

    public void setButtonClickListener(ButtonClickListener buttonClickListener) {
        mButtonClickListener = buttonClickListener;
    }

    public interface ButtonClickListener {
        void buttonClick(ButtonType type);
    }

    /**
     * One value per button, in the order the constructor wires them.
     */
    public enum ButtonType {
        last,
        collection,
        correction,
        marker,//标记
        answerCard,
        delete,
        next
    }
}
