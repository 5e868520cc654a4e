/*
 * Maps the exact path FACEBOOK_FRIENDS to the friend recommendation screen under the login-gated
 * route base, reports that screen's class from getActivity, and builds its launch intent with a
 * fixed friendsType of 2.
 */
package com.dalveren.app.apprl.routes

import android.app.Activity
import android.content.Intent
import com.google.gson.JsonObject
import com.dalveren.app.apprl.routes.base.LoginGatedRoute
import com.dalveren.app.ui.follow.following.recommend.RecommendFriendsActivity_
import com.dalveren.navigator.routing.NavigationPath2
import com.dalveren.navigator.routing.path.ExactPathMatcher

class FacebookFriendsRoute : LoginGatedRoute() {
    override fun getPath(): ExactPathMatcher {
        return ExactPathMatcher("FACEBOOK_FRIENDS")
    }

    override fun getActivity(): Class<RecommendFriendsActivity_> {
        return RecommendFriendsActivity_::class.java
    }

    /**
     * The path, data and preload arguments are ignored, so every match yields the same intent.
     */
    override fun getLaunchIntent(activity: Activity?, path: NavigationPath2?, data: JsonObject?, preload: Boolean): Intent {
        return RecommendFriendsActivity_
            .builder(activity)
            .friendsType(2)
            .get()
    }
}
