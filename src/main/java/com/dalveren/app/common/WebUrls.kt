package com.dalveren.app.common

import com.dalveren.app.util.AppUrls

/** Web pages of the site that the client opens in its web page screen. */
object WebUrls {
    @JvmField
    val LOGIN_URL: String = AppUrls.SITE_URL + "buyer/login"

    @JvmStatic
    fun accountUrl(): String = AppUrls.siteUrl + "user/account"
}
