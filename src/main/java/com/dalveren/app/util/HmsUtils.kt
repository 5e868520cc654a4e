package com.dalveren.app.util

import android.os.Build
import com.dalveren.app.application.ShopeeApplication
import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.intercom.ModuleCall
import com.dalveren.intercom.ModuleRegistry

/**
 * Huawei Mobile Services, reached through the HMS module by name (as the location and map
 * clients reach it); a build without that module has no HMS.
 */
object HmsUtils {
    private const val HMS_MODULE = "HmsModule"

    /** The HMS module is registered in this build. */
    @JvmStatic
    fun isHmsAvailable(): Boolean = ModuleRegistry.hasModule(HMS_MODULE)

    /** A Huawei phone whose services (push, location, maps) come from HMS. */
    @JvmStatic
    fun isHuaweiDevice(): Boolean =
        "huawei".equals(Build.MANUFACTURER, ignoreCase = true) && isHmsAvailable()

    /** The HMS push token of this device; empty when the module gives none or its call fails. */
    @JvmStatic
    fun getPushToken(): String {
        return try {
            ModuleCall<Any, Any?>(HMS_MODULE, "getPushToken", ShopeeApplication.getAppContext())
                .invoke() as? String ?: ""
        } catch (e: Throwable) {
            Logger2.d(e)
            ""
        }
    }
}
