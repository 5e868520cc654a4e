package com.dalveren.friends

/**
 * Told once per chunk of a friend info refresh (FriendRemote.refreshFriendInfo).
 */
interface RefreshFriendInfoListener {
    fun onRefreshFriendInfoSuccess()

    fun onRefreshFriendInfoError(msg: String?)
}
