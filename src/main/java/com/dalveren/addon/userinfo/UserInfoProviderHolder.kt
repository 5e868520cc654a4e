/*
 * Process-wide holder for a single user info provider; reading provider before any assignment
 * throws through !!.
 */
package com.dalveren.addon.userinfo

object UserInfoProviderHolder: UserInfoModuleBase() {
    private var registeredProvider: UserInfoProvider? = null

    var provider: UserInfoProvider
        get() = registeredProvider!!
        set(value) {
            registeredProvider = value
        }
}
