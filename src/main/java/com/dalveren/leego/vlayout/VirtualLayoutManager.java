package com.dalveren.leego.vlayout;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.leego.vlayout.layout.LayoutHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays the cards out in one vertical list; the items of fixed and floating cards are then moved to their place
 * on screen (inside the fix offsets).
 */
public class VirtualLayoutManager extends LinearLayoutManager {
    private static boolean debugging;
    private final List<LayoutHelper> helperByPosition = new ArrayList<>();
    private final int[] fixOffset = new int[4];

    public VirtualLayoutManager(Context context) {
        super(context, RecyclerView.VERTICAL, false);
    }

    public static void enableDebugging(boolean enable) {
        debugging = enable;
    }

    public void setFixOffset(int left, int top, int right, int bottom) {
        fixOffset[0] = left;
        fixOffset[1] = top;
        fixOffset[2] = right;
        fixOffset[3] = bottom;
    }

    /** The helper of each adapter position, in order. */
    public void setLayoutHelpers(List<LayoutHelper> helpers) {
        helperByPosition.clear();
        helperByPosition.addAll(helpers);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
        placeFixedChildren();
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollVerticallyBy(dy, recycler, state);
        placeFixedChildren();
        return scrolled;
    }

    private void placeFixedChildren() {
        int height = getHeight() - fixOffset[1] - fixOffset[3];
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int position = getPosition(child);
            LayoutHelper helper = position >= 0 && position < helperByPosition.size() ? helperByPosition.get(position) : null;
            if (helper != null && helper.isFixed()) {
                helper.placeChild(child, height);
                child.setTranslationY(child.getTranslationY() + fixOffset[1]);
                child.setTranslationX(child.getTranslationX() + fixOffset[0]);
                if (debugging) android.util.Log.d("VirtualLayoutManager", "fixed item at " + position);
            }
        }
    }
}
