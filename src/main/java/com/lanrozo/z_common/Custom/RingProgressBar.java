/*
 * Draws a circular progress ring: a full background circle and, over it, a clockwise arc from the
 * top whose sweep is mProgress / mMaxProgress of 360 degrees. When isShowPercentage is set it also
 * writes the percentage in the middle and optional hint texts above and below. All drawing uses
 * the one shared mPaint, so its color and size carry over from one draw call to the next.
 */
package com.lanrozo.z_common.Custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆形进度条
 */

public class RingProgressBar extends View {

    private static final String TAG = "RingProgressBar";
    private final RectF mRectF;
    private final Paint mPaint;
    private final TextPaint mTextPaint;
    private final Context mContext;
    /**
     * Also used to inset the drawing rectangle so the stroke is not cut off at the edges.
     */
    private final int mCircleLineStrokeWidth = 5; // 圆环线宽
    private final int mTxtStrokeWidth = 5;//文字粗细
    private int mMaxProgress = 100; // 最大进度
    private int mProgress = 0;
    /**
     * 是否显示中间的进度
     */
    private boolean isShowPercentage = false;
    /**
     * 进度的颜色
     */
    private int progressColor = Color.parseColor("#ffffff");// progress color
    /**
     * progress bg color
     */
    private int progressBgColor = Color.parseColor("#33ffffff");
    /**
     * 设置上方提示文本
     */
    private String mTxtHint1;
    /**
     * 设置底部提示文本
     */
    private String mTxtHint2;

    /**
     * 带进度显示的进度条。 可动态显示进度，并且中间的百分比显示也会随着动态变化
     */
    public RingProgressBar(Context context, AttributeSet attrs) {
        // Only the XML constructor exists, taking a context and attributes.
        super(context, attrs);
        mContext = context;
        mRectF = new RectF();
        mPaint = new Paint();
        mTextPaint = new TextPaint();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int width = this.getWidth();
        int height = this.getHeight();
        // Uses the shorter side for both, so a 200x150 view draws in a 150x150 square at the
        // top-left corner, not centred.
        if (width != height) {
            int min = Math.min(width, height);
            width = min;
            height = min;
        }

        //画圆弧 ，画圆环的进度

        //设置画笔相关属性
        mPaint.setAntiAlias(true);
        mPaint.setColor(progressBgColor);
        canvas.drawColor(Color.TRANSPARENT);
        mPaint.setStrokeWidth(mCircleLineStrokeWidth);
        mPaint.setStyle(Paint.Style.STROKE);

        //位置
        mRectF.left = mCircleLineStrokeWidth / 2; // 左上角x
        // Integer division makes the inset 5 / 2 = 2, so for a 150 square the rectangle spans 2 to
        // 148.
        mRectF.top = mCircleLineStrokeWidth / 2; // 左上角y
        mRectF.right = width - mCircleLineStrokeWidth / 2; // 右下角x
        mRectF.bottom = height - mCircleLineStrokeWidth / 2; // 右下角y
        // 绘制 圆弧背景
        canvas.drawArc(mRectF, -90, 360, false, mPaint);

        // 设置画笔的颜色
        mPaint.setColor(progressColor);
        //根据进度画圆弧
        canvas.drawArc(mRectF, -90, ((float) mProgress / mMaxProgress) * 360, false, mPaint);
        // The arc sweep is (float) progress / max * 360, e.g. 25 of 100 sweeps 90 degrees; the
        // text below is drawn with whatever color the progress arc left on the paint.
        if (isShowPercentage) {
            //画进度百分比
            mPaint.setStrokeWidth(mTxtStrokeWidth);
            String text = mProgress + "%";
            // Text height is a quarter of the side, e.g. 37 px for 150.
            int textHeight = height / 4;
            mPaint.setTextSize(textHeight);
            int textWidth = (int) mPaint.measureText(text, 0, text.length());
            mPaint.setStyle(Paint.Style.FILL);
            // Centred horizontally; the baseline is half a text height below the middle, e.g. 75 +
            // 18 = 93 for a 150 side.
            canvas.drawText(text, width / 2 - textWidth / 2, height / 2 + textHeight / 2, mPaint);

            // The top hint uses an eighth of the side, sits around the upper quarter and switches
            // the paint to grey.
            if (!TextUtils.isEmpty(mTxtHint1)) {
                mPaint.setStrokeWidth(mTxtStrokeWidth);
                text = mTxtHint1;
                textHeight = height / 8;
                mPaint.setTextSize(textHeight);
                mPaint.setColor(Color.rgb(153, 153, 153));
                textWidth = (int) mPaint.measureText(text, 0, text.length());
                mPaint.setStyle(Paint.Style.FILL);
                canvas.drawText(text, width / 2 - textWidth / 2, height / 4 + textHeight / 2, mPaint);
            }

            // No color is set here, so the bottom hint is grey when the top hint was drawn and the
            // progress color otherwise.
            if (!TextUtils.isEmpty(mTxtHint2)) {
                mPaint.setStrokeWidth(mTxtStrokeWidth);
                text = mTxtHint2;
                textHeight = height / 8;
                mPaint.setTextSize(textHeight);
                textWidth = (int) mPaint.measureText(text, 0, text.length());
                mPaint.setStyle(Paint.Style.FILL);
                canvas.drawText(text, width / 2 - textWidth / 2, height * 3 / 4 + textHeight / 2, mPaint);
            }
        }
    }

    public int getMaxProgress() {
        return mMaxProgress;
    }

    /**
     * 设置最大进度
     */
    public void setMaxProgress(int maxProgress) {
        mMaxProgress = maxProgress;
    }

    /**
     * 设置当前进度
     */
    public void setProgress(int progress) {
        // Values above mMaxProgress are ignored. Negative values are accepted.
        if (progress <= mMaxProgress) {
            mProgress = progress;
            // Requests a redraw on the UI thread; a value above the maximum neither changes the
            // state nor redraws.
            invalidate();
        }
    }

    public boolean isShowPercentage() {
        return isShowPercentage;
    }

    /**
     * The color, hint and percentage setters do not redraw; their values show on the next onDraw.
     */
    public void setShowPercentage(boolean showPercentage) {
        isShowPercentage = showPercentage;
    }

    public int getProgressColor() {
        return progressColor;
    }

    public void setProgressColor(int progressColor) {
        this.progressColor = progressColor;
    }

    public int getProgressBgColor() {
        return progressBgColor;
    }

    public void setProgressBgColor(int progressBgColor) {
        this.progressBgColor = progressBgColor;
    }

    /**
     * 不在ui线程里设置进度
     */
    public void setProgressNotInUiThread(int progress) {
        // Unlike setProgress this stores any value without checking the maximum, and
        // postInvalidate lets it be called from a background thread.
        mProgress = progress;
        this.postInvalidate();
    }

    public String getmTxtHint1() {
        return mTxtHint1;
    }

    /**
     * 设置上方提示文本
     */
    public void setmTxtHint1(String mTxtHint1) {
        this.mTxtHint1 = mTxtHint1;
    }

    public String getmTxtHint2() {
        return mTxtHint2;
    }

    /**
     * 设置底部的提示文本
     */
    public void setmTxtHint2(String mTxtHint2) {
        this.mTxtHint2 = mTxtHint2;
    }
}
