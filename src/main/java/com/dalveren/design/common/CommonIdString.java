/*
 * Holds the string resource that BadgeView formats with maxNumber for counts over the cap.
 */
package com.dalveren.design.common;

public final class CommonIdString {

    public static final int id;

    static {
        // Resource identifier.
        id = 2131821481;
    }

}
