/*
 * Forwards screen tracking from a React host to a FirebaseTracker. On each resume it reports a
 * screen with a null request, and setScreenName reports one with the given request. Both calls do
 * nothing while the host or its context is null. The init, pause and destroy callbacks do nothing.
 */
package com.dalveren.addon.firebasetracker.bridge.react

import com.dalveren.addon.firebasetracker.FirebaseTracker
import com.dalveren.addon.firebasetracker.proto.FirebaseSetScreenNameRequest
import com.dalveren.react.sdk.activity.IReactHost
import com.dalveren.react.sdk.bridge.modules.base.HelperLifecycleListener
import com.dalveren.react.sdk.bridge.modules.base.ReactBaseModuleHelper

class FirebaseTrackerReactHelper(
    private val host: IReactHost?,
    private val provider: FirebaseTracker
) : ReactBaseModuleHelper(), HelperLifecycleListener {
    override fun onInit() {
        // no op
    }

    override fun onPause() {
        // no op
    }

    override fun onDestroy() {
        // no op
    }

    override fun onResume() {
        host?.context?.run {
            provider.trackScreen(this, null)
        }
    }

    /**
     * The host's context is read at call time, so a request made while it is still null is dropped
     * rather than queued.
     */
    fun setScreenName(screenNameRequest: FirebaseSetScreenNameRequest) {
        host?.context?.run {
            provider.trackScreen(this, screenNameRequest)
        }
    }
}
