package com.dalveren.app.common

import com.tencent.mmkv.MMKV

/**
 * The React page the home tab shows, kept in MMKV ("home_tab", key "home_rn_path") so a later
 * start can switch it; without a stored path (or without MMKV) it is the home page, "HOME_PAGE".
 */
object HomeTabMmkvUtil {
    private const val STORE_ID = "home_tab"
    private const val KEY_HOME_RN_PATH = "home_rn_path"
    private const val DEFAULT_HOME_RN_PATH = "HOME_PAGE"

    @JvmStatic
    fun getHomeRnPath(): String {
        val stored = try {
            MMKV.mmkvWithID(STORE_ID).decodeString(KEY_HOME_RN_PATH, null)
        } catch (e: Throwable) {
            null
        }
        return if (stored.isNullOrEmpty()) DEFAULT_HOME_RN_PATH else stored
    }
}
