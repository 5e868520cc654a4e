/*
 * Wires seller support into app startup and SDK routing: init passes the Application to
 * SellerSupportHolder, and provideSdkRouters returns a one-element list holding its route
 * registry.
 */
package com.dalveren.sz.sellersupport

import android.app.Application
import com.dalveren.base.BaseAppContext
import com.dalveren.base.shopeesdk.ShopeeSdkRouterProvider
import com.dalveren.sdk.routing.RouteRegistry

class SellerSupportFeatureProvider : BaseAppContext(), ShopeeSdkRouterProvider {

    override fun init(app: Application) {
        SellerSupportHolder.init(app)
    }

    override fun provideSdkRouters(unsupportedSdkRouterErrorMessage: String): List<RouteRegistry> {
        // Each call builds a fresh registry through createRouter rather than reusing an earlier
        // one.
        return listOf(SellerSupportHolder.createRouter())
    }
}
