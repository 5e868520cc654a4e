package com.dalveren.base.route;

import com.dalveren.navigator.routing.NavigationRoute;

import java.util.List;

/**
 * Native screen routes that a plug-in adds to the app's route table.
 */
public interface ApprlRouteProvider {

    List<NavigationRoute> provideApprlRoutes();
}
