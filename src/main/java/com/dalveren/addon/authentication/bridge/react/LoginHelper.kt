/*
 * Keeps at most one pending React login promise while the provider's login runs, and settles it
 * afterwards. login stores the resolver and the caller's tag before handing off to the provider.
 * resolvePendingIfLoggedOut is called once a result comes back. logout clears any pending state
 * before telling the provider.
 */
package com.dalveren.addon.authentication.bridge.react

import android.app.Activity
import com.dalveren.addon.authentication.AuthenticationApi
import com.dalveren.addon.authentication.proto.LoginRequest
import com.dalveren.addon.authentication.proto.LoginResponse2
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver
import com.dalveren.react.sdk.bridge.modules.base.ReactBaseModuleHelper

class LoginHelper(
    private val provider: AuthenticationApi
) : ReactBaseModuleHelper() {

    /**
     * Int.MIN_VALUE marks that no login is pending, and reset puts it back.
     */
    var pendingReactTag: Int = Int.MIN_VALUE
        private set
    private var pendingResolver: PromiseResolver<LoginResponse2>? = null

    private fun reset() {
        pendingResolver = null
        pendingReactTag = Int.MIN_VALUE
    }

    fun login(
        reactTag: Int,
        activity: Activity,
        request: LoginRequest,
        resolver: PromiseResolver<LoginResponse2>
    ) {
        // When the provider reports unavailable, the promise resolves at once with code 1 and
        // nothing is kept as pending.
        if (!provider.isAvailable) {
            resolver.resolve(LoginResponse2(1))
        } else {
            // A second login before the first is settled replaces the stored resolver, so this
            // helper no longer settles the earlier promise.
            pendingResolver = resolver
            pendingReactTag = reactTag
            provider.login(activity, request)
        }
    }

    fun logout() {
        reset()
        provider.logout()
    }

    fun resolvePendingIfLoggedOut() {
        // With nothing pending this does nothing. If the user did log in, the promise is not
        // resolved here and only the pending state is cleared.
        pendingResolver?.run {
            if (!provider.isLoggedIn) {
                resolve(LoginResponse2(2))
            }
            reset()
        }
    }
}
