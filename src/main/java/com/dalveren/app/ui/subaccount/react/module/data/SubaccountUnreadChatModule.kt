package com.dalveren.app.ui.subaccount.react.module.data

import com.facebook.react.bridge.BaseJavaModule
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactMethod
import com.google.gson.Gson
import com.dalveren.app.ui.subaccount.data.store.SubAccountUnreadStore
import com.dalveren.app.ui.subaccount.data.viewmodel.rnmodel.SubaccountUnreadConvUpdated

/**
 * The sub-account chat badge for React pages ("SubaccountUnreadChat"): the number of the agent's
 * conversations holding unread messages, as the user's [SubAccountUnreadStore] keeps it, in the
 * form of [SubaccountUnreadConvUpdated] (`{"totalUnreadConv": n}`). Built by
 * [SAChatDataModuleFactory] for the app's React package.
 */
class SubaccountUnreadChatModule(private val store: SubAccountUnreadStore) : BaseJavaModule() {

    override fun getName(): String = NAME

    /** Resolves the current count as JSON text; the store loads the unread list if it has not yet. */
    @ReactMethod
    fun getTotalUnreadConv(promise: Promise) {
        store.refresh(false)
        promise.resolve(GSON.toJson(SubaccountUnreadConvUpdated(store.getUnreadConversationCount())))
    }

    companion object {
        const val NAME = "SubaccountUnreadChat"
        private val GSON = Gson()
    }
}
