/*
 * Serves a fragment list to a ViewPager, one page per element in list order. The list is stored as
 * passed, not copied.
 */
package com.lanrozo.z_common;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * ViewPager 的 Fragment 适配器：页面就是传入的 Fragment 列表。
 * 用 FragmentStatePagerAdapter，重新 setAdapter（例如切换考试后）时旧页面会被移除，换成新列表里的 Fragment。
 */
public class ViewPageAdapter extends FragmentStatePagerAdapter {

    private final List<Fragment> fragments;

    public ViewPageAdapter(FragmentManager fm, List<Fragment> fragments) {
        // Only the page on screen is moved to RESUMED. The pages kept beside it stay STARTED.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // The pager asks for positions 0 to getCount()-1.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
