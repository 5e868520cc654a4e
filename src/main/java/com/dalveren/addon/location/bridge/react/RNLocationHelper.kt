/*
 * Adapts LocationApi to React promises for RNLocationModule. requestLocation runs the request
 * against the host's context and wraps the promise in LocationResolverCallback, which turns each
 * callback into a GetLocationResponse and resolves with it, so the promise is never rejected.
 * onActivityResult hands activity results to the provider with that same host context.
 */
package com.dalveren.addon.location.bridge.react

import android.content.Intent
import com.dalveren.addon.location.LocationApi
import com.dalveren.addon.location.proto.GetLocationRequest
import com.dalveren.addon.location.proto.GetLocationResponse
import com.dalveren.addon.location.proto.LocationCallback
import com.dalveren.addon.permissions.PermissionService
import com.dalveren.react.sdk.activity.IReactHost
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver
import com.dalveren.react.sdk.bridge.modules.base.ReactBaseModuleHelper

class RNLocationHelper(
    private val provider: LocationApi,
    private val permissionProvider: PermissionService,
    private val reactHost: IReactHost
) : ReactBaseModuleHelper() {

    fun requestLocation(
        request: GetLocationRequest,
        promiseResolver: PromiseResolver<GetLocationResponse>
    ) {
        provider.requestLocation(
            reactHost.context,
            permissionProvider,
            request.noLocationServiceHint ?: false,
            false,
            LocationResolverCallback(promiseResolver)
        )
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        provider.onActivityResult(reactHost.context, requestCode, resultCode, intent)
    }

    class LocationResolverCallback(
        private val resolver: PromiseResolver<GetLocationResponse>
    ) : LocationCallback {
        /**
         * Success is status 1 with both coordinates.
         */
        override fun onLocation(latitudeDegrees: Double, longitudeDegrees: Double) {
            resolver.resolve(
                GetLocationResponse(
                    1,
                    latitudeDegrees,
                    longitudeDegrees
                )
            )
        }

        /**
         * Unlike the web bridge, which answers completion with status 2, the React side reports it
         * as status 0 with error 4101.
         */
        override fun onComplete() {
            resolver.resolve(
                GetLocationResponse(
                    0,
                    error = 4101
                )
            )
        }

        /**
         * Provider error codes pass through unchanged with status 0.
         */
        override fun onError(errorCode: Int) {
            resolver.resolve(
                GetLocationResponse(0, error = errorCode)
            )
        }
    }
}
