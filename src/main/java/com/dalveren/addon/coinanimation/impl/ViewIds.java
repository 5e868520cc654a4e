package com.dalveren.addon.coinanimation.impl;

import com.dalveren.co.R;

/**
 * Views of the coin animation layout.
 */
public final class ViewIds {
	public static final int collectButton = R.id.addon_coin_collect;
	public static final int startIcon = R.id.addon_coin_start_icon;
	public static final int rewardText = R.id.addon_coin_reward;
	public static final int endIcon = R.id.addon_coin_end_icon;
	public static final int overlay = R.id.addon_coin_overlay;
	public static final int counter = R.id.addon_coin_counter;
	public static final int countText = R.id.addon_coin_count;
}
