/*
 * Holds the emoji character-data XML resource id, set once when the class loads.
 */
package com.dalveren.sz.szemoji;

public final class EmojiResourceIds {
    public static final int resourceId;

    static {
        resourceId = R.xml.emojicons_char_data;
    }
}
