/*
 * Null and zero-length sequences count as empty; a string of spaces does not.
 */
package com.ixbevo.network.gateway.util;

public final class StringUtils2 {
    public static boolean isEmpty(CharSequence str) {
        if (str == null || str.length() == 0)
            return true;
        else
            return false;
    }
}
