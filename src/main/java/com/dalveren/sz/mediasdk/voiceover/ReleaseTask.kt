/*
 * Runs on the player's audio thread: releases the composer, resets state to STATE_NAN, drops every
 * pending callback and message, and then quits the looper, which ends that thread.
 */
package com.dalveren.sz.mediasdk.voiceover

import android.os.Handler
import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLog

internal class ReleaseTask(
    private val handler: Handler,
    private val player: AudioComposePlayer
) : Runnable {
    override fun run() {
        player.audioComposer.release()
        player.state = AudioComposePlayer.STATE_NAN
        handler.removeCallbacksAndMessages(null)
        MediaLog.i(
            AudioComposePlayer.TAG,
            "quiting compose player " + player + " "
        )
        handler.looper.quit()
    }
}
