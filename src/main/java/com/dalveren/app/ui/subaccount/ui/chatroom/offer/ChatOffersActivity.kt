/*
 * Hosts the offer-picking screen of a sub-account chat, with a ProductSelectionListView built from
 * itemId, modelId and showAll as its content. injectComponent builds the ChatView component that
 * get() hands to child views so they can inject themselves. A selected offer is page-view tracked
 * at most once per launch: onStart resets offer tracking while launching, and the first send
 * clears the launching flag.
 */
package com.dalveren.app.ui.subaccount.ui.chatroom.offer

import android.os.Bundle
import com.dalveren.app.activity.ActivityModule
import com.dalveren.app.appuser.UserComponent
import com.dalveren.app.data.viewmodel.ItemDetail
import com.dalveren.app.react.ReactApplication
import com.dalveren.app.ui.actionbar.ActionBarController
import com.dalveren.app.ui.base.EventBusActivity
import com.dalveren.app.ui.chat.ChatComponentImpl
import com.dalveren.app.ui.chat.ChatView
import com.dalveren.app.ui.subaccount.data.viewmodel.OfferHistoryItem
import com.dalveren.app.ui.subaccount.ui.base.SubaccountChatTracker
import com.dalveren.app.util.Provider2
import com.dalveren.co.R

open class ChatOffersActivity : EventBusActivity(), Provider2<ChatView> {

    /**
     * Set in injectComponent; calling get() before that throws, as this is a lateinit property.
     */
    private lateinit var mComponent: ChatView

    override fun get(): ChatView = mComponent

    /**
     * Companion properties are shared by every instance of this activity, not held per screen.
     */
    companion object {
        var subAccountData: OfferHistoryItem? = null

        var itemDetail: ItemDetail? = null
    }

    /**
     * Exposed as plain Java fields; they must be set before onCreateContent reads them.
     */
    @JvmField
    var itemId: Int = 0

    @JvmField
    var modelId: Int = 0

    @JvmField
    var showAll: Boolean = false

    // tracking
    private var selectedOfferId: Int? = null

    // tracking
    private fun trackSelectedOffer() {
        // With no selection nothing is sent; e.g. selecting offer 5 and then offer 7 in one launch
        // tracks only 5, because the flag is cleared on the first send.
        selectedOfferId?.let {
            if (isLaunchingActivity()) {
                setLaunchingActivity(false)
                SubaccountChatTracker.trackPageView(
                    "subacc_chat_offer",
                    it
                )
            }
        }
    }

    fun selectOffer(offerId: Int) {
        selectedOfferId = offerId
        trackSelectedOffer()
    }

    override fun injectComponent(component: UserComponent) {
        mComponent = ChatComponentImpl.builder()
            .reactComponent(ReactApplication.get().reactComponent)
            .activity(ActivityModule(this))
            .build()
        // Injecting after the field is assigned means views created later get this same component
        // through get().
        mComponent.inject(this)
    }

    override fun configureActionBar(builder: ActionBarController.ActionBarConfig) {
        builder.setType(1)
        builder.setTitle(R.string.sp_label_offers)
        builder.setRightType(0)
    }

    override fun onStart() {
        if (isLaunchingActivity()) {
            SubaccountChatTracker.resetOfferTracking()
        }
        // Runs before super.onStart(), so a selection made while launching is sent here if it was
        // not sent yet.
        trackSelectedOffer()
        super.onStart()
    }

    override fun onCreateContent(savedInstanceState: Bundle?) {
        setMainView(
            ProductSelectionListView.create(
                this,
                itemId,
                modelId,
                showAll
            )
        )
    }

    override fun getScreenName(): String {
        return "sub_account_chat_offers"
    }
}
