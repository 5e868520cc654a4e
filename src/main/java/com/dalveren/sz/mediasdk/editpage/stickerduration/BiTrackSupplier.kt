package com.dalveren.sz.mediasdk.editpage.stickerduration

import com.dalveren.sz.mediasdk.util.track.BiTrackHolder
import com.dalveren.sz.mediasdk.util.track.BiTrackReporter

/**
 * Fetches BiTrackHolder.instance on every call. The by lazy delegate calls it only once.
 */
object BiTrackSupplier : () -> BiTrackReporter {
    override fun invoke(): BiTrackReporter = BiTrackHolder.instance
}
