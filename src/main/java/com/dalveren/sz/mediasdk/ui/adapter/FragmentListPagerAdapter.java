/*
 * Pager adapter over a caller-held list of fragments, with the FragmentStatePagerAdapter behavior
 * mode chosen by the caller. A null list shows no pages.
 */
package com.dalveren.sz.mediasdk.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

public class FragmentListPagerAdapter extends FragmentStatePagerAdapter {
    private List<Fragment> fragments;

    public FragmentListPagerAdapter(FragmentManager fm, int mode, List<Fragment> fragments) {
        // Mode 0 keeps BEHAVIOR_SET_USER_VISIBLE_HINT and 1 resumes only the current page;
        // BaseMediaGalleryFragment passes 0.
        super(fm, mode);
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
