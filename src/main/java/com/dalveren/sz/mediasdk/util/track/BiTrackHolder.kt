package com.dalveren.sz.mediasdk.util.track

/**
 * Where the new editor's pages reach the bi (V1) reporter: the tracker the older edit screens
 * keep as their `biTrack`, from [TrackEventSender.getTracker]. Read on every access, so it
 * follows the sender.
 */
object BiTrackHolder {
    val instance: TrackingReporter
        get() = TrackEventSender.getTracker()
}
