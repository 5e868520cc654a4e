package com.dalveren.app.ui.proxy

import android.app.Activity
import android.content.Intent

class ProxyActivity2 : Activity() {

    companion object ActivityResultHelper {
        private var currentActivity: Activity? = null

        /**
         * Non-null data finishes with RESULT_OK and null with RESULT_CANCELED. Does nothing when
         * no activity is held.
         */
        fun finishWithResult(onActivityResultData: Intent?) {
            val activity = currentActivity
            if (activity != null) {
                if (onActivityResultData != null) {
                    activity.setResult(Activity.RESULT_OK, onActivityResultData)
                } else {
                    activity.setResult(Activity.RESULT_CANCELED)
                }
                activity.finish()
            }
        }

        fun hasActivity(): Boolean {
            return currentActivity != null
        }
    }
}
