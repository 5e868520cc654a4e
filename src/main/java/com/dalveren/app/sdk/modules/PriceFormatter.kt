/*
 * Implements the SDK price formatter by passing the price and currency id straight to the app's
 * price formatting utility.
 */
package com.dalveren.app.sdk.modules

import com.dalveren.app.util.PriceFormatter as PriceUtil
import com.dalveren.sdk.modules.app.price.PriceFormatter as PriceFormatProvider

internal class PriceFormatter : PriceFormatProvider {
    override fun formatPrice(price: Long, currencyId: String?): String {
        return PriceUtil.format(price, currencyId)
    }
}
