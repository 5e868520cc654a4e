/*
 * Chooses the button drawable and colour for shop styling: the red official-shop resources when
 * officialShop is true, otherwise the primary ones.
 */
package com.dalveren.app.util.theme

import com.ixtefen.android.appkit.tools.ResourceHelper
import com.dalveren.co.R

class ShopThemeStyle(private var officialShop: Boolean = false) {

    fun getButtonDrawableRes(): Int {
        return if (officialShop) R.drawable.btn_red_official_shop else R.drawable.btn_primary
    }

    fun getButtonColor(): Int {
        return ResourceHelper.getColor(if (officialShop) R.color.red_official_shop else R.color.primary)
    }

}
