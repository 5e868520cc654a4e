/*
 * Records the page name of each created activity that implements PageTrackingHolder into
 * ApmSG.currentPage, and only logs if reading that name throws.
 */
package com.dalveren.hamster.sg

import android.app.Activity
import android.os.Bundle
import com.dalveren.hamster.base.log.HamsterLogger
import com.dalveren.hamster.sg.lifecycle.ActivityLifecycleAdapter
import com.dalveren.hamster.sg.monitor.fps.PageTrackingHolder

class PageTrackingCallback : ActivityLifecycleAdapter() {

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        try {
            if (activity is PageTrackingHolder) {
                ApmSG.currentPage = activity.pageTracking.tracker.pageName
            }
        } catch (e: Exception) {
            HamsterLogger.e("ApmSG", "getPageTrackingInfo failed, ${e.message}")
        }
    }

}
