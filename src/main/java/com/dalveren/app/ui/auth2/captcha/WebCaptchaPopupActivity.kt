/*
 * Specializes the web popup so its bridge carries a captcha module tied to the app's user-account
 * event bus, plus a page-configuration module whose calls are ignored.
 */
package com.dalveren.app.ui.auth2.captcha

import com.dalveren.app.application.ShopeeApplication
import com.dalveren.navigator.NavigationIntent
import com.dalveren.web.sdk.bridge.internal.WebBridge
import com.dalveren.web.sdk.bridge.module.configurepage.ConfigurePageModule
import com.dalveren.web.sdk.bridge.protocol.configurepage.ConfigurePageRequest
import com.dalveren.webpopup.WebPopupActivity

/**
 * All elements under this activity are only valid
 * when the featureToggle 33acc37a0f6bc768d252dc7944a99f5e2963a52669bececce223f45a1d8aabf9 is enabled.
 */
class WebCaptchaPopupActivity : WebPopupActivity() {
    override fun createWebBridge(): WebBridge {
        val userAccountEventBus = ShopeeApplication.get().appComponent().userAccountEventBus()
        // A missing IS_USE_EVENT_BUS entry defaults to false; the value is handed to
        // CaptchaPopBridgeModule as its third argument.
        val skipPostCheck = NavigationIntent(intent).data["IS_USE_EVENT_BUS"]?.asBoolean ?: false
        return WebBridge.Builder().apply {
            addModule(
                CaptchaPopBridgeModule(
                    this@WebCaptchaPopupActivity,
                    userAccountEventBus,
                    skipPostCheck
                )
            )
            // With onBridgeCalled overridden to do nothing, page-configuration requests from the
            // web page are accepted but have no effect.
            addModule(object : ConfigurePageModule(this@WebCaptchaPopupActivity) {
                override fun onBridgeCalled(request: ConfigurePageRequest) {
                    // intentionally left empty
                }
            })
        }.build()
    }
}
