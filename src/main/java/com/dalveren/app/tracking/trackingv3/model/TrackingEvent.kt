package com.dalveren.app.tracking.trackingv3.model

import com.dalveren.shopeetracker.model.TrackingEventV3

/** A v3 event of the app: its source (may be "") and its info block. */
class TrackingEvent(source: String, info: Info) : TrackingEventV3(source, info.toJson()) {
    constructor(info: Info) : this("", info)
}
