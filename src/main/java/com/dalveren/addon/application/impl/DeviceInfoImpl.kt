/*
 * Base ApplicationHelper that returns the AppInfo2 it was built with. isGoogleServiceAvailable
 * returns the emulator detector's verdict, and isAdvertisingIdValid is true when either root
 * detector reports root.
 */
package com.dalveren.addon.application.impl

import android.content.Context
import com.dalveren.addon.application.ApplicationHelper
import com.dalveren.addon.application.proto.AdvertisingIdListener
import com.dalveren.addon.application.proto.AppInfo2
import com.dalveren.af.security.RootDetector
import java.util.concurrent.Executors

internal abstract class DeviceInfoImpl(private val data: AppInfo2) : ApplicationHelper {

    override fun isGoogleServiceAvailable(context: Context): Boolean {
        return com.dalveren.libdeviceinfo.emulator.EmulatorDetector.isEmulator(context)
    }

    override fun getAppInfo(): AppInfo2 {
        return data
    }

    override fun isAdvertisingIdValid(context: Context): Boolean {
        val rootBeer = com.scottyab.rootbeer.RootBeer(context)
        return RootDetector.isRooted(false) || rootBeer.isRooted
    }

    override fun handleAdvertisingIdResult(context: Context, listener: AdvertisingIdListener) {
        // Each call creates a fresh single-thread executor. shutdown still lets the submitted task
        // finish, and the listener is then called on that executor's thread.
        val executor = Executors.newSingleThreadExecutor()
        executor.submit(AdvertisingIdTask(context, listener))
        executor.shutdown()
    }
}
