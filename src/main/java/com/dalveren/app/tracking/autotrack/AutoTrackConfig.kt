package com.dalveren.app.tracking.autotrack

import com.dalveren.autotracker.interfaces.TrackConfig

/**
 * How a web page is auto-tracked: its page type is tagged with the page's address (without the
 * query), which is also its page-view log text; a page that has no address is not tracked.
 */
class AutoTrackConfig(private val url: String?) : TrackConfig {
    override fun tag(): String = url?.substringBefore('?') ?: ""

    override fun isDisabled(): Boolean = url.isNullOrEmpty()

    override fun getSpLoggerString(): String = tag()
}
