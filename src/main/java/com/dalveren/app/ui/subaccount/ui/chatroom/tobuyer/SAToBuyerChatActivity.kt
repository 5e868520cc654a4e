/*
 * Hosts the chat screen between a sub-account and a buyer. It builds and exposes a ChatComponent
 * the same way the agent chat does, and builds SAToBuyerChatView from the public fields. Results
 * from the offer, order, image and product pickers are routed into the view. Offer, order and
 * product selections arrive through static holders on the picker activities rather than through
 * the intent, so each handler reads the holder and then clears it. View tracking waits for both
 * onStart and onConversationReceived.
 */
package com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer

import android.content.Intent
import android.os.Bundle
import com.ixtefen.android.appkit.tools.ResourceHelper
import com.ixtefen.devalert.library.DevAlert
import com.dalveren.app.activity.ActivityModule
import com.dalveren.app.appuser.UserComponent
import com.dalveren.app.data.viewmodel.chat.ChatIntention
import com.dalveren.app.react.ReactApplication
import com.dalveren.app.ui.actionbar.ActionBarController
import com.dalveren.app.ui.base.EventBusActivity
import com.dalveren.app.ui.chat.ChatComponent
import com.dalveren.app.ui.chat.ChatJumpType
import com.dalveren.app.ui.chat.DaggerChatComponent
import com.dalveren.app.ui.subaccount.ui.base.SubaccountChatTracker
import com.dalveren.app.ui.subaccount.ui.base.runIfBothNotNull
import com.dalveren.app.ui.subaccount.ui.chatroom.offer.ChatOffersActivity
import com.dalveren.app.ui.subaccount.ui.chatroom.order.SubAccountChatOrdersActivity
import com.dalveren.app.ui.subaccount.ui.chatroom.product.SubAccountProductActivity
import com.dalveren.app.util.Provider2
import com.dalveren.co.R

open class SAToBuyerChatActivity : EventBusActivity(), Provider2<ChatComponent> {
    private lateinit var contentView: SAToBuyerChatView

    private lateinit var component: ChatComponent

    private var convId: String? = null
    /**
     * Holds the shopId passed to onConversationReceived; the tracker gets it as its third
     * argument.
     */
    private var userId: Int? = null

    @JvmField
    var chatIdentity: SAToBuyerChatIdentity? = null

    @JvmField
    var intention: ChatIntention? = null

    @JvmField
    var jumpType: ChatJumpType = ChatJumpType.JumpToFirstUnreadMessage

    @JvmField
    var keywordMessage: String? = null

    @JvmField
    var entryPoint: Int = 0

    override fun get(): ChatComponent {
        return component
    }

    open fun forwardActivityResult(resultCode: Int, result: Intent?) {
        // Forwards whatever the resultCode, and it needs contentView to be assigned already.
        contentView.onActivityResult(resultCode, result)
    }

    open fun handleOfferResult(resultCode: Int, intent: Intent?) {
        if (resultCode == RESULT_OK) {
            // With an intent but no extra, type is 0; with no intent, type is null. A null type,
            // or any value other than 0, 1 or 2, matches no branch, so nothing is sent.
            val type = intent?.getIntExtra("ACTION_TYPE", 0)
            when (type) {
                0 -> {
                    // Sends the single item, then clears the holder so a later result cannot send
                    // it again.
                    ChatOffersActivity.itemDetail?.let {
                        contentView.sendProducts(listOf(it))
                        ChatOffersActivity.itemDetail = null
                    }
                }

                // Types 1 and 2 both read subAccountData; 1 accepts the offer and 2 declines it.
                1 -> {
                    ChatOffersActivity.subAccountData?.let {
                        contentView.acceptOffer(it)
                        ChatOffersActivity.subAccountData = null
                    }
                }

                2 -> {
                    ChatOffersActivity.subAccountData?.let {
                        contentView.declineOffer(it)
                        ChatOffersActivity.subAccountData = null
                    }
                }
            }
        }
    }

    open fun handleOrderResult(resultCode: Int, intent: Intent?) {
        if (resultCode == RESULT_OK) {
            val orderHolder = SubAccountChatOrdersActivity
            // With no selected order it returns before clearing, so the holder is left as it was.
            val detail = orderHolder.getSelectedOrder() ?: return
            contentView.sendOrder(detail)
            orderHolder.setSelectedOrder(null)
        }
    }

    open fun handleImagePickResult(resultCode: Int, intent: Intent?) {
        if (resultCode == RESULT_OK) {
            val list = intent?.getStringArrayListExtra("add_product_image_uri_list") ?: emptyList()
            // A missing intent or extra gives an empty list, which is still passed to the view.
            contentView.onPathsSelected(list)
        }
    }

    open fun handleProductSelectionResult(resultCode: Int, intent: Intent?) {
        if (resultCode == RESULT_OK) {
            if (SubAccountProductActivity.itemCache.isNotEmpty()) {
                // The ArrayList constructor copies the values, so the clear below does not empty
                // the list handed to sendProducts.
                val itemList = ArrayList(SubAccountProductActivity.itemCache.values)
                contentView.sendProducts(itemList)
            }
        }
        // The cache is cleared on every call, including cancelled results. This stops a stale
        // selection from being sent after the next picker run.
        SubAccountProductActivity.itemCache.clear()
    }

    open fun sendViewTracking() {
        if (isLaunchingActivity()) {
            // The lambda receives userId under the name shopId, matching the argument it came from
            // in onConversationReceived.
            runIfBothNotNull(convId, userId) { convId, shopId ->
                SubaccountChatTracker.trackConversationView(convId, 2, shopId)
                setLaunchingActivity(false)
            }
        }
    }

    open fun onConversationReceived(convId: String, shopId: Int) {
        this.convId = convId
        this.userId = shopId
        sendViewTracking()
    }

    override fun getScreenName(): String = "SAToBuyerChatActivity_$chatIdentity"

    override fun injectComponent(component: UserComponent) {
        // Same construction as the agent chat: the UserComponent argument is unused and the new
        // component injects this activity.
        this.component = DaggerChatComponent.builder()
            .reactComponent(ReactApplication.get().getReactComponent())
            .activity(ActivityModule(this))
            .build()
            .also { it.inject(this) }
    }

    override fun onBackPressed() {
        // The view handles back first; the activity closes only when handleBackPress returns
        // false.
        if (::contentView.isInitialized && contentView.handleBackPress()) {
            return
        }
        super.onBackPressed()
    }

    override fun onStart() {
        super.onStart()
        sendViewTracking()
    }

    /**
     * With a null identity, no view is built and setMainView is skipped.
     */
    override fun onCreateContent(savedInstanceState: Bundle?) {
        val identity = chatIdentity
        if (identity == null) {
            DevAlert.show("SAToBuyerChatActivity", "chatIdentity must not be null")
            return
        }
        contentView =
            SAToBuyerChatView_.build(
                this,
                2,
                identity,
                ChatIntention(intention),
                jumpType,
                keywordMessage,
                entryPoint,
            )
        setMainView(contentView)
    }

    override fun configureActionBar(config: ActionBarController.ActionBarConfig?) {
        // A null config leaves the action bar unchanged; the title size comes from
        // ACTION_BAR_TITLE_SIZE.
        config?.apply {
            setType(1)
            setShadow(0)
            setTitleColor(ResourceHelper.getColor(R.color.black54))
            setTitleSize(ACTION_BAR_TITLE_SIZE)
        }
    }

    companion object {
        private const val ACTION_BAR_TITLE_SIZE = 12
    }
}
