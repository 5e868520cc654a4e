/*
 * Decides whether a URL's host may use the web bridge, by matching it against a whitelist read
 * from the setting config store. A rule is either an exact host or a "*." suffix wildcard. Any
 * other rule that contains "*" matches nothing. Such rules are reported when the object is first
 * used and again on each onCCMSUpdate. An empty whitelist allows every URL. Every decision and
 * every bad rule is sent as a custom event, and the event's value tells deny, allow and bad rule
 * apart.
 */
package com.dalveren.app.web

import android.net.Uri
import com.ixtefen.andriod.appkit.eventbus.EventHandlerFactory
import com.ixtefen.android.appkit.eventbus.EventBusRegistration
import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.hamster.sg.monitor.custom.CustomEvent

object UrlWhiteListUtils {
    private const val DENINED = 0.0
    private const val ALLOW = 1.0
    private const val WHITE_URL_INVALID = 2.0
    private val eventHandler: EventBusRegistration =
        EventHandlerFactory.forUrlWhiteListUtils(this)
    /**
     * The last uri reported. A check repeated on the same uri sends no new event, but alternating
     * between two uris reports every time.
     */
    private var lastUri = Uri.EMPTY
    var TAG = "UrlWhiteListUtils"
        private set
    init {
        eventHandler.register()
        checkRuleValidation()
    }
    private fun checkRuleValidation() {
        try {
            Logger2.log("$TAG -- checking invalid rule")
            val settingConfigStore =
                ShopeeApplication.get().component.settingConfigStore()
            val lists =
                settingConfigStore.webviewJsbridgeWhitelist
            for (it in lists) {
                // only the "*." prefix form is a supported wildcard
                if (it.contains("*") && !it.contains("*.")) {
                    Logger2.log("$TAG -- checking invalid rule, rule = $it is invalid")
                    val customEvent =
                        CustomEvent.create(9006)
                    customEvent.setContent(it)
                    customEvent.setValue(WHITE_URL_INVALID)
                    customEvent.send()
                }
            }
        } catch (e: Exception) {
            Logger2.logException(e)
        }
    }
    fun isAccessible(url: String?): Boolean {
        return try {
            // Uri.parse throws on a null url, so a null url ends in the catch and is denied
            // without any report.
            isAccessible(Uri.parse(url))
        } catch (e: Exception) {
            Logger2.logException(e)
            false
        }
    }
    fun onCCMSUpdate() {
        checkRuleValidation()
    }
    private fun isAccessible(uri: Uri?): Boolean {
        return try {
            val settingConfigStore =
                ShopeeApplication.get().component.settingConfigStore()
            val lists = settingConfigStore.webviewJsbridgeWhitelist
            if (lists.isEmpty()) {
                report(ALLOW, uri)
                return true
            }
            // Spaces are stripped from the host before matching, and a uri without a host is
            // denied.
            val host = uri?.host?.replace(" ", "") ?: run {
                report(DENINED, uri)
                return false
            }
            for (it in lists) {
                if (it.contains("*")) {
                    if (it.contains("*.")) {
                        // substring(1) drops only the "*" and keeps the dot. So "*.foo.com"
                        // matches "a.foo.com" but not "foo.com" itself.
                        if (host.endsWith(it.substring(1))) {
                            report(ALLOW, uri)
                            return true
                        }
                    }
                } else if (host == it) {
                    report(ALLOW, uri)
                    return true
                }
            }
            report(DENINED, uri)
            false
        } catch (e: Exception) {
            Logger2.logException(e)
            report(ALLOW, uri)
            true
        }
    }
    /**
     * reportOrNot carries the decision value (0, 1 or 2), not a yes/no flag.
     */
    private fun report(reportOrNot: Double, uri: Uri?) {
        try {
            if (uri != null && lastUri != uri) {
                lastUri = uri
                val url = uri.toString()
                Logger2.log("$TAG -- send report, url = $uri reportOrNot = $reportOrNot")
                val customEvent =
                    CustomEvent.create(9006)
                customEvent.setContent(url)
                customEvent.setValue(reportOrNot)
                customEvent.send()
            }
        } catch (e: Exception) {
            Logger2.logException(e)
        }
    }
}
