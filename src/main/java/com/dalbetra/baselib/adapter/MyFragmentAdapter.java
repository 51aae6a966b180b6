/*
 * Supplies a ViewPager with pages from a caller-held list of fragments. The pager asks getCount
 * for the number of pages and getItem for the fragment at each position.
 */
package com.dalbetra.baselib.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * ViewPager中Fragment的适配器
 */
public class MyFragmentAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;

    /**
     * The list is stored by reference, so changes the caller makes to it show up on the next
     * getCount call.
     */
    public MyFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages, so the pager has no position to request from getItem.
        return fragments == null ? 0 : fragments.size();
    }
}
