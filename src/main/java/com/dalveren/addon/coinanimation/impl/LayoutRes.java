package com.dalveren.addon.coinanimation.impl;

/**
 * Raw layout resource id, inflated into each CoinAnimationView on construction.
 */
public final class LayoutRes {
	public static final int coinLayout = 2131493015;
}
