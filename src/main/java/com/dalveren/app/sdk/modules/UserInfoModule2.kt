package com.dalveren.app.sdk.modules

import com.dalveren.app.application.ShopeeApplication
import com.dalveren.sdk.modules.app.userinfo.UserInfoProvider
import com.dalveren.sdk.modules.app.userinfo.UserSession

/** The signed-in user as the SDK sees it, read from the app's user on every call. */
class UserInfoModule2 : UserInfoProvider {
    override fun isLoggedIn(): Boolean = ShopeeApplication.get().component.loggedInUser().isLoggedIn

    override fun getUserSession(): UserSession {
        val user = ShopeeApplication.get().component.loggedInUser()
        return UserSession.Builder()
            .setUserId(user.userId.toString())
            .setNickname(user.nickname)
            .setEmail(user.email)
            .setPhone(user.phone)
            .setToken(user.token)
            .setStatus(user.userStatus)
            .setLoggedIn(user.isLoggedIn)
            .build()
    }
}
