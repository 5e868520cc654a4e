package com.ixtefen.rnrecyclerview.library.parallax;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Moves a parallax header's content up as the list scrolls, by speedRatio times the scroll, until
 * only stopY of the header's height is left showing. With quickReturn the content comes back as
 * soon as the list scrolls down again; without it, it follows the list's scroll offset and only
 * comes back near the top.
 */
public class ParallaxHandler {
    private final View contentView;
    private final float maxShift;
    private final boolean quickReturn;
    private final float speedRatio;

    public ParallaxHandler(RecyclerView recyclerView, View contentView, int headerHeight, int stopY,
                           boolean quickReturn, float speedRatio) {
        this.contentView = contentView;
        this.maxShift = Math.max(0, headerHeight - stopY);
        this.quickReturn = quickReturn;
        this.speedRatio = speedRatio;
    }

    /**
     * Applies the scroll of dy (offset is the list's scroll offset after it) to the content and
     * returns its new translation, or -1 when the content did not move.
     */
    public float computeProgress(int dy, int offset) {
        float current = contentView.getTranslationY();
        float next = quickReturn ? current - dy * speedRatio : -offset * speedRatio;
        next = Math.max(-maxShift, Math.min(0f, next));
        if (next == current) {
            return -1.0f;
        }
        contentView.setTranslationY(next);
        return next;
    }
}
