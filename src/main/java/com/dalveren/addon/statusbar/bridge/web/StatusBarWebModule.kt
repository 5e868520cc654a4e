/*
 * Handles the web bridge call named configureStatusBarStyle: it takes a parsed
 * StatusBarStyleRequest, applies its style through the shared controller on the UI thread, and
 * replies through sendResponse.
 */
package com.dalveren.addon.statusbar.bridge.web

import android.app.Activity
import android.content.Context
import com.facebook.react.bridge.UiThreadUtil
import com.dalveren.addon.common.DataResponse2
import com.dalveren.addon.common.JsonUtils
import com.dalveren.addon.statusbar.StatusBarController
import com.dalveren.addon.statusbar.proto.StatusBarStyleRequest
import com.dalveren.web.sdk.bridge.internal.BridgeModule

/**
 * Generic types are erased at runtime, so the raw DataResponse2 class is cast to stand for
 * DataResponse2 of JsonUtils as the base class's response type.
 */
@Suppress("UNCHECKED_CAST")
class StatusBarWebModule(context: Context, provider: StatusBarController) : BridgeModule<StatusBarStyleRequest, DataResponse2<JsonUtils>>(context, StatusBarStyleRequest::class.java, DataResponse2::class.java as Class<DataResponse2<JsonUtils>>) {
    private val provider: StatusBarController

    init {
        this.provider = provider
    }

    override fun getModuleName(): String = "configureStatusBarStyle"

    override fun onBridgeCalled(request: StatusBarStyleRequest?) {
        val ctx = getContext()
        // A non-Activity context or a null request ends the call with no response sent.
        if (ctx !is Activity || request == null) {
            return
        }
        UiThreadUtil.runOnUiThread {
            try {
                provider.configureStatusBarStyle(ctx, request.style)
                sendResponse(DataResponse2.success())
            } catch (e: Exception) {
                sendResponse(
                    DataResponse2.error(
                        1,
                        e.message ?: "",
                    ),
                )
            }
        }
    }
}
