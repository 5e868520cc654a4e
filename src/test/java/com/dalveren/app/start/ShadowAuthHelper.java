package com.dalveren.app.start;

import com.dalveren.app.ui.auth.AuthHelper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Google sign-in counts as available in the started app, as on a phone with Google Play services (Robolectric has
 * none), so the social accounts page shows a linked Google account. Only this check: the push token's Firebase path
 * (which asks Play services by its own check) stays off. The sign-in page itself stays the third party's.
 */
@Implements(value = AuthHelper.class, isInAndroidSdk = false)
public class ShadowAuthHelper {

    @Implementation
    protected static boolean isGoogleSignInSupported() {
        return true;
    }
}
