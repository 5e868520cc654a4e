/*
 * Unboxes a possibly null Long, giving 0 for null.
 */
package com.dalveren.sz.sellersupport.chat.util;

public class SafeLong {

    public static long toLongOrZero(Long v) {
        return v == null ? 0 : v;
    }
}
