/*
 * Caches lists of Long ids for each user, shop and buyer flag combination in an
 * ObjectMapPreference stored under offer_list_obj_store.
 */
package com.dalveren.app.ui.subaccount.data.store

import android.content.SharedPreferences
import com.google.gson.reflect.TypeToken
import com.dalveren.app.data.store.BaseStore
import com.dalveren.app.util.pref.ObjectMapPreference

class SAOfferListStore(pref: SharedPreferences) : BaseStore(pref) {

    private val offerListCache =
        ObjectMapPreference<String, List<Long>>(
            mPref,
            60,
            "offer_list_obj_store",
            OfferListMapType()
        )

    fun getOfferList(userId: Int, shopId: Int, buyerId: Boolean): List<Long> {
        // The key joins the three values with no separator, so userId 5, shopId 7 and buyerId true
        // give "57true"; setOfferList must build it the same way.
        val key = "${userId}${shopId}${buyerId}"
        // A key with no entry yields an empty list rather than null.
        return offerListCache.get(key) ?: listOf()
    }

    fun setOfferList(userId: Int, shopId: Int, buyerId: Boolean, ids: List<Long>) {
        val key = "${userId}${shopId}${buyerId}"
        offerListCache.put(key, ids)
    }

    class OfferListMapType : TypeToken<Map<String, List<Long>>>()
}
