/*
 * Matches a navigation path only when its getPath() value equals the stored string exactly,
 * including case.
 */
package com.dalveren.navigator.routing.path;

import com.dalveren.navigator.routing.NavigationPath2;

public class ExactPathMatcher implements PathMatcher {

    private final String expectedValue;

    public ExactPathMatcher(String expectedValue) {
        this.expectedValue = expectedValue;
    }

    @Override
    public boolean matches(NavigationPath2 tPath) {
        // Calling equals on the stored value means a null path string just yields false.
        return expectedValue.equals(tPath.getPath());
    }
}
