/*
 * Asks the user account API whether the username can be changed and reports the outcome on one of
 * two bus channels. The policy sent depends on a feature toggle. The reply is split into a success
 * event and an error event, and each carries the response body or null.
 */
package com.dalveren.app.domain.interactor

import com.dalveren.app.network.http.data.user.ChangeUsernamePolicy
import com.dalveren.app.network.http.data.user.CheckUsernameRequest
import com.dalveren.app.network.http.api.UserAccountApi
import com.dalveren.app.util.FeatureToggleManager
import com.dalveren.app.util.NetworkEventBus

class CheckUsernameInteractor2(
    private val dataEventBus: NetworkEventBus,
    private val userApi: UserAccountApi,
    private val featureToggleManager: FeatureToggleManager
) : BaseInteractor(dataEventBus) {

    override fun onExecute() {
        try {
            // With the toggle on, the request carries CHANGE_INTERVAL; otherwise it carries
            // CHANGE_ONCE.
            val changePolicy = if (
                featureToggleManager.isEnabled("8abd3a093eadbd7b9b255c6a1073c44e3ee548b7a0202f6ec39c0f434e79105c")
            ) {
                ChangeUsernamePolicy.CHANGE_INTERVAL.value
            } else {
                ChangeUsernamePolicy.CHANGE_ONCE.value
            }
            val result = userApi.checkUsername(
                CheckUsernameRequest(
                    policy = changePolicy
                )
            ).execute()

            // Success needs both an HTTP 2xx and isSuccess true in the body. A 2xx with isSuccess
            // false, or a missing body, takes the error branch with that body (possibly null) as
            // payload.
            if (result.isSuccessful && result.body()?.isSuccess == true) {
                val channel = dataEventBus.networkBus.checkUsernameSuccessEvent
                channel.setData(result.body())
                channel.send()
            } else {
                val channel = dataEventBus.networkBus.checkUsernameErrorEvent
                channel.setData(result.body())
                channel.send()
            }
        } catch (e: Exception) {
            val channel = dataEventBus.networkBus.checkUsernameErrorEvent
            channel.setData(null)
            channel.send()
        }
    }

    override fun getName(): String {
        return "CheckUsernameInteractor"
    }
}
