package com.dalveren.app.application;

import com.dalveren.addon.coinanimation.impl.CoinTextFormatter;

import java.text.NumberFormat;

/** Coin amounts of the coin animation, grouped in thousands the way the device's language writes them. */
public class CoinFormatter implements CoinTextFormatter {
    @Override
    public String format(long value) {
        return NumberFormat.getIntegerInstance().format(value);
    }
}
