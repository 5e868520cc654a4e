package com.dalveren.app.ui.subaccount.ui.chatlist.model

class DistributionStatus {
    var status: Int = 0
    fun setSubAccountName(s: String) {
    }

    fun setAvatarUrl(s: String) {
    }

    fun setVersion(int: Int) {
    }

    fun setDescription(s: String) {
    }
}
