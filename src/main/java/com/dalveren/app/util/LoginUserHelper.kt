@file:JvmName("LoginUserHelper")

package com.dalveren.app.util

import com.dalveren.app.application.ShopeeApplication

/**
 * Both helpers return null unless a user is logged in.
 */
fun getLoginToken(): String? {
    val appComponent = ShopeeApplication.get()
    val loginUserData = appComponent.component.loggedInUser()
    if (loginUserData.isLoggedIn) {
        return loginUserData.token
    }
    return null
}

fun getLoginUserId(): Int? {
    val appComponent = ShopeeApplication.get()
    val loginUserData = appComponent.component.loggedInUser()
    if (loginUserData.isLoggedIn) {
        return loginUserData.userId
    }
    return null
}
