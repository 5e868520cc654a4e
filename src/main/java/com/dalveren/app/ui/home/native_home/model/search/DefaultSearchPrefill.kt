/*
 * Fallback prefill used when no other prefill applies: an empty hint, a localized label as search
 * text, and fixed default tracking values with no extras.
 */
package com.dalveren.app.ui.home.native_home.model.search

import com.google.gson.JsonObject
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.co.R

class DefaultSearchPrefill : BaseSearchRequest() {
    override fun getTrackingInfo(): JsonObject {
        return JsonObject().apply {
            addProperty("hint_text", "Marketplace")
            addProperty("prefill_type", "default")
        }

    }

    override fun fillExtras(jsonObject: JsonObject) {
    }

    override val hint: String
        get() = ""
    /**
     * Read from the application resources on each access, so it follows the current locale.
     */
    override val searchText: String
        get() = ShopeeApplication.get().resources.getString(R.string.label_search_product)
}
