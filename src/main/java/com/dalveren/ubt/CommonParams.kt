/*
 * Device, app and tracking-session fields shared by tracker events, with SerializedName giving the
 * snake_case keys Gson uses when it writes or reads this object.
 */
package com.dalveren.ubt

import com.google.gson.annotations.SerializedName
import com.dalveren.shopeetracker.bimodel.TrackingCookie

/**
 * Only platform, wifi, appId and installChannel have non-null defaults ("android", false, 0, 0),
 * so a bare instance leaves every other field null, and Gson by default omits null fields when
 * serializing.
 */
class CommonParams(
    @SerializedName("cookies")
    var cookies: TrackingCookie? = null,

    @SerializedName("locale")
    var locale: String? = null,

    @SerializedName("platform")
    var platform: String = "android",

    @SerializedName("os")
    var os: String? = null,

    @SerializedName("wifi")
    var wifi: Boolean = false,

    @SerializedName("os_version")
    var osVersion: String? = null,

    @SerializedName("brand")
    var brand: String? = null,

    @SerializedName("model")
    var model: String? = null,

    @SerializedName("app_version")
    var appVersion: String? = null,

    @SerializedName("client_ip")
    var clientIp: String? = null,

    @SerializedName("finger_print")
    var fingerPrint: String? = null,

    @SerializedName("advertising_id")
    var advertisingId: String? = null,

    @SerializedName("app_id")
    var appId: Int = 0,

    @SerializedName("sdk_version")
    var sdkVersion: String? = null,

    @SerializedName("user_agent")
    var userAgent: String? = null,

    @SerializedName("install_channel")
    var installChannel: Int = 0,
)
