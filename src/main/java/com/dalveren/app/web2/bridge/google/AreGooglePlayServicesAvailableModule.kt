/*
 * Reports whether Google Play services are usable. The bridge call and the static
 * checkPlayServices share one GooglePlayServicesHelper, which returns the raw ConnectionResult
 * code and, for a user-resolvable error under an Activity context, also shows the resolution
 * dialog.
 */
package com.dalveren.app.web2.bridge.google

import android.app.Activity
import android.content.Context
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.dalveren.navigator.JsonModel
import com.dalveren.web.sdk.bridge.internal.BridgeModule
import com.dalveren.web.sdk.bridge.internal.BridgeResult

@Suppress("UNCHECKED_CAST")
class AreGooglePlayServicesAvailableModule(ctx: Context) : BridgeModule<Any, BridgeResult<JsonModel>>(ctx, Any::class.java, BridgeResult::class.java as Class<BridgeResult<JsonModel>>) {

    companion object {
        @JvmField
        val helper = GooglePlayServicesHelper()

        /**
         * JvmStatic lets Java callers check availability through the class without creating a
         * bridge module.
         */
        @JvmStatic
        fun checkPlayServices(context: Context): Int {
            return helper.checkAvailability(context)
        }
    }

    override fun onBridgeCalled(param: Any?) {
        // Any code but SUCCESS becomes a failure naming the number, e.g. code 2 yields "Play
        // Services status: 2".
        val playServicesStatus = helper.checkAvailability(context)
        if (playServicesStatus == ConnectionResult.SUCCESS) {
            sendResponse(BridgeResult.success())
        } else {
            sendResponse(BridgeResult.failureWithMessage("Play Services status: $playServicesStatus"))
        }
    }

    override fun getModuleName() = "areGooglePlayServicesAvailable"

    class GooglePlayServicesHelper {

        fun checkAvailability(context: Context): Int {
            val gHelper = GoogleApiAvailability.getInstance()
            val code = gHelper.isGooglePlayServicesAvailable(context)

            // A non-Activity context skips the dialog yet still returns the code.
            if (code != ConnectionResult.SUCCESS && gHelper.isUserResolvableError(code)) {
                (context as? Activity)?.let {
                    val dialog = gHelper.getErrorDialog(it, code, 2404)
                    dialog.show()
                }
            }
            return code
        }
    }
}
