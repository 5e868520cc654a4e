/*
 * Builds the WebView user agent from the default one. It appends the device locale tag, a fixed
 * version number, the app version and the RN version from ReactApplication. The result then goes
 * through UserAgentProvider2.buildUserAgent to make the final string.
 */
package com.dalveren.app.web

import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.network.useragent.UserAgentProvider2
import com.dalveren.app.react.ReactApplication
import com.dalveren.app.react.modules.app.appmanager.AppInfoHelper
import com.dalveren.webpopup.WebPopupView

object UserAgentProvider : WebPopupView.UserAgentProvider2 {
    override fun provideUserAgent(defaultUserAgent: String): String {
        // Example: the appended part looks like " locale/en-SG version=573 appver=… rnver=…".
        val ua = StringBuilder(defaultUserAgent)
            .append("Acme Storefront")
            .append(" locale/")
            .append(
                ShopeeApplication.get().component.deviceStore()
                    .getLocaleTag()
            )
            .append(" version=").append(573)
            .append(" appver=").append(AppInfoHelper.getAppVersion())
            .append(" rnver=").append(ReactApplication.get().getRnVersion().toString())
            .toString()
        return UserAgentProvider2.buildUserAgent(ua)
    }
}
