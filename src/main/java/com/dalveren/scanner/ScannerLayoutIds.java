/*
 * Holds one layout resource ID, assigned in a static initializer.
 */
package com.dalveren.scanner;

public final class ScannerLayoutIds {
    public static final int layout;

    static {
        layout = 2131493601;
    }
}
