package com.dalveren.friends.config

import com.dalveren.sdk.ShopeeSdk

/**
 * The friends features as the host's feature toggles switch them. Without a toggle module every
 * feature is off.
 */
object FriendFeatureEnabled {
    private const val FRIENDS_CHAT_BANNER = "friends_chat_banner"
    private const val FRIENDS_CONTACT_LIST = "friends_contact_list"
    private const val FRIENDS_CONTACTS_BY_ACCOUNT = "friends_contacts_by_account"
    private const val FRIENDS_FB = "friends_fb"
    private const val FRIENDS_STATUS = "friends_status"
    private const val FRIENDS_STATUS_SETTING = "friends_status_setting"

    private fun isEnabled(name: String): Boolean =
        ShopeeSdk.getModules()?.featureToggle?.isEnabled(name) ?: false

    @JvmStatic
    fun isFriendsChatBannerEnabled(): Boolean = isEnabled(FRIENDS_CHAT_BANNER)

    @JvmStatic
    fun isFriendsContactListEnabled(): Boolean = isEnabled(FRIENDS_CONTACT_LIST)

    @JvmStatic
    fun isFriendsContactsByAccountEnabled(): Boolean = isEnabled(FRIENDS_CONTACTS_BY_ACCOUNT)

    @JvmStatic
    fun isFriendsFBEnabled(): Boolean = isEnabled(FRIENDS_FB)

    @JvmStatic
    fun isFriendsStatusEnabled(): Boolean = isEnabled(FRIENDS_STATUS)

    @JvmStatic
    fun isFriendsStatusSettingEnabled(): Boolean = isEnabled(FRIENDS_STATUS_SETTING)
}
