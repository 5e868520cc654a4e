/*
 * Redirects to auth by opening InstagramAuthPage_ with the URL, started for result so requestCode
 * returns to the activity.
 */
package com.dalveren.app.instagram.newapi;

import android.app.Activity;

import com.dalveren.app.instagram.InstagramAuthPage_;
import com.dalveren.social.instagram.auth.AuthRedirector;

public class InstagramAuthRedirector implements AuthRedirector {
    @Override
    public void redirectToAuthPage(Activity activity, int requestCode, String url) {
        InstagramAuthPage_.builder(activity).url(url).startForResult(requestCode);
    }
}
