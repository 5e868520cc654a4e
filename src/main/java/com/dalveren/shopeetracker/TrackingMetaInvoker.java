package com.dalveren.shopeetracker;

import com.dalveren.shopeetracker.bimodel.TrackingMeta;

import kotlin.jvm.functions.Function0;

/**
 * Wraps a TrackingMeta in a Kotlin Function0. When invoked, it runs
 * ShopeeTracker.prepareTrackingMeta on the wrapped object, letting callers defer that step until
 * invoke.
 */
public final class TrackingMetaInvoker implements Function0 {
    public final TrackingMeta trackingMeta;

    public TrackingMetaInvoker(TrackingMeta trackingMeta) {
        this.trackingMeta = trackingMeta;
    }

    @Override
    public final Object invoke() {
        TrackingMeta trackingMeta = this.trackingMeta;
        // Any return value from prepareTrackingMeta is ignored, and the same instance that was
        // passed in is returned.
        ShopeeTracker.prepareTrackingMeta(trackingMeta);
        return trackingMeta;
    }
}
