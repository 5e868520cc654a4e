/*
 * Serves a fixed list of fragments and a parallel array of tab titles to a ViewPager, one page per
 * fragment. titles is indexed by the same position as fragments, so it needs at least as many
 * entries, and both are kept as the references passed in.
 */
package com.dalveren.sz.mediasdk.music;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class MusicPagerAdapter extends FragmentPagerAdapter {
    private ArrayList<Fragment> fragments;
    private String[] titles;

    public MusicPagerAdapter(FragmentManager fragmentManager, ArrayList<Fragment> fragments, String[] titles) {
        // 1: only the current fragment is resumed
        super(fragmentManager, 1);

        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
