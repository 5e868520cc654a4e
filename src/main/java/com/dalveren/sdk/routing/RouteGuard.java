/*
 * Deprecated guard whose canHandle throws NullPointerException instead of returning a value.
 */
package com.dalveren.sdk.routing;

@Deprecated
public class RouteGuard {
    public boolean canHandle() {
        throw new NullPointerException();
    }
}
