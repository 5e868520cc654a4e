package com.dalveren.pluginaccount.di.activity

import android.app.Activity
import com.dalveren.app.tracking.trackingv3.TrackingV3Tracker
import com.dalveren.pluginaccount.tracking.PluginTracker

/** What a plug-in screen's graph provides from the screen itself. */
class ActivityModule(private val activity: Activity) {

    fun provideActivity(): Activity = activity

    /** The screen's BI tracker, over the app's v3 tracker. */
    fun provideTracker(): PluginTracker = PluginTracker(TrackingV3Tracker())
}
