package com.dalveren.navigator.routing;

/**
 * A native screen route that a plug-in adds to the app's route table; it is a
 * {@link NavigationRoute}.
 */
public abstract class ApprlRoute extends NavigationRoute {
}
