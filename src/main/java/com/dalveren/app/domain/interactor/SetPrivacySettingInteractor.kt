/*
 * Pushes a user's privacy choices out in one run: likes and activity are queued as a
 * SetAccountExtRequest in TransientCache, while invisibility and phone and social-status privacy
 * go through FriendsModule calls. submit stores the request before calling execute, and onExecute
 * reads only that stored request. Each FriendsModule call catches and logs its own failure, so one
 * failing call does not stop the next.
 */
package com.dalveren.app.domain.interactor

import com.ixtefen.android.appkit.logging.Logger2
import com.ixtefen.devalert.library.DevAlert
import com.dalveren.app.manager.TransientCache
import com.dalveren.app.network.request.SetAccountExtRequest
import com.dalveren.app.util.NetworkEventBus
import com.dalveren.friends.FriendsModule
import com.dalveren.friends.api.SetHideFromContactRequest

class SetPrivacySettingInteractor(eventBus: NetworkEventBus, private val friendsModule: FriendsModule) : BaseInteractor(eventBus) {

    private var request: SetPrivacySettingRequest? = null
    /**
     * Maps true to "ON", false to "OFF" and null to null, so an unset choice stays unset in the
     * friends request.
     */
    private fun Boolean?.toOnOff(): String? {
        return when {
            this == true -> "ON"
            this == false -> "OFF"
            else -> null
        }
    }

    override fun onExecute() {
        // Built when either account flag is set, even if the other is null; e.g.
        // privateActivity=true with privateLikes=null passes (true, null) to update.
        if (request?.privateActivity != null || request?.privateLikes != null) {
            val setAccountExtRequest = SetAccountExtRequest()
            setAccountExtRequest.update(request?.privateActivity, request?.privateLikes)
            TransientCache.getInstance().putRequest(setAccountExtRequest)
        }
        request?.invisible?.let {
            try {
                val response = friendsModule.setHideFromContactApi(SetHideFromContactRequest(it))
                Logger2.debug("SetHideFromContact: $response")
                if (response == null || !response.isSuccess()) {
                    DevAlert.logError("SetHideFromContact", response?.errorMsg)
                }
            } catch (e: Exception) {
                DevAlert.logException("SetHideFromContact", e)
            }
        }
        // Phone and social-status privacy are sent only when the contact list feature or the
        // status setting feature is enabled.
        if (friendsModule.isFriendsContactListEnabled() || friendsModule.isFriendsStatusSettingEnabled()) {
            // Skip the call when neither setting is given
            if (request?.privateSocialStatus == null && request?.privatePhone == null) return
            try {
                val socialStatus: String? = request?.privateSocialStatus.toOnOff()
                val privatePhone: String? = request?.privatePhone.toOnOff()
                // Arguments go phone first, then social status; e.g. privateSocialStatus=true with
                // privatePhone=null sends (null, "ON").
                val setPrivacySettingResponse = friendsModule.setPrivacySettingsApi(
                    com.dalveren.friends.api.SetPrivacySettingRequest(privatePhone, socialStatus)
                )
                Logger2.debug("update friend privacy: $setPrivacySettingResponse")
                if (setPrivacySettingResponse == null || !setPrivacySettingResponse.isSuccess()) {
                    DevAlert.logError("SetPrivacySettingInteractor", setPrivacySettingResponse?.errorMsg)
                }
            } catch (e: Exception) {
                DevAlert.logException("SetPrivacySettingInteractor", e)
            }
        }
    }

    override fun getName(): String {
        return "SetPrivacySettingInteractor"
    }

    data class SetPrivacySettingRequest(
        var privateLikes: Boolean? = null,
        var privateActivity: Boolean? = null,
        var invisible: Boolean? = null,
        var privatePhone: Boolean? = null,
        val privateSocialStatus: Boolean? = null
    )

    fun submit(request: SetPrivacySettingRequest) {
        this.request = request
        execute()
    }
}
