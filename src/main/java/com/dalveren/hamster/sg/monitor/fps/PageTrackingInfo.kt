/*
 * Pairs a page name with whether that page is transparent, as an immutable value.
 */
package com.dalveren.hamster.sg.monitor.fps

data class PageTrackingInfo(val pageName: String, val isTransparent: Boolean)
