/*
 * Clears two auth cookies by overwriting each with "-" for the cookie domain taken from
 * CONST.URL_BASE, then flushes the cookie store.
 */
@file:JvmName("CookieUtil")

package com.dalveren.app.util

import android.webkit.CookieManager
import android.webkit.CookieSyncManager

fun clearAuthCookies() {
    val cookieManager = CookieManager.getInstance()
    cookieManager.setAcceptCookie(true)
    val mallUrl = CONST.URL_BASE
    val domain = mallUrl.removePrefix("https://mall").removeSuffix("/")

    cookieManager.setCookie(CONST.URL_BASE, "SPC_EC=-; Path=/; Domain=$domain;")
    cookieManager.setCookie(CONST.URL_BASE, "SPC_ST=-; Path=/; Domain=$domain;")
    CookieSyncManager.getInstance().sync()

}
