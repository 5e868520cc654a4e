package com.dalveren.app.data.viewmodel.camera

/**
 * How the ID-card camera was opened: [type] 1 to take a photo with the ID, 2 and 3 to photograph or
 * upload the card; with the tracking parameters its caller gave.
 */
class IcCamera3Info(val type: Int, val trackingParams: TrackingParams?) {
    class TrackingParams(val fromSource: String?, val feature: String?)
}
