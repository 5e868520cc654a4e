/*
 * Raw color resource ids for the overlay background and the status bar strip.
 */
package com.dalveren.addon.coinanimation.impl;

public final class ColorRes {
	public static final int backgroundColor = 2131099709;
	public static final int statusBarColor = 2131100684;
}
