package com.dalveren.app.tracking.splogger.entity

/**
 * A page view: the screen's name and the tracking info the page gives for the SP logger, if any.
 */
data class UPVData(val screenName: String, val trackingInfo: String?)
