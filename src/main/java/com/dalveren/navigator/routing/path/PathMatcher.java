package com.dalveren.navigator.routing.path;

import com.dalveren.navigator.routing.NavigationPath2;

/**
 * Decides whether a route serves a parsed navigation path.
 */
public interface PathMatcher {

    boolean matches(NavigationPath2 path);
}
