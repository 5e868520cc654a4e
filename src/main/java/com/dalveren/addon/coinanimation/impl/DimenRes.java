package com.dalveren.addon.coinanimation.impl;

import com.dalveren.co.R;

/**
 * Sizes and offsets of the flying coins and of the counter they fly to.
 */
public final class DimenRes {
	public static final int endIconWidth = R.dimen.addon_coin_end_icon_width;
	public static final int endIconHeight = R.dimen.addon_coin_end_icon_height;
	public static final int spreadX = R.dimen.addon_coin_spread_x;
	public static final int endMarginX = R.dimen.addon_coin_end_margin_x;
	public static final int halfCoinSize = R.dimen.addon_coin_half_size;
	public static final int flyMargin = R.dimen.addon_coin_fly_margin;
	public static final int coinSize = R.dimen.addon_coin_size;
	public static final int spreadY = R.dimen.addon_coin_spread_y;
}
