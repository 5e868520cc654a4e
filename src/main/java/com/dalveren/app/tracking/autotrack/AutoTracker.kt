package com.dalveren.app.tracking.autotrack

import com.dalveren.autotracker.interfaces.TrackConfig

/**
 * The home screen's auto-tracking: its tabs (AutoTrackedTabCell) report their own page views as
 * they are shown and hidden, so the activity that holds them sends none of its own.
 */
class AutoTracker : TrackConfig {
    override fun tag(): String = ""

    override fun isDisabled(): Boolean = true

    override fun getSpLoggerString(): String = tag()
}
