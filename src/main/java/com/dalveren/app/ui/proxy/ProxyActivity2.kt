package com.dalveren.app.ui.proxy

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.dalveren.app.ui.home.HomeActivity_

/**
 * Started for a result by another app: held from creation to destruction so that `helper.AuthPopHandler`
 * answers the caller through it once the home screen's page pops; a new proxy opens its link on the
 * home screen in the app's own task, which the handler moves back.
 */
class ProxyActivity2 : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        currentActivity = this
        if (savedInstanceState == null) {
            startActivity(Intent(this, HomeActivity_::class.java).setData(intent.data).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }

    override fun onDestroy() {
        if (currentActivity === this) {
            currentActivity = null
        }
        super.onDestroy()
    }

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
