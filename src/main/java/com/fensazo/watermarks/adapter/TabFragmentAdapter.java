/*
 * Serves the given Fragments to a ViewPager in list order, with the page count equal to the list
 * size and no page titles; only the shown fragment is resumed.
 */
package com.fensazo.watermarks.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * 标签页适配器：每页一个 Fragment
 */
public class TabFragmentAdapter extends FragmentPagerAdapter {
    private ArrayList<Fragment> fragments;

    public TabFragmentAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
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
