package com.dalveren.addon.coinanimation.impl;

/**
 * Raw drawable resource id for the image that each flying coin shows.
 */
public final class DrawableRes {
	public static final int coinDrawable = 2131231291;
}
