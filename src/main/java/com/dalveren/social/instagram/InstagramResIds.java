/*
 * Holds a single Android resource ID as a compile-time constant.
 */
package com.dalveren.social.instagram;

public final class InstagramResIds {
    public static final int stringResId = 0x7f11020c;
}
