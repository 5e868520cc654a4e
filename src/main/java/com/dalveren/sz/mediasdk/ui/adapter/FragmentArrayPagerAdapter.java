/*
 * Pager adapter over a list of fragments given at construction. The list is kept as passed, not
 * copied, and a null list shows no pages.
 */
package com.dalveren.sz.mediasdk.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

public class FragmentArrayPagerAdapter extends FragmentStatePagerAdapter {
    private ArrayList<Fragment> fragments;

    public FragmentArrayPagerAdapter(ArrayList<Fragment> fragments, FragmentManager fm) {
        // The one-argument super constructor uses BEHAVIOR_SET_USER_VISIBLE_HINT, unlike the mode
        // 1 that BaseFragmentStatePagerAdapter passes.
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return this.fragments.get(position);
    }

    public int getCount() {
        return this.fragments == null ? 0 : this.fragments.size();
    }
}
