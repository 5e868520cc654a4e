/*
 * Input filter that rejects a whole inserted or replaced run of text if any char in it is a
 * surrogate or an other-symbol char.
 */
package com.dalveren.app.util;

import android.text.InputFilter;
import android.text.Spanned;

public class EmojiInputFilter implements InputFilter {
    @Override
    public CharSequence filter(
            CharSequence source,
            int start,
            int end,
            Spanned dest,
            int dstart,
            int dend) {
        // Scans source chars from start up to end; a character above the 16-bit range arrives as
        // two SURROGATE chars and is caught by the first.
        for (int index = start; index < end; index++) {
            final int type = Character.getType(source.charAt(index));

            /*
             * Rejects input containing characters of the categories
             * Character.SURROGATE or Character.OTHER_SYMBOL,
             * e.g. emoji characters
             */
            if (type == Character.SURROGATE
                    || type == Character.OTHER_SYMBOL) {
                // The empty result drops the entire insertion, so pasting "ab" plus an emoji
                // inserts nothing at all.
                return "";
            }
        }
        // Null keeps the source text unchanged.
        return null;
    }
}
