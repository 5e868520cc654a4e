/*
 * Deprecated abstract base that requires subclasses to supply a RouteGuard through getGuard.
 */
package com.dalveren.sdk.routing;

@Deprecated
public abstract class RouteProvider {
    public abstract RouteGuard getGuard();
}
