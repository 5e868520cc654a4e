package com.dalveren.app.ui.subaccount.ui.chatlist.model

class ConversationSettings {
    fun setSettingLabel(join: String) {
    }

    fun setPinOrder(int: Int) {

    }

    fun setNotificationsMuted(isTrue: Boolean) {
    }

    fun setBadgeCount(count: Int) {
    }
}
