package com.dalveren.addon.coinanimation.proto;

import com.google.gson.annotations.SerializedName;

/**
 * The balance to count up from and the reward to add to it, both whole coins.
 */
public class CoinAnimationRequest {

	@SerializedName("coins")
	private long coins;

	@SerializedName("coinsToAdd")
	private long coinsToAdd;

	public long getCoins() {
		return coins;
	}

	public long getCoinsToAdd() {
		return coinsToAdd;
	}

	/** A negative balance or a reward of nothing cannot be animated. */
	public boolean isInvalid() {
		return coins < 0 || coinsToAdd <= 0;
	}
}
