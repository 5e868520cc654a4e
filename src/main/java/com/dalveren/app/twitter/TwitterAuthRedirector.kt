package com.dalveren.app.twitter

import android.app.Activity
import com.dalveren.app.ui.product.twitter.TwitterAuthPage_
import com.dalveren.social.twitter.AuthRedirector

class TwitterAuthRedirector : AuthRedirector {

    /**
     * Starts the auth page for a result, so the activity gets requestCode back in
     * onActivityResult.
     */
    override fun redirectToAuthPage(activity: Activity, requestCode: Int, url: String) {
        TwitterAuthPage_
                .intent(activity)
                .setTwitterUrl(url)
                .startForResult(requestCode)
    }
}
