package com.dalveren.selectionview;

import com.dalveren.co.R;

/**
 * Sizes of the selection view's handles and touch areas.
 */
public final class Dimens {
    public static final int handleSize = R.dimen.selection_handle_size;
    public static final int touchPadding = R.dimen.selection_touch_padding;
    public static final int hitMargin = R.dimen.selection_hit_margin;
    public static final int preloadedFloatDimen = R.dimen.selection_handle_size;
    public static final int prefetchedFloatDimen = R.dimen.selection_touch_padding;
    public static final int hiddenHitRadius = R.dimen.selection_hidden_hit_radius;
    public static final int preloadedPixelDimen = R.dimen.selection_hit_margin;
    public static final int prefetchedPixelDimen = R.dimen.selection_hidden_object_size;
    public static final int hiddenObjectSize = R.dimen.selection_hidden_object_size;
}
