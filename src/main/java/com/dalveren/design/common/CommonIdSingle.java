/*
 * Exposes one int identifier through a static final field set at class initialization.
 */
package com.dalveren.design.common;

public final class CommonIdSingle {

    public static final int id;

    static {
        // Resource identifier.
        id = 2131230871;
    }

}
