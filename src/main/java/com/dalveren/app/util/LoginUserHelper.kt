package com.dalveren.app.util

import com.dalveren.app.application.ShopeeApplication

/** The logged-in user's session, for the login and sign-up requests. */
object LoginUserHelper {
    /**
     * Both helpers return null unless a user is logged in.
     */
    @JvmStatic
    fun getLoginToken(): String? {
        val appComponent = ShopeeApplication.get()
        val loginUserData = appComponent.component.loggedInUser()
        if (loginUserData.isLoggedIn) {
            return loginUserData.token
        }
        return null
    }

    @JvmStatic
    fun getLoginUserId(): Int? {
        val appComponent = ShopeeApplication.get()
        val loginUserData = appComponent.component.loggedInUser()
        if (loginUserData.isLoggedIn) {
            return loginUserData.userId
        }
        return null
    }

    /** Same as [getLoginToken]. */
    @JvmStatic
    fun loginToken(): String? = getLoginToken()

    /** The id of this device, as the device store keeps it. */
    @JvmStatic
    fun getDeviceId(): String? = ShopeeApplication.get().component.deviceStore().deviceId
}
