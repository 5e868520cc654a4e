package com.dalveren.social.instagram.auth

import android.app.Activity

/**
 * Opens the service's sign-in page for a result; the page's answer comes back to [activity]'s
 * onActivityResult under [requestCode].
 */
interface AuthRedirector {
    fun redirectToAuthPage(activity: Activity, requestCode: Int, url: String)
}
