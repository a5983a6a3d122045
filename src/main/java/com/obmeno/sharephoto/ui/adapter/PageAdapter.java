/*
 * Supplies a fixed list of fragments and their tab titles to a ViewPager, matched by index, so
 * mFragment and mTitles must be the same length and in the same order. instantiateItem also
 * records, for each position, the fragment the pager actually attached. That can be one the
 * FragmentManager restored rather than the instance held in mFragment.
 */
package com.obmeno.sharephoto.ui.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PageAdapter extends FragmentPagerAdapter {

    private List<Fragment> mFragment;
    private List<String> mTitles;
    private Map<Integer, Fragment> map = new HashMap<>();

    public PageAdapter(FragmentManager fm, List<Fragment> mFragment, List<String> mTitles) {
        super(fm);
        this.mFragment = mFragment;
        this.mTitles = mTitles;
    }


    @Override
    public int getCount() {
        return mFragment.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        map.put(position, fragment);
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles.get(position);
    }

    @Override
    public Fragment getItem(int position) {
        return mFragment.get(position);
    }
}
