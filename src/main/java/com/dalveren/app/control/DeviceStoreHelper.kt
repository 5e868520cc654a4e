package com.dalveren.app.control

import android.content.Context
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.data.utils.AdvertisingIdHelper
import org.androidannotations.api.BackgroundExecutor

/**
 * Keeps the device store's advertising id current for the requests and data points that send it.
 * Play services is asked off the main thread; its answer (an id, or the AdvertisingIdError name
 * that stands for a failure) is saved as it comes.
 */
object DeviceStoreHelper {
    @JvmStatic
    fun update(context: Context) {
        val deviceStore = ShopeeApplication.get().component.deviceStore()
        BackgroundExecutor.execute(Runnable {
            deviceStore.setAdvertisingId(AdvertisingIdHelper.getAdvertisingId())
        })
    }
}
