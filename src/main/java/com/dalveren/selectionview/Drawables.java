package com.dalveren.selectionview;

import com.dalveren.co.R;

/**
 * Icon drawn over the boxes that are not selected.
 */
public final class Drawables {
    public static final int hiddenObject = R.drawable.selection_hidden_object;
}
