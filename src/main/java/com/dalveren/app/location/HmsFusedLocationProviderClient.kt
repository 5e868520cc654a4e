package com.dalveren.app.location

import android.content.Context
import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.intercom.ModuleCall
import com.dalveren.intercomprotocol.LocationTask

class HmsFusedLocationProviderClient(
    private val context: Context
) {

    fun getHmsLocation(): LocationTask? {
        // The HMS module is reached by name. A missing module, a failed call or a wrong return
        // type is logged and gives null.
        return try {
            val hmsLocationModule = ModuleCall<Any>(
                "HmsModule",
                "getHmsLocationTask",
                context
            )

            hmsLocationModule.call() as LocationTask?
        } catch (e: Throwable) {
            Logger2.d(e)
            null
        }
    }

}
