/*
 * Opens the friend recommendation screen with a fixed friends type, whatever params the request
 * carries.
 */
package com.dalveren.app.apprl.routes

import android.app.Activity
import android.content.Intent
import com.google.gson.JsonObject
import com.dalveren.app.apprl.routes.base.LoginGatedRoute
import com.dalveren.app.ui.follow.following.recommend.RecommendFriendsActivity_
import com.dalveren.navigator.routing.NavigationPath2
import com.dalveren.navigator.routing.path.ExactPathMatcher

class ContactFriendsRoute : LoginGatedRoute() {
    override fun getPath(): ExactPathMatcher {
        return ExactPathMatcher("CONTACT_FRIENDS")
    }

    /**
     * Unlike the routes here that return null, this one names its activity class, the same class
     * getLaunchIntent builds for.
     */
    override fun getActivity(): Class<RecommendFriendsActivity_> {
        return RecommendFriendsActivity_::class.java
    }

    /**
     * Never returns null, hence the non-nullable Intent return type.
     */
    override fun getLaunchIntent(
        activity: Activity?,
        path: NavigationPath2?,
        params: JsonObject?,
        isReload: Boolean
    ): Intent {
        // params are ignored. The friends type is fixed (4: contacts); the screen has no mode.
        return RecommendFriendsActivity_.builder(activity)
            .friendsType(4)
            .get()
    }
}
