/*
 * Holds process-wide state for a WhatsApp entry point: the channel phone, whether the feature is
 * on, and whether WhatsApp or WhatsApp Business is installed. The channel phone is read when the
 * object is initialized, and the feature flag is computed lazily on first use. The installed flags
 * are filled in on a background thread by refreshInstalledStateAsync, and until that first run
 * finishes they read as nothing installed. checkEnableEntryPoint posts WHATSAPP_CHECK_ENTRY_POINT
 * so that listeners can re-read isWhatsAppAvailable or getInstalledPackageName.
 */
package com.dalveren.app.ui.auth2.whatsapp.controller

import android.content.Context
import com.ixtefen.android.appkit.eventbus.EventBusEvent
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.util.ChatFormatter
import com.dalveren.app.util.FeatureToggleManager
import com.dalveren.app.util.NetworkEventBus
import java.util.concurrent.atomic.AtomicBoolean
import org.androidannotations.api.BackgroundExecutor

object WaAuthConfig {
    val whatsAppChannelPhone: String =
        ShopeeApplication.get().component.settingConfigStore().getWhatsAppUrlChannelPhone()

    private val hasWhatsAppChannelPhone: Boolean = whatsAppChannelPhone.isNotEmpty()
    val hasChannelPhone: Boolean get() = hasWhatsAppChannelPhone

    /**
     * Evaluated once, so later toggle changes are not seen for the rest of the process.
     */
    val enableFeature by lazy {
        hasChannelPhone && featureToggleManager.isEnabled("560d16195bc52b81a7fa8262efac688d0294aee4cdc7279d5af80a3492c879f5")
    }

    private var whatsAppInstalled: Boolean = false
    private var w4bInstalled: Boolean = false

    private val dataEventBus: NetworkEventBus
        get() = ShopeeApplication.get().component.dataEventBus()
    private val featureToggleManager: FeatureToggleManager =
        ShopeeApplication.get().component.featureToggleManager()

    private val initialized = AtomicBoolean(false)

    /**
     * Detects whether WhatsApp and WhatsApp Business are installed and marks the state as initialized.
     */
    private fun checkInstalledPackages(context: Context) {
        // The lock serializes concurrent refreshes, and setting initialized in finally means a
        // throwing check still stops later unforced refreshes.
        synchronized(this) {
            try {
                whatsAppInstalled = ChatFormatter.isAppInstalled(context, "com.whatsapp")
                w4bInstalled = ChatFormatter.isAppInstalled(context, "com.whatsapp.w4b")
            } finally {
                initialized.set(true)
            }
        }
    }

    /**
     * Refreshes the installed state and then invokes [callback].
     * @param context context
     * @param force whether to refresh even if already initialized
     */
    @JvmStatic
    fun refreshInstalledStateAsync(
        context: Context,
        force: Boolean,
        callback: (() -> Unit)? = null,
    ) {
        // An unforced call does work only until a refresh has completed, and when the feature is
        // off the callback is never invoked.
        if (!force && initialized.get()) {
            return
        }
        if(!enableFeature) {
            return
        }
        // The background task keeps only the application context rather than the caller's context.
        val appContext = context.applicationContext
        BackgroundExecutor.execute {
            try {
                checkInstalledPackages(appContext)
            } finally {
                callback?.invoke()
            }
        }
    }

    @JvmStatic
    fun refreshInstalledState(context: Context, force: Boolean) {
        refreshInstalledStateAsync(context, force)
    }

    /**
     * Posts WHATSAPP_CHECK_ENTRY_POINT now if the installed state is already known,
     * and again once it has been refreshed.
     */
    fun checkEnableEntryPoint() {
        if (!enableFeature) {
            return
        }
        val appContext = ShopeeApplication.get()
        // When the state is already known, listeners get an immediate event with the current
        // flags, then a second event after the forced refresh.
        if (initialized.get()) {
            dataEventBus.post("WHATSAPP_CHECK_ENTRY_POINT", EventBusEvent())
        }
        refreshInstalledStateAsync(appContext, force = true) {
            dataEventBus.post("WHATSAPP_CHECK_ENTRY_POINT", EventBusEvent())
        }
    }

    val isWhatsAppAvailable: Boolean
        get() {
            if (!enableFeature) {
                return false
            }
            return isAnyInstalled()
        }

    private fun isAnyInstalled(): Boolean = whatsAppInstalled || w4bInstalled

    fun getInstalledPackageName(): String? {
        return when {
            // Having both apps installed gives null, the same as having neither, so callers get a
            // package name only when exactly one app is present.
            whatsAppInstalled && w4bInstalled -> null
            whatsAppInstalled -> "com.whatsapp"
            w4bInstalled -> "com.whatsapp.w4b"
            else -> null
        }
    }
}
