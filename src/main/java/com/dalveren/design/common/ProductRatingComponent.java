package com.dalveren.design.common;

import com.dalveren.co.R;

/**
 * Colour of the badge view.
 */
public final class ProductRatingComponent {
    public static final int badgeColor = R.color.design_badge;
}
