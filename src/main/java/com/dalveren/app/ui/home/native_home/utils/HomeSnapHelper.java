package com.dalveren.app.ui.home.native_home.utils;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.PagerSnapHelper;

import com.dalveren.leego.dataparser.concrete.Style;

public class HomeSnapHelper extends PagerSnapHelper {
    @Override
    public int[] calculateDistanceToFinalSnap(RecyclerView.LayoutManager layoutManager, View targetView) {
        int[] distants = super.calculateDistanceToFinalSnap(layoutManager, targetView);
        // A null result passes through. Position 0 and single-item lists keep the base result.
        // Otherwise the first entry grows by 12 dp.
        if (distants != null && layoutManager.getPosition(targetView) > 0 && layoutManager.getItemCount() > 1) {
            distants[0] = distants[0] + Style.dp2px(12.0d);
        }
        return distants;
    }
}
