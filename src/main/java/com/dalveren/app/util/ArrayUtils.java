/*
 * Checks whether an object array is null or has length zero, and returns true in either case.
 */
package com.dalveren.app.util;

public final class ArrayUtils {

    public static final <T> boolean isNullOrEmpty(T[] array) {
        boolean bl = true;
        if (array != null) {
            if (array.length != 0) {
                bl = false;
            }
        } else {
            return true;
        }
        return bl;
    }

}
