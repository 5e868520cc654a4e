package com.dalveren.app.tracking.trackingv3.model

import com.google.gson.annotations.SerializedName

/**
 * The common part of a page-view event: whether it is the page's first view or a refresh, the
 * page the user came from and the deep link that opened it.
 */
data class ViewCommon(
    @SerializedName("is_initial") val first: Boolean,
    @SerializedName("is_back") val refresh: Boolean,
    @SerializedName("from_source") val fromPage: String?,
    @SerializedName("deep_link") val deepLink: String?,
)
