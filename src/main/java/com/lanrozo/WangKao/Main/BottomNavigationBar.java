/*
 * Builds a horizontal bar of five text tabs, with an image button inserted before the third tab,
 * so there are six equally wide children. Tapping a tab highlights it, switches the attached
 * ViewPager without animation and reports the index to the listener. Swiping the pager highlights
 * the matching tab through a page-change listener. The items array holds only the text tabs, so
 * indexes 0-4 line up with page positions and skip the center button.
 */
package com.lanrozo.WangKao.Main;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.lanrozo.WangKao.R;

/**
 * 底部导航栏：五个页签和中间的语音搜索按钮，与 ViewPager 联动
 */
public class BottomNavigationBar extends LinearLayout {

    /**
     * The length of this array sets the number of tabs, so the pager is expected to have the same
     * number of pages.
     */
    private static final String[] TITLES = {"首页", "考点", "题库", "课程", "我的"};
    private final TextView[] items = new TextView[TITLES.length];
    private ViewPager viewPager;
    /**
     * May be null; every callback checks it first.
     */
    private onBottomNavClickListener listener;

    public interface onBottomNavClickListener {
        /**
         * This class always passes 0 as value.
         */
        void onIconClick(int index, int value);

        void onCenterIconClick();
    }

    public BottomNavigationBar(Context context) {
        this(context, null);
    }

    public BottomNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        for (int i = 0; i < TITLES.length; i++) {
            // At i == 2 the center image is added before the third tab, so the child order is
            // tab0, tab1, center, tab2, tab3, tab4, and items[i] still matches page i.
            if (i == 2) {
                ImageView center = new ImageView(context);
                center.setImageResource(R.mipmap.main_center);
                center.setOnClickListener(v -> {
                    if (listener != null) {
                        listener.onCenterIconClick();
                    }
                });
                // Width 0 with weight 1 gives each of the six children one sixth of the bar's
                // width.
                addView(center, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            }
            // A final copy of i, captured by the click lambda below.
            final int index = i;
            TextView item = new TextView(context);
            item.setText(TITLES[i]);
            item.setGravity(Gravity.CENTER);
            // These values are raw pixels, not dp.
            item.setPadding(0, 12, 0, 12);
            item.setOnClickListener(v -> {
                // Highlights the tab first, then moves the pager. If the page changes,
                // onPageSelected calls setCurrentPage again with the same index, which does no
                // harm.
                setCurrentPage(index);
                if (viewPager != null) {
                    viewPager.setCurrentItem(index, false);
                }
                if (listener != null) {
                    listener.onIconClick(index, 0);
                }
            });
            items[i] = item;
            addView(item, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        // The first tab starts out selected even before any pager is attached.
        setCurrentPage(0);
    }

    /**
     * Needed for swipes to update the tabs. Tab taps also use this pager, and they skip it while
     * it is null.
     */
    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setCurrentPage(position);
            }
        });
    }

    /**
     * Sets the tab at the given index as selected in colorPrimary and all the others in text_gray.
     * An index outside 0-4 leaves every tab gray.
     */
    public void setCurrentPage(int index) {
        for (int i = 0; i < items.length; i++) {
            items[i].setSelected(i == index);
            items[i].setTextColor(ContextCompat.getColor(getContext(), i == index ? R.color.colorPrimary : R.color.text_gray));
        }
    }

    public void setOnListener(onBottomNavClickListener listener) {
        this.listener = listener;
    }
}
