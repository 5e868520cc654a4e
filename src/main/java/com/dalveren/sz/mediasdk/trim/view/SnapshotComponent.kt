package com.dalveren.sz.mediasdk.trim.view

import android.graphics.Bitmap
import com.dalveren.sz.mediasdk.MediaSDKSupportLibrary
import com.dalveren.sz.mediasdk.mediautils.utils.log.Logger2
import com.dalveren.sz.player.controller.PlayerController
import com.dalveren.sz.sszplayer.SSZBusinessVideoPlayer
import java.io.File
import java.io.FileOutputStream

/**
 * Takes the cover of an edited video from its player: the frame the player shows, saved as a JPEG
 * under the snapshot cache named by the cache key (the media keys of the job), and tells its
 * listener the old and the new cover file. The start time is where the cover is taken from. It is
 * one of the layers a page lays over its player (it draws nothing), so it is made on the SDK's
 * application context.
 */
class SnapshotComponent(private val tag: String) : PlayerController(MediaSDKSupportLibrary.get().applicationContext) {

    interface SnapshotListener {
        fun onSnapshotUpdated(coverPath: String?, snapshotFilePath: String?)
    }

    private var cacheKey: String? = null
    private var startTime = 0L
    private var player: SSZBusinessVideoPlayer? = null
    private var listener: SnapshotListener? = null
    private var coverPath: String? = null

    fun setCacheKey(key: String?) {
        cacheKey = key
    }

    fun setStartTime(startTime: Long) {
        this.startTime = startTime
    }

    fun setSnapshotListener(listener: SnapshotListener?) {
        this.listener = listener
    }

    /** The player the frames come from. */
    fun attach(player: SSZBusinessVideoPlayer) {
        this.player = player
    }

    /** Saves the player's frame at the start time as the cover; nothing without a player or cache key. */
    fun captureCover() {
        val player = player ?: return
        val key = cacheKey ?: return
        val position = player.currentPosition
        player.seekTo(startTime, true)
        val frame: Bitmap? = player.snapshot()
        player.seekTo(position, true)
        if (frame == null) {
            Logger2.info(tag, "captureCover: no frame")
            return
        }
        val dir = File(MediaSDKSupportLibrary.get().cacheDir, "media_snapshot")
        dir.mkdirs()
        val file = File(dir, "$key.jpg")
        FileOutputStream(file).use { frame.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        val old = coverPath
        coverPath = file.absolutePath
        listener?.onSnapshotUpdated(old, coverPath)
    }

    /** Forgets the cover taken, so that the next one is taken afresh. */
    fun reset() {
        coverPath?.let { File(it).delete() }
        coverPath = null
    }
}
