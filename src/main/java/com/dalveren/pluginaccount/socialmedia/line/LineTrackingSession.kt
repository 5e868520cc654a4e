package com.dalveren.pluginaccount.socialmedia.line

import com.dalveren.pluginaccount.tracking.PluginTracker

/** Tracking of the LINE re-auth prompt. */
class LineTrackingSession(val tracker: PluginTracker)
