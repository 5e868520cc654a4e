/*
 * Serves location to web content as the bridge module "getLocation". Each call asks the
 * LocationApi for a position, using the bridge's context as the Activity and wrapping the bridge's
 * webPromise in WebPromiseCallback, which answers with status 1 and coordinates, 2 on completion,
 * or 0 with the provider's error code. Activity results go first to the base class and then to the
 * provider.
 */
package com.dalveren.addon.location.bridge.web

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.dalveren.addon.location.LocationApi
import com.dalveren.addon.location.proto.GetLocationRequest
import com.dalveren.addon.location.proto.GetLocationResponse
import com.dalveren.addon.location.proto.LocationCallback
import com.dalveren.addon.permissions.PermissionService
import com.dalveren.web.sdk.bridge.internal.BridgeModule
import com.dalveren.web.sdk.bridge.internal.WebPromise

class LocationWebBridge(
    context: Context?,
    private val provider: LocationApi,
    private val permissionProvider: PermissionService,
) : BridgeModule<GetLocationRequest, GetLocationResponse>(
    context, GetLocationRequest::class.java, GetLocationResponse::class.java
) {
    override fun onBridgeCalled(request: GetLocationRequest?) {
        // A null request still triggers a lookup, with the hint flag defaulting to false; the
        // context must be a non-null Activity or the cast throws.
        provider.requestLocation(
            context as Activity,
            permissionProvider,
            request?.noLocationServiceHint ?: false,
            true,
            WebPromiseCallback(webPromise)
        )
    }

    override fun onActivityResult(
        activity: Activity,
        requestCode: Int,
        resultCode: Int,
        intent: Intent?
    ) {
        super.onActivityResult(activity, requestCode, resultCode, intent)
        provider.onActivityResult(activity, requestCode, resultCode, intent)
    }

    override fun getModuleName(): String {
        return "getLocation"
    }

    /**
     * The promise may be null, in which case every result is silently dropped.
     */
    class WebPromiseCallback(
        private val promise: WebPromise<GetLocationResponse>?
    ) : LocationCallback {
        override fun onLocation(latitudeDegrees: Double, longitudeDegrees: Double) {
            promise?.respond(
                GetLocationResponse(
                    1,
                    latitudeDegrees,
                    longitudeDegrees
                )
            )
        }

        override fun onComplete() {
            promise?.respond(
                GetLocationResponse(2)
            )
        }

        override fun onError(errorCode: Int) {
            promise?.respond(
                GetLocationResponse(0, error = errorCode)
            )
        }
    }
}
