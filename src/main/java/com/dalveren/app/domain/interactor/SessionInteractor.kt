package com.dalveren.app.domain.interactor

import com.dalveren.app.appuser.UserInfo
import com.dalveren.app.network.request.UserInfoRequest
import com.dalveren.app.util.NetworkEventBus

/**
 * Starts a signed-in session: the user's own profile is fetched again from the server, so the
 * account details the screens show follow the new session. Nothing is sent without a signed-in
 * user.
 */
class SessionInteractor(
    dataEventBus: NetworkEventBus,
    private val userInfo: UserInfo,
) : BaseInteractor(dataEventBus) {

    override fun onExecute() {
        if (userInfo.isLoggedIn) {
            UserInfoRequest().fetchUserInfo(userInfo.userId)
        }
    }

    override fun getName(): String = "SessionInteractor"
}
