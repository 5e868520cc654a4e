package com.dalveren.base.route;

/**
 * A plug-in's native screen routes, as {@link ApprlRouteProvider}.
 */
public interface RouteProvider extends ApprlRouteProvider {
}
