/*
 * Sends a username change request to the account API and reports the result on the network event
 * bus. A caller passes the new name to setUsername, which stores it and then calls execute.
 * onExecute picks the change policy from a feature toggle, calls the API synchronously and sends
 * either the success or the failed event.
 */
package com.dalveren.app.domain.interactor

import com.dalveren.app.network.http.api.UserAccountApi
import com.dalveren.app.network.http.data.user.ChangeUsernamePolicy
import com.dalveren.app.network.http.data.user.ChangeUsernameRequest
import com.dalveren.app.util.FeatureToggleManager
import com.dalveren.app.util.NetworkEventBus

class CheckUsernameInteractor(
    dataEventBus: NetworkEventBus,
    private val userApi: UserAccountApi,
    private val featureToggleManager: FeatureToggleManager,
) : BaseInteractor(dataEventBus) {
    private var username: String = ""

    override fun onExecute() {
        try {
            // An enabled toggle requests the interval policy, and a disabled one requests the
            // change-once policy.
            val policy = if (featureToggleManager.isEnabled("8abd3a093eadbd7b9b255c6a1073c44e3ee548b7a0202f6ec39c0f434e79105c")) {
                ChangeUsernamePolicy.CHANGE_INTERVAL.value
            } else {
                ChangeUsernamePolicy.CHANGE_ONCE.value
            }
            val response = userApi.changeUsername(ChangeUsernameRequest(username, policy)).execute()
            // Success needs all three checks. An HTTP error, a missing body or a body reporting
            // failure each send the failed event with whatever body arrived, which may be null.
            if (response.isSuccessful && response.body() != null && response.body()!!.isSuccess()) {
                val successEvent = eventBus.networkBus.changeUsernameSuccessEvent
                successEvent.setData(response.body())
                successEvent.send()
            } else {
                val failedEvent = eventBus.networkBus.changeUsernameFailedEvent
                failedEvent.setData(response.body())
                failedEvent.send()
            }
        } catch (throwable: Exception) {
            // Any exception thrown in the block ends with the failed event carrying no data.
            val failedEvent = eventBus.networkBus.changeUsernameFailedEvent
            failedEvent.setData(null)
            failedEvent.send()
        }
    }

    fun setUsername(username: String) {
        this.username = username
        execute()
    }

    override fun getName(): String = "CheckUsernameInteractor"
}
