/*
 * A flow layout that places visible children left to right and starts a new row whenever the next
 * child, margins included, would pass the inner width. onMeasure sizes the layout from the widest
 * row and the sum of the row heights. onLayout repeats the row split, records each row's views and
 * height in two parallel lists, then places the children top-aligned in their rows.
 */
package com.lanrozo.z_common.Custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class HotLayout extends ViewGroup {

    //记录所有的View
    private List<List<View>> mAllChildViews = new ArrayList<>();


    public HotLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public HotLayout(Context context) {
        this(context, null);
    }

    public HotLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    //记录每行最大高度
    private List<Integer> mLineHeight = new ArrayList<>();

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
        int parentViewWidth = 0;//父控控件的宽
        int countChildWidSum = 0;//不换行的情况下子类的宽总和
        int countChildHeiMaxSum = 0;//当前行的最大高度
        int widthSum = 0, heightSum = 0;
        int viewCount = getChildCount();//总共有多个
        // Example with an inner width of 100 and children 40, 50 and 30 wide and 20, 30 and 25
        // tall: the first two fit (sum 90, row height 30); the third pushes the sum to 120, so row
        // one closes at 90 by 30 and row two starts at 30 by 25. Final size is 90 by 55 plus
        // padding. If the first child is already wider than the row, an empty row of height 0 is
        // closed.
        for (int i = 0; i < viewCount; i++) {
            View childAt = getChildAt(i);
            if (childAt.getVisibility() == View.GONE) {
                continue;
            }
            measureChild(childAt, widthMeasureSpec, heightMeasureSpec);
            // The cast relies on generateLayoutParams and generateDefaultLayoutParams below.
            // Children added from code with other params must carry MarginLayoutParams.
            MarginLayoutParams layoutParams = (MarginLayoutParams) childAt.getLayoutParams();

            int childWidth = childAt.getMeasuredWidth() + layoutParams.leftMargin + layoutParams.rightMargin;
            int childHeight = childAt.getMeasuredHeight() + layoutParams.topMargin + layoutParams.bottomMargin;
            //这里的父控控件宽度表示不换行时的累加宽度，也就是类似view的宽度
            widthSum += childWidth;
            if (widthSum > sizeWidth - getPaddingLeft() - getPaddingRight()) {
                parentViewWidth = Math.max(parentViewWidth, countChildWidSum);
                //因为换行了，高度增加
                heightSum += countChildHeiMaxSum;
                //换行之后高度又开始重新算起
                countChildHeiMaxSum = childHeight;
                //重新调整累加宽的和
                widthSum = childWidth;
                countChildWidSum = widthSum;
            } else {
                countChildHeiMaxSum = Math.max(countChildHeiMaxSum, childHeight);
                countChildWidSum = widthSum;
            }

        }
        //队友最后一个来说，换行之后又开始新的一行，必须累加
        parentViewWidth = Math.max(parentViewWidth, countChildWidSum);
        heightSum += countChildHeiMaxSum;
        // Under EXACTLY the parent's size is used as given. Otherwise the widest row and the
        // summed row heights, plus padding, are used.
        setMeasuredDimension(modeWidth == MeasureSpec.EXACTLY ? sizeWidth : parentViewWidth + getPaddingLeft() + getPaddingRight(), modeHeight == MeasureSpec.EXACTLY ? sizeHeight : heightSum + getPaddingTop() + getPaddingBottom());

    }


    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        //清空数据
        mAllChildViews.clear();
        mLineHeight.clear();

        //这里的宽度是父控确定的宽度
        int defaultWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        //(排列第一行)存储每一行的view
        List<View> eachLineViews = new ArrayList<>();
        //当前行的最大高度
        int lineHeight = 0;
        //当前行已占用的宽度，不能超过defaultWidth
        int lineWidth = 0;

         /*
            总结下，重点是，每一次换行，都要保存这一行的所有view
         */

        int cCount = getChildCount();
        for (int i = 0; i < cCount; i++) {
            View childAt = getChildAt(i);
            if (childAt.getVisibility() == View.GONE) {
                continue;
            }
            //系统给的margin值
            MarginLayoutParams layoutParams = (MarginLayoutParams) childAt.getLayoutParams();

            //一个子类宽
            int defaultCw = childAt.getMeasuredWidth();
            //一个子类高
            int defaultCH = childAt.getMeasuredHeight();
            //换行
            if (defaultCw + lineWidth + layoutParams.leftMargin + layoutParams.rightMargin > defaultWidth) {
                //保存每一行最大的高度
                mLineHeight.add(lineHeight);
                //保存一行中的view
                mAllChildViews.add(eachLineViews);

                // A child that does not fit becomes the first of a new row. If the first visible
                // child is already too wide, an empty row of height 0 is recorded before it, which
                // moves nothing.
                lineHeight = defaultCH + layoutParams.topMargin + layoutParams.bottomMargin;
                eachLineViews = new ArrayList<>();
                lineWidth = 0;

            }
            lineWidth = lineWidth + defaultCw + layoutParams.leftMargin + layoutParams.rightMargin;
            //取该行的最大高度
            lineHeight = Math.max(lineHeight, defaultCH + layoutParams.topMargin + layoutParams.bottomMargin);
            //保存该行的View
            eachLineViews.add(childAt);
        }
        // The last row is always appended, even with no children, which gives one empty row.
        mLineHeight.add(lineHeight);
        mAllChildViews.add(eachLineViews);
        //布局自己的子类View
        int l = getPaddingLeft(), t = getPaddingTop();
        int size = mAllChildViews.size();
        //遍历所有的行数
        for (int i = 0; i < size; i++) {
            //拿到第i行的View集合
            List<View> views = mAllChildViews.get(i);
            //拿到第i行的最大高
            int viewHeight = mLineHeight.get(i);
            //遍历多个子View
            for (int j = 0; j < views.size(); j++) {
                View view = views.get(j);
                MarginLayoutParams layoutParams = (MarginLayoutParams) view.getLayoutParams();
                // GONE children are not placed, and the row split above skips them too.
                if (view.getVisibility() == View.GONE) {
                    continue;
                }
                // Each child is offset by its left and top margins and top-aligned within its row;
                // l then advances past its width and both horizontal margins.
                int cl = l + layoutParams.leftMargin;
                int ct = t + layoutParams.topMargin;
                view.layout(cl, ct, cl + view.getMeasuredWidth(), ct + view.getMeasuredHeight());
                l = l + view.getMeasuredWidth() + layoutParams.leftMargin + layoutParams.rightMargin;

            }
            // The next row starts back at the left padding, one full row height lower.
            l = getPaddingLeft();
            //另起一行的话，top就需要在第i行最大的高
            t = t + viewHeight;

        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Gives XML children MarginLayoutParams, so their layout_margin values are read and the
        // casts above hold.
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // Children added without params also get MarginLayoutParams, set to wrap content in both
        // directions.
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }
}
