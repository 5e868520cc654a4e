package com.dalveren.app.ui.home.native_home.utils;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.q;

import com.libra.d;

public class HomeSnapHelper extends q {
    @Override
    public int[] c(RecyclerView.LayoutManager layoutManager, View targetView) {
        int[] distants = super.c(layoutManager, targetView);
        // A null result passes through. Position 0 and single-item lists keep the base result.
        // Otherwise the first entry grows by d.a(12.0).
        if (distants != null && layoutManager.getPosition(targetView) > 0 && layoutManager.getItemCount() > 1) {
            distants[0] = distants[0] + d.a(12.0d);
        }
        return distants;
    }
}
