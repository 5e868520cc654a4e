/*
 * Base pager adapter that holds its own item list and has subclasses build one fragment per item
 * through createFragment. setItems replaces the list's contents and tells the pager to rebuild.
 */
package com.dalveren.sz.mediasdk.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

public abstract class BaseFragmentStatePagerAdapter<T> extends FragmentStatePagerAdapter {
    private ArrayList<T> items = new ArrayList<>(8);

    public BaseFragmentStatePagerAdapter(FragmentManager fm) {
        // Mode 1 is BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, so only the page on screen is resumed.
        super(fm, 1);
    }

    /**
     * Returns the held list itself, so edits made through it reach the pager only after
     * notifyDataSetChanged.
     */
    public ArrayList<T> getItems() {
        return this.items;
    }

    @Override
    public Fragment getItem(int position) {
        return this.createFragment(this.items.get(position), position);
    }

    protected abstract Fragment createFragment(T item, int position);

    public void setItems(ArrayList<T> items) {
        this.items.clear();
        this.items.addAll(items);
        this.notifyDataSetChanged();
    }

    public int getCount() {
        return this.items.size();
    }

    public int getItemPosition(Object object) {
        // -2 is POSITION_NONE: on every notifyDataSetChanged all pages count as gone and are made
        // again through createFragment.
        return -2;
    }
}
