/*
 * Builds a privacy view for one user and shop from locally stored user and shop info plus two
 * friends-module API calls. The result is published as a UserPrivacySetting on the privacy
 * channel. setIds stores both ids and then executes. If either stored record is missing, the run
 * publishes -1 on the error channel and stops. The two API helpers report their own exceptions and
 * fall back to defaults, so the privacy result is still sent.
 */
package com.dalveren.app.domain.interactor

import com.ixtefen.devalert.library.DevAlert
import com.dalveren.app.data.store.ChatBadgeStore2
import com.dalveren.app.data.store.SettingConfigStore
import com.dalveren.app.data.viewmodel.ShopDetail
import com.dalveren.app.data.viewmodel.UserData
import com.dalveren.app.domain.data.DataMapper
import com.dalveren.app.ui.setting.privacy.UserPrivacySetting
import com.dalveren.app.util.NetworkEventBus
import com.dalveren.friends.FriendsModule
import com.dalveren.friends.api.GetPrivacySettingResponse

class GetFriendInfoInteractor2(
     eventBus: NetworkEventBus,
     userStore: ChatBadgeStore2,
     settingConfigStore: SettingConfigStore,
     private val friendsModule: FriendsModule,
) : BaseInteractor(eventBus) {
    private var userId = 0
    private var shopId = 0
    private val userStore: ChatBadgeStore2 = userStore
    private val settingConfigStore: SettingConfigStore = settingConfigStore

    fun setIds(userId: Int, shopId: Int) {
        this.userId = userId
        this.shopId = shopId
        execute()
    }

    override fun getName(): String {
        return "GetFriendInfoInteractor"
    }

    override fun onExecute() {
        // Fetch user and shop info from the store
        val userInfo = userStore.getUserInfo(userId)
        val shopInfo = userStore.getShopInfo(shopId)

        // Both records are needed, because fillShopDetail takes the user info as well as the shop
        // info.
        if (userInfo == null || shopInfo == null) {
            val bus = eventBus.networkBus.friendInfoErrorChannel
            // -1 is the only value this class puts on the error channel, and it carries no ids.
            bus.put(-1)
            bus.send()
            return
        }

        val userData = UserData()
        DataMapper.fillUserDataFromInfo(userInfo, userData)

        val shopDetail = ShopDetail()
        DataMapper.fillShopDetail(shopInfo, userInfo, shopDetail, settingConfigStore)

        // Returns null when neither friends feature is enabled, when the API returns nothing, or
        // when the call throws.
        val privacy = fetchPrivacySettings()
        val contactPrivacy = isHiddenFromContacts()

        // Feeds and likes privacy come from the mapped shop detail. Phone and activity privacy are
        // true only when the value is exactly "ON", so a null settings response makes both false.
        val userPrivacySetting = UserPrivacySetting(
            shopDetail.isFeedsPrivate,
            shopDetail.isLikesPrivate,
            contactPrivacy,
            privacy?.phonePrivacy == "ON",
            privacy?.activityPrivacy == "ON"
        )

        val privacyBus = eventBus.networkBus.userPrivacySettingChannel
        privacyBus.put(userPrivacySetting)
        privacyBus.send()
    }

    private fun fetchPrivacySettings(): GetPrivacySettingResponse? {
        try {
            // The privacy settings API is called only when either feature flag is on.
            if (friendsModule.isFriendsContactListEnabled() || friendsModule.isFriendsStatusSettingEnabled()) {
                return friendsModule.getPrivacySettingsApi(userId)?.data
            }
        } catch (e: Exception) {
            DevAlert.reportException("GetFriendPrivacy", e)
        }
        return null
    }

    /**
     * A missing response or an exception gives false, so the user is treated as not hidden.
     */
    private fun isHiddenFromContacts(): Boolean {
        try {
            val hideFromContactResponse = friendsModule.getHideFromContactApi()?.data
            if (hideFromContactResponse != null) {
                return hideFromContactResponse.hideFromContact
            }
        } catch (e: Exception) {
            DevAlert.reportException("GetHideFromContact", e)
        }
        return false
    }
}
