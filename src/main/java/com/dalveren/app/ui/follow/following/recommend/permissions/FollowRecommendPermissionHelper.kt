/*
 * Starts friend finding for Facebook or contacts and reports each outcome only as a named event on
 * the data event bus, with no return value. The Facebook path checks the permissions already
 * granted. It either asks for a login dialog and wires the login result to further events, or
 * fetches friends at once. The contact path uses a stored flag on old platforms and the permission
 * service otherwise.
 */
package com.dalveren.app.ui.follow.following.recommend.permissions

import android.content.Context
import android.os.Build
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.ixtefen.android.appkit.eventbus.EventBusEvent
import com.dalveren.addon.permissions.PermissionService
import com.dalveren.addon.permissions.proto.PermissionCheckRequest
import com.dalveren.addon.permissions.proto.PopupTapAction
import com.dalveren.app.data.store.LoginStore
import com.dalveren.app.facebook.FacebookManager
import com.dalveren.app.util.EventBusHelper
import com.dalveren.app.util.NetworkEventBus

class FollowRecommendPermissionHelper(
    private val loginStore: LoginStore,
    private val permissionProvider: PermissionService,
    uiEventBus: EventBusHelper,
    private val dataEventBus: NetworkEventBus,
    private val callbackManager: CallbackManager
) {

    /**
     * Any type other than 2 or 4 throws IllegalStateException rather than being ignored.
     */
    fun requestPermission(context: Context, type: Int) {
        // 2: Facebook friends, 4: contact friends
        when (type) {
            2 ->
                checkFacebookPermission()
            4 ->
                checkContactPermission(context)
            else ->
                throw IllegalStateException("Unsupported type")
        }
    }

    private fun checkFacebookPermission() {
        val instance = FacebookManager.getInstance()
        // When granted permissions are null the run block yields null, and null != false is true.
        // So null, an empty set or a set lacking user_friends all lead to the login dialog, and
        // only a set containing user_friends skips it.
        if (instance.grantedPermissions
            ?.run {
                isEmpty() || !contains("user_friends")
            } != false
        ) {
            postEvent("SHOW_FB_LOGIN_DIALOG")
            // The result only arrives if the host forwards activity results into the same
            // callbackManager. Success fetches friends, an error posts a failure event, and cancel
            // posts nothing.
            LoginManager.getInstance()
                .registerCallback(
                    callbackManager,
                    object : FacebookCallback<LoginResult> {
                        override fun onSuccess(result: LoginResult) {
                            postEvent("FETCH_FB_FRIEND_LIST")
                        }

                        override fun onCancel() {
                            // do nothing
                        }

                        override fun onError(error: FacebookException) {
                            postEvent("FRIENDS_FACEBOOK_LOGIN_FAIL")
                        }
                    })
        } else {
            postEvent("FETCH_FB_FRIEND_LIST")
        }
    }

    private fun checkContactPermission(context: Context) {
        // Below API 23 there are no runtime permissions, so the decision rests only on the stored
        // contact access flag.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (loginStore.isContactAccessAllowed()) {
                postEvent("FETCH_CONTACT_FRIEND_LIST")
            } else {
                postEvent("SHOW_CONTACT_PERMISSION_DIALOG_PRE_M")
            }
        } else {
            permissionProvider.checkPermissions(
                context,
                PermissionCheckRequest(
                    listOf("contact")
                ),
                object : PermissionService.ResultCallback {
                    override fun onResult(
                        granted: MutableList<Boolean>?,
                        results: MutableList<Int>?,
                        action: PopupTapAction
                    ) {
                        // A null or empty granted list counts as refused. Only the first entry is
                        // read because a single permission was requested.
                        if (granted?.isNotEmpty() == true && granted[0]) {
                            postEvent("FETCH_CONTACT_FRIEND_LIST")
                        } else {
                            postEvent("SHOW_CONTACT_PERMISSION_DIALOG")
                        }
                    }
                }
            )
        }
    }

    private fun postEvent(name: String, data: EventBusEvent? = null) {
        dataEventBus.registerNetworkCallback(name, data)
    }
}
