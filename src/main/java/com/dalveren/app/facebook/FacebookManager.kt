package com.dalveren.app.facebook

import android.app.Activity
import com.facebook.AccessToken
import com.facebook.login.LoginManager

/**
 * The app's Facebook sign-in over the Facebook SDK's login manager: signs the user in (the friend
 * list and the pages the automatic sharing posts to), out, and answers what the current access
 * token allows. The login result goes to the callbacks the screens register on LoginManager.
 */
class FacebookManager private constructor() {

    private val currentToken: AccessToken?
        get() = AccessToken.getCurrentAccessToken()?.takeUnless { it.isExpired }

    /** The permissions the signed-in user granted (null when nobody is signed in). */
    val grantedPermissions: Set<String>?
        get() = currentToken?.permissions

    fun login(activity: Activity) {
        LoginManager.getInstance().logIn(activity, PERMISSIONS)
    }

    fun logout() {
        LoginManager.getInstance().logOut()
    }

    fun isLoggedIn(): Boolean = currentToken != null

    fun getAccessToken(): String? = currentToken?.token

    fun getUserId(): String? = currentToken?.userId

    /** Whether the user let the app post to the pages they manage. */
    fun hasPublishPermission(): Boolean = grantedPermissions?.contains(PUBLISH_PERMISSION) == true

    companion object {
        private const val PUBLISH_PERMISSION = "pages_manage_posts"

        private val PERMISSIONS = listOf("public_profile", "email", "user_friends", "pages_show_list", PUBLISH_PERMISSION)

        private val instance = FacebookManager()

        @JvmStatic
        fun getInstance(): FacebookManager = instance
    }
}
