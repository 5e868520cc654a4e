/*
 * Holds one view ID resource value, assigned in a static initializer.
 */
package com.dalveren.scanner;

public final class ScannerIdIds {
    public static final int id;

    static {
        id = 2131298245;
    }
}
