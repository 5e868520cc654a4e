/*
 * Gson target for push JSON; the show_block_friends key fills showBlockFriends.
 */
package com.dalveren.app.ui.setting.privacy;

import com.google.gson.annotations.SerializedName;

public class PrivacyBlockFriendsData {
    @SerializedName("show_block_friends")
    boolean showBlockFriends;

}
