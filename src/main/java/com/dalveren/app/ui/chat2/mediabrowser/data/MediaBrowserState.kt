/*
 * Holds the media browser's paging state: how many items to load in the older and newer
 * directions, whether more exist in each direction, the load state of each direction and the video
 * mute flag. save and restore round-trip only the mute flag, the two limits and isMoreOlder
 * through a Bundle; isMoreNewer, the load states and flag are not kept.
 */
package com.dalveren.app.ui.chat2.mediabrowser.data

import android.os.Bundle

class MediaBrowserState {
    var olderLimit = 10
    var newerLimit = 10
    var isMoreOlder = true
    var isMoreNewer = true
    var isVideoMuted = false
    var olderState: LoadState = LoadState.IdleState
    var newerState: LoadState = LoadState.IdleState
    var flag: Boolean? = null

    /**
     * The elvis defaults only cover a null bundle; a bundle that lacks a key yields Bundle's own 0
     * or false instead, for example 0 rather than 10 for older_limit.
     */
    fun restore(savedInstanceState: Bundle?) {
        isVideoMuted = savedInstanceState?.getBoolean("video_muted") ?: false
        olderLimit = savedInstanceState?.getInt("older_limit") ?: 10
        newerLimit = savedInstanceState?.getInt("newer_limit") ?: 10
        isMoreOlder = savedInstanceState?.getBoolean("more_older") ?: true
    }

    fun save(): Bundle {
        val bundle = Bundle()
        bundle.putBoolean("video_muted", isVideoMuted)
        bundle.putInt("older_limit", olderLimit)
        bundle.putInt("newer_limit", newerLimit)
        bundle.putBoolean("more_older", isMoreOlder)
        return bundle
    }

    val isNewerIdle: Boolean
        get() = isMoreNewer && (newerState is LoadState.IdleState)

    val isNewerLoading: Boolean
        get() = isMoreNewer && (newerState is LoadState.ReadyState)

    val isOlderIdle: Boolean
        get() = isMoreOlder && (olderState is LoadState.IdleState)

    val isOlderLoading: Boolean
        get() = isMoreOlder && (olderState is LoadState.ReadyState)

    sealed class LoadState {
        object IdleState : LoadState()
        class ReadyState(val value: Boolean) : LoadState()
        object LoadingState : LoadState()
    }
}
