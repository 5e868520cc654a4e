/*
 * An ordered list of routes, searched front to back; the first route whose PathMatcher matches the
 * path wins. The name given to the constructor is not stored.
 */
package com.dalveren.navigator.routing;

import java.util.ArrayList;

public class RouteTable {

    private ArrayList<NavigationRoute> routes = new ArrayList<>();

    public RouteTable(String name) {
    }

    public RouteTable addRoute(NavigationRoute route) {
        this.routes.add(route);
        return this;
    }

    public NavigationRoute findRoute(final NavigationPath2 path) {
        for (NavigationRoute route : this.routes) {
            if (route.getPath().matches(path)) {
                return route;
            }
        }
        return null;
    }
}
