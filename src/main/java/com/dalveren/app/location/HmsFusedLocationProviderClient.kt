/*
 * Gets a location source from the HMS module through a ModuleCall looked up by name. If the call
 * or the cast throws, it logs the error at debug level and returns null.
 */
package com.dalveren.app.location

import android.content.Context
import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.intercom.ModuleCall
import com.dalveren.intercomprotocol.LocationSource

class HmsFusedLocationProviderClient(
    private val context: Context
) {

    fun getHmsLocation(): LocationSource? {
        return try {
            val hmsLocationModule = ModuleCall<Context, Any?>(
                "HmsModule",
                "getHmsLocationTask",
                context
            )

            hmsLocationModule.invoke() as LocationSource?
        } catch (e: Throwable) {
            Logger2.d(e)
            null
        }
    }

}
