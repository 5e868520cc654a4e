/*
 * Sends a profile update to the user account API and, when the server accepts a new nickname,
 * mirrors it into local user data. doInBackground turns the request into a Success or a Failure,
 * and onResult posts such a result on updateUserProfileEvent. Only the nickname is copied locally;
 * other fields of the request are not stored here.
 */
package com.dalveren.app.domain.interactor

import com.dalveren.app.appuser.UserInfo
import com.dalveren.app.data.store.ChatBadgeStore2
import com.dalveren.app.data.store.LoginStore
import com.dalveren.app.data.store.UserLoginStore
import com.dalveren.app.domain.interactor.base.BaseSingleResultInteractor
import com.dalveren.app.network.http.api.UserAccountApi
import com.dalveren.app.network.http.data.user.UpdateUserProfileRequest
import com.dalveren.app.util.NetworkEventBus
import javax.inject.Provider

class UpdateUserProfileInteractor(
    dataEventBus: NetworkEventBus,
    private val userApi: UserAccountApi,
    private val userInfo: Provider<UserInfo>,
    private val userStore: ChatBadgeStore2,
    private val loginStore: LoginStore,
    private val userLoginStore: UserLoginStore
) : BaseSingleResultInteractor<UpdateUserProfileInteractor.UpdateUserProfileParams, UpdateUserProfileInteractor.UpdateUserProfileResult>(
    dataEventBus
) {

    /**
     * Failure holds the server's error code and message; both are null when the call threw.
     */
    sealed class UpdateUserProfileResult {
        object Success : UpdateUserProfileResult()
        data class Failure(val errorCode: Int?, val errorMessage: String?) : UpdateUserProfileResult()
    }

    /**
     * Writes the nickname to the in-memory UserInfo and to LoginStore. When a stored database user
     * record exists, it also updates that record and the login store entry derived from it; with
     * no record, only the first two change.
     */
    private fun updateNickname(param: UpdateUserProfileParams) {
        val userInfo = this.userInfo.get()
        val nickname = param.request.nickName

        userInfo.nickname = nickname

        val dbUserInfo = userStore.getDbUserInfo(userInfo.userId)

        dbUserInfo?.nickname = nickname

        loginStore.updateUserInfo(userInfo)
        dbUserInfo?.let {
            userStore.saveDbUserInfo(it)
            userLoginStore.upsertFromDbUserInfo(it)
        }
    }

    override fun onResult(result: UpdateUserProfileResult) {
        val bus = eventBus.networkBus.updateUserProfileEvent
        bus.setData(result)
        bus.send()
    }

    override fun doInBackground(data: UpdateUserProfileParams): UpdateUserProfileResult {
        return try {
            val response = userApi.updateUserProfile(data.request).execute()
            val body = response.body()
            if (response.isSuccessful && body?.isSuccess == true) {
                // A null nickname means the request did not change it, so local data is left
                // alone.
                if (data.request.nickName != null) {
                    updateNickname(data)
                }
                UpdateUserProfileResult.Success
            } else {
                UpdateUserProfileResult.Failure(body?.errorCode, body?.errorMsg)
            }
        } catch (e: Throwable) {
            UpdateUserProfileResult.Failure(null, null)
        }
    }

    /**
     * Carries the request for doInBackground; the fixed arguments go to SingleRequest unchanged.
     */
    class UpdateUserProfileParams(
        val request: UpdateUserProfileRequest
    ) : BaseSingleResultInteractor.SingleRequest(
        "UpdateUserProfileInteractor",
        "UpdateUserProfileInteractor",
        0,
        false
    )
}
