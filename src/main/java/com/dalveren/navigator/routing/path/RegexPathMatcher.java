/*
 * Matches a navigation path when its whole getUrl() value, not getPath(), fits a regular
 * expression compiled once at construction.
 */
package com.dalveren.navigator.routing.path;

import com.dalveren.navigator.routing.NavigationPath2;

import java.util.regex.Pattern;

public class RegexPathMatcher implements PathMatcher {

    private Pattern pattern;

    public RegexPathMatcher(String pattern) {
        // Compiling here makes an invalid expression fail with PatternSyntaxException at
        // construction rather than on the first match.
        this.pattern = Pattern.compile(pattern);
    }

    @Override
    public boolean matches(NavigationPath2 realPath) {
        // matches() needs the entire URL to fit, so a partial hit returns false.
        return pattern.matcher(realPath.getUrl()).matches();
    }
}
