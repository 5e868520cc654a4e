/*
 * Declares a contract for creating CustomEvent objects by integer type and for reporting playback
 * data-rate details.
 */
package com.dalveren.luban.api.custom

import com.dalveren.hamster.sg.monitor.custom.CustomEvent

interface CustomModuleApi {
    fun newEvent(type: Int): CustomEvent
    /**
     * Every parameter has a default, so callers may name only the ones they need; record alone is
     * nullable and defaults to null.
     */
    fun reportDataRate(baseLink: Boolean = false, awemeProcess: Boolean = false, played: Boolean = false, playbackTimeToFirstFrameRendered: Int = 0, isLiveStream: Boolean = false, isMediaCodecPlayer: Boolean = false, decoder: Int = 0, isDowngraded: Boolean = false, retryCount: Int = 0, isSwitchDecoder: Boolean = false, resolution: Int = 0, isSeek: Boolean = false, seekResolution: Int = 0, isSwitchResolution: Boolean = false, initResolution: Int = 0, record: Boolean? = null)
}
