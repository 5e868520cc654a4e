/*
 * Activity that hosts product selection in sub-account chat. injectComponent builds a chat
 * component and keeps it as the ChatView that get() returns; ProductListLayout reaches it through
 * Provider2 to inject itself, and get() throws until injectComponent has run. onCreateContent
 * installs a ProductSelectionView for itemType and region, the action bar gets a search action,
 * and a page view is tracked once per launch. The companion holds a process-wide item map whose
 * size sets the send button.
 */
package com.dalveren.app.ui.subaccount.ui.chatroom.product

import android.os.Bundle
import com.dalveren.app.activity.ActivityModule
import com.dalveren.app.appuser.UserComponent
import com.dalveren.app.data.viewmodel.ItemDetail
import com.dalveren.app.react.ReactApplication
import com.dalveren.app.ui.actionbar.ActionBarController
import com.dalveren.app.ui.base.EventBusActivity
import com.dalveren.app.ui.chat.ChatComponentImpl
import com.dalveren.app.ui.chat.ChatView
import com.dalveren.app.ui.subaccount.ui.base.SubaccountChatTracker
import com.dalveren.app.util.Provider2
import com.dalveren.co.R

open class SubAccountProductActivity : EventBusActivity(), Provider2<ChatView> {

    @JvmField
    var itemType: Int = 0

    @JvmField
    var region: String = "CO"

    private lateinit var mComponent: ChatView

    override fun get() = mComponent

    override fun injectComponent(userComponent: UserComponent) {
        mComponent = ChatComponentImpl.builder()
            .reactComponent(ReactApplication.get().getReactComponent())
            .activity(ActivityModule(this))
            .build()
        mComponent.inject(this)
    }

    override fun onStart() {
        super.onStart()

        // The launching flag is cleared first, so later onStart calls, such as returning from the
        // background, do not track again.
        if (isLaunchingActivity()) {
            setLaunchingActivity(false)
            SubaccountChatTracker.trackPageView("subacc_chat_products")
        }
    }

    override fun onCreateContent(savedInstanceState: Bundle?) {
        setMainView(ProductSelectionView.create(this, itemType, region))
    }

    override fun configureActionBar(builder: ActionBarController.ActionBarConfig) {
        builder.setType(1)
        builder.setTitle(R.string.sp_label_products)
        builder.setStyle(0)
        builder.addAction(SearchAction())
    }

    /**
     * A click records the search-bar event and then opens the action bar's search.
     */
    private inner class SearchAction : ActionBarController.ActionBarItem("ACTIVITY_SEARCH_PRODUCT", R.drawable.com_ixtefen_shopee_ic_search) {
        override fun onClick() {
            SubaccountChatTracker.trackProductSearchBarClick()
            actionBarController.openSearch()
        }
    }

    override fun getScreenName(): String {
        return "sub_account_chat_products"
    }

    companion object {

        /**
         * One map shared by every instance for the life of the process; nothing here clears it.
         */
        private val itemDetailCache = HashMap<Long, ItemDetail>()

        /**
         * Returns the same map, not a copy, so callers can change it.
         */
        val itemCache: HashMap<Long, ItemDetail>
            get() = itemDetailCache
    }
}
