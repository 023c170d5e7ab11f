/*
 * ViewPager adapter that serves the given Fragment list by index, with a page count equal to the
 * list size. A null list gives zero pages.
 */
package com.lanrozo.z_common;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewPager 的 Fragment 适配器：页面就是传入的 Fragment 列表。
 * 用 FragmentStatePagerAdapter，重新 setAdapter 时旧页面会被移除，不会复用上一套 Fragment；
 * 仍按 setUserVisibleHint 通知可见性（MeFragment 依赖它）。
 */
public class SimpleFragmentAdapter extends FragmentStatePagerAdapter {

    /**
     * The caller's list is stored by reference, so later edits to it change getCount and getItem.
     * A position out of range makes getItem throw IndexOutOfBoundsException.
     */
    private final List<? extends Fragment> fragments;

    @SuppressWarnings("deprecation")
    public SimpleFragmentAdapter(FragmentManager fm, List<? extends Fragment> fragments) {
        super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
        this.fragments = fragments != null ? fragments : new ArrayList<Fragment>();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
