/*
 * Static setup for seller support: init registers message handlers and stores the context, and
 * createRouter builds a registry that holds the DRC route.
 */
package com.dalveren.sz.sellersupport

import android.content.Context
import com.dalveren.sdk.routing.RouteRegistry
import com.dalveren.sz.drc.routes.DrcRoute
import com.dalveren.sz.drc.utils.ContextHolder

/**
 * Initializes the seller support dependencies and creates its route registry.
 */
class SellerSupportHolder {

    companion object {
        fun init(context: Context?) {
            SellerSupportHelper.registerMessageHandlers()

            // The context may be null and is handed to ContextHolder unchanged.
            ContextHolder.init(context)
        }

        fun createRouter(): RouteRegistry {
            // Registry is named "SellSupportRouter" and gets exactly one route, a new DrcRoute.
            val registry = RouteRegistry("SellSupportRouter")
            registry.addRoute(DrcRoute())
            return registry
        }
    }
}
