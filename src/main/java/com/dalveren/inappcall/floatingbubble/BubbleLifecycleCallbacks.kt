package com.dalveren.inappcall.floatingbubble

import android.app.Activity
import android.app.Application
import android.os.Bundle

/** Takes the bubble along to each screen that comes to the front, and off a screen that goes. */
class BubbleLifecycleCallbacks(private val bubble: FloatingBubbleView) : Application.ActivityLifecycleCallbacks {

    override fun onActivityResumed(activity: Activity) {
        if (bubble.hostActivity !== activity) {
            bubble.attach(activity)
            bubble.show()
        }
    }

    override fun onActivityDestroyed(activity: Activity) {
        if (bubble.hostActivity === activity) {
            bubble.detach()
            bubble.hostActivity = null
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit

    override fun onActivityStarted(activity: Activity) = Unit

    override fun onActivityPaused(activity: Activity) = Unit

    override fun onActivityStopped(activity: Activity) = Unit

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
}
