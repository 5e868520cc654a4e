/*
 * Callback contract for an activity host that shows the auth web view and receives the auth
 * result.
 */
package com.dalveren.app.instagram;

import com.dalveren.app.activity.ActivityHost;

public interface InstagramAuthCallback extends ActivityHost {

    void showAuthView(InstagramWebView instagramAuthUiBase);

    void onAuthResult(InstagramActivity instagramActivity);

}
