package com.dalveren.app.tracking.trackingv3.model

import com.dalveren.shopeetracker.model.TrackingEventV3

/** A v3 event of the app: its source (may be "") and its info block. */
class TrackingEvent(source: String, info: Info) : TrackingEventV3(source, info.toJson()) {
    constructor(info: Info) : this("", info)

    /** A stored event read back is a v3 event when its type marker is "v3" (other events carry none). */
    fun isV3Event(): Boolean = type == "v3"
}
