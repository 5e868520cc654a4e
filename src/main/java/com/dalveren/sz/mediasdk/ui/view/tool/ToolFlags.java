/*
 * Holds one tool's visible, locked and interactive flags, plus a pending counter that
 * takePendingCount reads and resets. A static helper flattens beauty intensities from two lists
 * into one array.
 */
package com.dalveren.sz.mediasdk.ui.view.tool;

import com.dalveren.sz.mediasdk.data.CameraData;
import com.dalveren.sz.mediasdk.data.SSZMEBeautyInfoItem;

import java.util.ArrayList;
import java.util.List;

public class ToolFlags
{
    /**
     * visible and interactive start true and locked starts false.
     */
    private boolean visible = true, locked, interactive = true;
    private int pendingCount = 0;

    /**
     * Output order is every CameraData item's beauty intensities in list order, then beautyItems.
     * Empty lists give an empty array, and a null list throws NullPointerException.
     */
    public static Integer[] collectBeautyIntensities(List<CameraData> items, List<SSZMEBeautyInfoItem> beautyItems) {
        List<Integer> array = new ArrayList<>();
        for (CameraData item : items) {
            for (SSZMEBeautyInfoItem beauty : item.getBeautyPct()) {
                array.add(beauty.intensity);
            }
        }
        for (SSZMEBeautyInfoItem item : beautyItems) {
            array.add(item.intensity);
        }
        return array.toArray(new Integer[]{});
    }

    public void incrementPendingCount() {
        ++pendingCount;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public void setInteractive(boolean interactive) {
        this.interactive = interactive;
    }

    /**
     * Returns the increments since the last take and resets the count to 0: three increments give
     * 3, then 0.
     */
    public int takePendingCount() {
        int count = pendingCount;
        pendingCount = 0;
        return count;
    }

    public boolean isInteractive() {
        return interactive;
    }

    public boolean isLocked() {
        return locked;
    }

    public boolean isVisible() {
        return visible;
    }
}
