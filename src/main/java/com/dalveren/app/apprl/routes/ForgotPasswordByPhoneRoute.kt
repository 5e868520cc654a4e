/*
 * Sends FORGOT_PASSWORD_BY_PHONE to the reset password proxy screen, passing on an optional phone
 * number and mask flag read straight from the route params.
 */
package com.dalveren.app.apprl.routes

import android.app.Activity
import android.content.Intent
import com.google.gson.JsonObject
import com.dalveren.app.apprl.routes.base.LaunchIntentRoute
import com.dalveren.app.ui.auth2.password.reset.ResetPasswordProxyActivity_
import com.dalveren.navigator.routing.NavigationPath2
import com.dalveren.navigator.routing.path.ExactPathMatcher

class ForgotPasswordByPhoneRoute : LaunchIntentRoute() {
    override fun getPath(): ExactPathMatcher {
        return ExactPathMatcher("FORGOT_PASSWORD_BY_PHONE")
    }
    override fun getActivity(): Class<out Activity>? {
        return null
    }

    /**
     * Null params or a missing shouldMask key gives false, and a missing phone key passes null. A
     * JSON null, object or array under either key makes the accessor throw out of this method.
     */
    override fun getLaunchIntent(activity: Activity?, path: NavigationPath2?, params: JsonObject?, preload: Boolean): Intent {
        // Set phone number and shouldMask to "Reset Password by Phone" page
        return ResetPasswordProxyActivity_
            .intentBuilder(activity)
            .phone(params?.get("phone")?.asString)
            .shouldMask(params?.get("shouldMask")?.asBoolean ?: false)
            .get()
    }
}
