/*
 * Handles the web page's pop bridge call for the captcha screen by parsing the request data as
 * JSON. In captcha-check mode, a status of 3 posts the captchaSignature on the account event bus,
 * and the activity then finishes. Otherwise, the parsed data and the pop option built from the
 * request count go to the SDK navigator's pop.
 */
package com.dalveren.app.ui.auth2.captcha

import android.app.Activity
import com.ixtefen.android.appkit.eventbus.EventBusEvent
import com.google.gson.JsonObject
import com.dalveren.app.util.EventBusPublisher
import com.dalveren.sdk.ShopeeSdk
import com.dalveren.sdk.modules.ui.navigator.options.PopOption
import com.dalveren.sdk.util.JsonUtil
import com.dalveren.web.sdk.bridge.module.navigation.PopWebViewModule
import com.dalveren.web.sdk.bridge.protocol.navigation.PopWebViewRequest

class CaptchaPopBridgeModule(
    private val activity: Activity,
    private val userAccountEventBus: EventBusPublisher,
    private val isCheckCaptcha: Boolean
) : PopWebViewModule(activity) {

    override fun onBridgeCalled(request: PopWebViewRequest?) {
        if (request != null) {
            try {
                val json = request.data
                val data = JsonUtil.fromJson(json, JsonObject::class.java)
                if (isCheckCaptcha) {
                    // A missing data object or status field defaults to 1, so only an explicit
                    // status of 3 posts the event. The activity finishes whatever the status.
                    if (3 == (data?.get("status")?.asInt ?: 1)) {
                        // A null signature string becomes an empty token rather than skipping the
                        // event.
                        val accessToken = data!!.get("captchaSignature").asString ?: ""
                        userAccountEventBus.postEvent("CHECK_CAPTCHA_SUCCEEDED", EventBusEvent(accessToken))
                    }
                    activity.finish()
                } else {
                    ShopeeSdk.getModules().navigator.pop(activity, data, PopOption.fromCode(request.count))
                }
            } catch (e: Throwable) {
                // Failures while handling the bridge call are ignored
            }
        }
    }
}
