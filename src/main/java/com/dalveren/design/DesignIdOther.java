/*
 * Exposes one int identifier through a static final field set at class initialization.
 */
package com.dalveren.design;

public final class DesignIdOther {

    public static final int id;

    static {
        // Resource identifier.
        id = 2131887030;
    }

}
