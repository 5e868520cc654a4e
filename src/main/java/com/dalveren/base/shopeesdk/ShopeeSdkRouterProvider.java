/*
 * Supplies the route registries to use for a given SDK type string.
 */
package com.dalveren.base.shopeesdk;

import com.dalveren.sdk.routing.RouteRegistry;

import java.util.List;

public interface ShopeeSdkRouterProvider {
    List<RouteRegistry> provideSdkRouters(String sdkType);
}
