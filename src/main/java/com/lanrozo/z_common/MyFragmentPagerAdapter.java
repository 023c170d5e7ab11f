/*
 * A pager adapter over a caller-supplied list of fragments, with optional tab titles.
 * getItemPosition always returns POSITION_NONE, so each notifyDataSetChanged makes the pager drop
 * and recreate its pages. That lets changes to the list show up as new fragments.
 */
package com.lanrozo.z_common;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

public class MyFragmentPagerAdapter<T extends Fragment> extends FragmentStatePagerAdapter {
    private List<T> mList;
    List<String> mTabList;

    public MyFragmentPagerAdapter(FragmentManager fm, List<T> list) {
        super(fm);
        mList = list;
    }

    public MyFragmentPagerAdapter(FragmentManager fm, List<T> list,List<String> mTabList) {
        super(fm);
        mList = list;
        this.mTabList = mTabList;
    }

    @Override
    public Fragment getItem(int position) {
        return mList.get(position);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    public Object instantiateItem(ViewGroup container, int position) {
        return (Fragment) super.instantiateItem(container, position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are read by position from the list passed to the three-argument constructor.
        return mTabList.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
