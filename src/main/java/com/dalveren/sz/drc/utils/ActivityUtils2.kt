/*
 * Treats an activity as alive when it is non-null and not finishing.
 */
package com.dalveren.sz.drc.utils

import android.app.Activity

class ActivityUtils2 {
    companion object {
        fun isActivityAlive(activity: Activity?): Boolean {
            return activity != null && !activity.isFinishing
        }
    }
}
