/*
 * Opens the bio editor in nickname mode, prefilled with the logged-in user's current nickname and
 * told whether to show a success toast.
 */
package com.dalveren.app.apprl.routes

import android.app.Activity
import android.content.Intent
import com.google.gson.JsonObject
import com.dalveren.app.apprl.routes.base.LoginGatedRoute
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.ui.home.me.editprofile.biov2.EditNicknamePresenter
import com.dalveren.app.ui.home.me.editprofile.biov2.EditProfileBioActivityV2
import com.dalveren.app.ui.home.me.editprofile.biov2.EditProfileBioActivityV2_
import com.dalveren.navigator.routing.NavigationPath2
import com.dalveren.navigator.routing.path.ExactPathMatcher
import com.dalveren.navigator.routing.path.PathMatcher

class EditNicknameRoute : LoginGatedRoute() {
    override fun getActivity(): Class<out Activity>? {
        return EditProfileBioActivityV2_::class.java
    }

    override fun getLaunchIntent(
        activity: Activity?,
        path: NavigationPath2?,
        extra: JsonObject?,
        isReopen: Boolean
    ): Intent {
        // Read at launch time, so the editor starts from the nickname as it is now.
        val value = ShopeeApplication.get().component.loggedInUser().nickname
        // The toast defaults to true when extra is null or lacks showSuccessToast; only a present
        // value can turn it off.
        val showToast = if (extra != null && extra["showSuccessToast"] != null) {
            extra["showSuccessToast"].asBoolean
        } else true
        // The configuration travels as the extra data of a NICKNAME-type bio edit.
        val config = EditNicknamePresenter.Configuration(value, showToast)
        return EditProfileBioActivityV2_.intentBuilder(activity)
            .setBioType(EditProfileBioActivityV2.Type.NICKNAME)
            .setExtraData(config)
            .get()
    }

    override fun getPath(): PathMatcher {
        return ExactPathMatcher("EDIT_PROFILE_NICKNAME")
    }
}
