/*
 * Turns a long price amount and a currency string into display text.
 */
package com.dalveren.sdk.modules.app.price;

public interface PriceFormatter {

    String formatPrice(long price, String currency);
}
