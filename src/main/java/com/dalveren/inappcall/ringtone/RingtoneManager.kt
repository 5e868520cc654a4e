package com.dalveren.inappcall.ringtone

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.VibrationEffect
import android.os.Vibrator
import com.dalveren.inappcall.di.AppContainer

/**
 * Rings for an incoming call: the device's ringtone, looping, with audio focus held, and a
 * vibration when the ringer is not silent. The services stop it (player, vibrator, focus) when the
 * call is answered or over.
 */
object RingtoneManager {
    var player: MediaPlayer? = null
    var vibrator: Vibrator? = null
    var audioManager: AudioManager? = null
    private var focusRequest: AudioFocusRequest? = null

    /** Off 0 ms, on 1 s, off 1 s, repeated from the start. */
    private val VIBRATION_PATTERN = longArrayOf(0, 1000, 1000)

    private val RING_ATTRIBUTES: AudioAttributes = AudioAttributes.Builder()
        .setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE)
        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
        .build()

    fun startRinging(context: Context) {
        stop()
        val manager = context.getSystemService(AudioManager::class.java) ?: return
        audioManager = manager
        if (manager.ringerMode == AudioManager.RINGER_MODE_SILENT) {
            return
        }
        vibrator = context.getSystemService(Vibrator::class.java)?.also {
            it.vibrate(VibrationEffect.createWaveform(VIBRATION_PATTERN, 0), RING_ATTRIBUTES)
        }
        if (manager.ringerMode != AudioManager.RINGER_MODE_NORMAL) {
            return
        }
        val request = AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
            .setAudioAttributes(RING_ATTRIBUTES)
            .build()
        focusRequest = request
        manager.requestAudioFocus(request)
        try {
            player = MediaPlayer().also { player = it }.apply {
                setAudioAttributes(RING_ATTRIBUTES)
                setDataSource(
                    context,
                    android.media.RingtoneManager.getDefaultUri(android.media.RingtoneManager.TYPE_RINGTONE)
                )
                isLooping = true
                prepare()
                start()
            }
        } catch (e: Throwable) {
            // No ringtone to play (none set, or the file cannot be read): the vibration alone rings.
            AppContainer.platform.logger().error(e)
            player?.release()
            player = null
        }
    }

    fun releaseFocus(manager: AudioManager) {
        focusRequest?.let { manager.abandonAudioFocusRequest(it) }
        focusRequest = null
        audioManager = null
    }

    /** Stops the ring: the player, the vibration and the audio focus. */
    fun stop() {
        player?.stop()
        player?.release()
        player = null
        vibrator?.cancel()
        vibrator = null
        audioManager?.let { releaseFocus(it) }
    }
}
