package com.ixtefen.reactpush;

/**
 * Resource id used by the library.
 */
public final class ThemeIds {
    /**
     * Compile-time constant, so Java inlines it into callers; changing it requires recompiling
     * them.
     */
    public static final int themeId = 2130772045;
}
