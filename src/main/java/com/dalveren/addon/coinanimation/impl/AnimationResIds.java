package com.dalveren.addon.coinanimation.impl;

import com.dalveren.co.R;

/**
 * Resource ids for the counter and overlay show and hide animations (R fields: aapt 1 cannot
 * give animations the type number 0x7f01 they had).
 */
public final class AnimationResIds {
	public static final int counterShowAnim = R.anim.addon_coin_counter_show;
	public static final int counterHideAnim = R.anim.addon_coin_counter_hide;
	public static final int overlayShowAnim = R.anim.addon_coin_overlay_show;
	public static final int overlayHideAnim = R.anim.addon_coin_overlay_hide;
}
