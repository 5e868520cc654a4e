/*
 * Holds one color resource ID, assigned in a static initializer.
 */
package com.dalveren.scanner;

public final class ScannerColorIds {
    public static final int color;

    static {
        color = 2131100740;
    }
}
