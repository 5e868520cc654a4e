package com.dalveren.addon.coinanimation.impl;

/**
 * Raw plurals resource id for the reward text, with the form picked by the reward amount.
 */
public final class PluralRes {
	public static final int rewardPlurals = 2131689474;
}
