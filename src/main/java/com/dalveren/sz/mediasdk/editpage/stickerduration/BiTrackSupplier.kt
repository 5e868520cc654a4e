/*
 * Supplies the shared BiTrackHolder instance as a TrackingReporter through a no-argument function
 * object, so it can be passed straight to lazy.
 */
package com.dalveren.sz.mediasdk.editpage.stickerduration

import com.dalveren.sz.mediasdk.util.track.BiTrackHolder
import com.dalveren.sz.mediasdk.util.track.TrackingReporter

object BiTrackSupplier : () -> TrackingReporter {
    override fun invoke(): TrackingReporter = BiTrackHolder.instance
}
