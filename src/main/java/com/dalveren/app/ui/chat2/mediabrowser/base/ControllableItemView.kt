package com.dalveren.app.ui.chat2.mediabrowser.base

/**
 * A media browser page that plays something (a video): the pager asks it whether it plays, holds
 * it while the browser is covered and lets it go on afterwards.
 */
interface ControllableItemView {
    fun isPlaying(): Boolean

    /** Pauses playback, remembering to go on at [resumeIfPending]. */
    fun pauseForSeek()

    /** Goes on with playback paused by [pauseForSeek]; nothing if none was. */
    fun resumeIfPending()
}
