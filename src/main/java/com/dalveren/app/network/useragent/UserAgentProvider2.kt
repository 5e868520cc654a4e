/*
 * Builds a User-Agent string by appending space-separated key=value parts to the incoming value.
 */
package com.dalveren.app.network.useragent

import com.dalveren.app.react.ReactApplication
import com.dalveren.app.util.client.ClientHelper

object UserAgentProvider2 {

    /**
     * The getter runs on every access, so the React Native check and the bundle version are read
     * again for each header built.
     */
    private val extraParts: List<String>
        get() {
            return if (ClientHelper.AppInfo2.isReactNativeEnabled()) {
                listOf(
                    "app_type=1",
                    "shopee_rn_bundle_version=${ReactApplication.get().manifestVersion}"
                )
            } else {
                listOf(
                    "app_type=1"
                )
            }
        }

    @JvmStatic
    fun buildUserAgent(original: String?): String {
        val builder = StringBuilder(original ?: "")
        extraParts.forEach {
            builder.append(" $it")
        }
        // trim removes the leading space when original is null or empty, so null becomes
        // "app_type=1".
        return builder.toString().trim()
    }
}
