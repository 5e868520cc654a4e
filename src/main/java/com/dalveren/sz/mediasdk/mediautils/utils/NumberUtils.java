package com.dalveren.sz.mediasdk.mediautils.utils;

/**
 * Numbers from text that may not hold one.
 */
public class NumberUtils {

    /**
     * The number, or 0 when the text is no int.
     */
    public static int parseInt(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }
}
