/*
 * Routes FORGOT_PASSWORD, matched through LoggedInRoutePath rather than an exact matcher, to the
 * reset password screen with account info taken from the params.
 */
package com.dalveren.app.apprl.routes

import android.app.Activity
import android.content.Intent
import com.google.gson.JsonObject
import com.dalveren.app.apprl.helpers.LoggedInRoutePath
import com.dalveren.app.apprl.routes.base.LaunchIntentRoute
import com.dalveren.app.ui.auth2.password.reset.ResetPasswordActivity_
import com.dalveren.navigator.routing.NavigationPath2

class ForgotPasswordRoute : LaunchIntentRoute() {
    override fun getPath(): LoggedInRoutePath {
        return LoggedInRoutePath("FORGOT_PASSWORD")
    }
    override fun getActivity(): Class<out Activity>? {
        return null
    }

    /**
     * Null params or a missing accountInfo key falls back to an empty string, so the builder is
     * never given null. A non-primitive value makes asString throw.
     */
    override fun getLaunchIntent(activity: Activity?, path: NavigationPath2?, params: JsonObject?, preload: Boolean): Intent {
        return ResetPasswordActivity_
            .intentBuilder(activity)
            // Set account info to "Reset Password" page
            .accountInfo(params?.get("accountInfo")?.asString ?: "")
            .get()
    }
}
