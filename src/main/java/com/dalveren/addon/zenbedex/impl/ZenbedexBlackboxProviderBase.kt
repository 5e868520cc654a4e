/*
 * Produces a blackbox token from FMAgent and falls back to descriptive marker strings when the
 * feature is off, when the SDK returns nothing or when the call fails. init configures the SDK at
 * most once per instance under a lock. start computes the token on a background thread and reports
 * it to a listener.
 */
package com.dalveren.addon.zenbedex.impl

import android.content.Context
import cn.zenbedex.android.shell.FMAgent
import cn.zenbedex.android.shell.inter.FMCallback
import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.addon.zenbedex.ZenbedexService
import com.dalveren.addon.zenbedex.proto.ZenbedexRequestListener
import com.dalveren.addon.zenbedex.proto.ZenbedexResult
import com.dalveren.react.sdk.util.BGThreadUtil

abstract class ZenbedexBlackboxProviderBase(private val context: Context) : ZenbedexService {
    private var initialized = false
    private var cachedBlackbox: String? = null

    /**
     * Recomputed on every read. The checks run in order: missing partner code, then disabled, then
     * the SDK value. For example, a blank SDK value while the init status equals STATUS_LOADING
     * gives td_empty_from_sdk_init_status_loading.
     */
    private val blackbox: String
        get() {
            if (!hasPartnerCode()) {
                return "td_disable_for_" + sessionId
            }
            if (!isEnabled) {
                return "td_feature_toggle_off"
            }
            try {
                val value = FMAgent.onEvent(context)
                if (value != null && !value.isBlank()) {
                    return value
                }
                return "td_empty_from_sdk_init_status_" + getInitStatusHumanReadable(FMAgent.getInitStatus())
            } catch (e: Exception) {
                Logger2.d(e)
            }
            return "td_failed_to_get_sdk_blackbox"
        }

    /**
     * Maps each known FMAgent status constant to a short word and keeps any other status verbatim
     * after unknown_.
     */
    private fun getInitStatusHumanReadable(initStatus: String): String {
        return if (initStatus == FMAgent.STATUS_SUCCESSFUL) {
            "successful"
        } else if (initStatus == FMAgent.STATUS_COLLECTING) {
            "collecting"
        } else if (initStatus == FMAgent.STATUS_FAILED) {
            "failed"
        } else if (initStatus == FMAgent.STATUS_LOADING) {
            "loading"
        } else if (initStatus == FMAgent.STATUS_PROFILING) {
            "profiling"
        } else if (initStatus == FMAgent.STATUS_UNINIT) {
            "uninit"
        } else {
            "unknown_${initStatus}"
        }
    }

    private fun hasPartnerCode(): Boolean {
        return !blackBox.isBlank()
    }

    /**
     * Synchronized so concurrent callers cannot both initialize the SDK. The early returns leave
     * initialized false, so a later call can still initialize once a partner code exists and the
     * feature is enabled.
     */
    @Synchronized
    override fun init() {
        if (!hasPartnerCode()) {
            return
        }
        if (!isEnabled) {
            return
        }
        // init  FMAgent
        if (initialized) {
            return
        }
        try {
            val map = hashMapOf<String, String?>()
            map[FMAgent.OPTION_PARTNER_CODE] = blackBox
            map[FMAgent.OPTION_DOMAIN] = deviceId
            map[FMAgent.OPTION_CUSTOM_PATH] = partnerCode
            FMAgent.initWithCallback(
                context, FMAgent.ENV_PRODUCTION, map, object : FMCallback {
                override fun onEvent(event: String?) {
                    cachedBlackbox = blackbox
                }
            })
        } catch (e: Exception) {
            Logger2.d(e)
        }
        // Set even when initWithCallback threw, so later calls do not retry a failed attempt.
        initialized = true
    }

    override fun start(context: Context?, listener: ZenbedexRequestListener) {
        // Runs off the calling thread. Every Throwable, not only Exception, becomes a failure
        // result, with an empty message when the throwable has none.
        BGThreadUtil.post(object : Runnable {
            override fun run() {
                try {
                    val token = getToken()
                    listener.onResult(ZenbedexResult.success(token))
                } catch (e: Throwable) {
                    listener.onResult(ZenbedexResult.failure(e.message ?: ""))
                }
            }
        })
    }

    override fun getToken(): String {
        return blackbox
    }
}
