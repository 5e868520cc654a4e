/*
 * Holds a primary and a secondary string resource ID, both assigned in a static initializer.
 */
package com.dalveren.scanner;

public final class ScannerStringIds {
    public static final int primaryStringId;
    public static final int secondaryStringId;

    static {
        primaryStringId = 2131886879;
        secondaryStringId = 2131887014;
    }
}
