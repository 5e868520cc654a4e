package com.dalveren.app.apprl.routes

import android.app.Activity
import android.content.Intent
import com.google.gson.JsonObject
import com.dalveren.app.apprl.routes.base.LaunchIntentRoute
import com.dalveren.app.ui.auth2.password.reset.ResetPasswordProxyActivity_
import com.dalveren.navigator.routing.NavigationPath2
import com.dalveren.navigator.routing.path.ExactPathMatcher

class ForgotPasswordByEmailRoute : LaunchIntentRoute() {
    override fun getPath(): ExactPathMatcher {
        return ExactPathMatcher("FORGOT_PASSWORD_BY_EMAIL")
    }

    override fun getActivity(): Class<out Activity>? {
        return null
    }

    /**
     * An absent "email" key passes null to email. A value that is JSON null, an object or an
     * array makes asString throw out of this method.
     */
    override fun getLaunchIntent(activity: Activity?, path: NavigationPath2?, params: JsonObject?, preload: Boolean): Intent {
        // Set email to "Reset Password by Email" page
        return ResetPasswordProxyActivity_
            .intentBuilder(activity)
            .email(params?.get("email")?.asString)
            .get()
    }
}
