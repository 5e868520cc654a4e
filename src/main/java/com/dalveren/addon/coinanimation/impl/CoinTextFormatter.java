/*
 * Formats a coin amount for the counter steps and the reward text.
 */
package com.dalveren.addon.coinanimation.impl;

public interface CoinTextFormatter {
	String format(long value);
}
