package com.dalveren.addon.coinanimation.impl;

/**
 * Resource ids for the counter and overlay show and hide animations.
 */
public final class AnimationResIds {
	public static final int counterShowAnim = 2130772048;
	public static final int counterHideAnim = 2130772052;
	public static final int overlayShowAnim = 2130772015;
	public static final int overlayHideAnim = 2130772018;
}
