/*
 * Models one shop's ad-tracking payload. Every property is nullable and defaults to null, so a
 * caller may set any subset of them. Each property is bound to a JSON key through Gson's
 * SerializedName and carries a TrackingIndex from 1 to 11 in declaration order. JvmField exposes
 * them as plain Java fields, with no getters.
 */
package com.dalveren.adstracking.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.dalveren.adstracking.utils.TrackingIndex

/**
 * Keep stops shrinkers from removing or renaming the class and its fields, so reflective JSON
 * mapping still finds the declared names.
 */
@Keep
data class TrackingShop(
        @field:SerializedName("shopid")
        @field:TrackingIndex(index = 1)
        @JvmField
        val shopid: Long? = null,
        @field:SerializedName("query")
        @field:TrackingIndex(index = 2)
        @JvmField
        val query: TrackingQuery? = null,
        @field:SerializedName("algorithm")
        @field:TrackingIndex(index = 3)
        @JvmField
        val algorithm: String? = null,
        @field:SerializedName("location")
        @field:TrackingIndex(index = 4)
        @JvmField
        val location: Int? = null,
        @field:SerializedName("refer_urls")
        @field:TrackingIndex(index = 5)
        @JvmField
        val refer_urls: List<String>? = null,
        @field:SerializedName("list_type")
        @field:TrackingIndex(index = 6)
        @JvmField
        val list_type: String? = null,
        @field:SerializedName("json_data")
        @field:TrackingIndex(index = 7)
        @JvmField
        val json_data: String? = null,
        @field:SerializedName("internal")
        @field:TrackingIndex(index = 8)
        @JvmField
        val internal: Internal? = null,
        @field:SerializedName("click_area")
        @field:TrackingIndex(index = 9)
        @JvmField
        val click_area: Int? = null,
        @field:SerializedName("items")
        @field:TrackingIndex(index = 10)
        @JvmField
        val items: List<ShopADItem>? = null,
        @field:SerializedName("vouchers")
        @field:TrackingIndex(index = 11)
        @JvmField
        val vouchers: List<ShopADVoucher>? = null
)
