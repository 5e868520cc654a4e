/*
 * Holds fixed string constants used as preference keys. The class has a private constructor and
 * one shared INSTANCE, so it is never instantiated anywhere else.
 */
package com.dalveren.friends.sp;

public final class FriendSPKey {

    public static final FriendSPKey INSTANCE = new FriendSPKey();

    private FriendSPKey() {
    }

    public static final String KEY_LAST_UPDATE_VERSION = "last_two_way_update_version";
    public static final String KEY_IS_HIDE_FROM_CONTACT = "is_hide_from_contact";
    public static final String KEY_LAST_GET_INVISIBLE_TO_CONTACT_TIME = "last_get_invisible_to_contact_time";
    public static final String KEY_STATUS_ENABLE_INIT = "status_init";
    public static final String KEY_STATUS_ENABLE = "status_enable";
}
