/*
 * Hosts the order selection screen and carries the chosen order back to its caller.
 * injectComponent builds the ChatView component and injects this activity, and get returns that
 * component so child views can inject through Provider2. onCreateContent passes the four public
 * fields to OrderSelectionListView.create and sets the result as the main view.
 */
package com.dalveren.app.ui.subaccount.ui.chatroom.order

import android.os.Bundle
import android.view.View
import com.dalveren.app.activity.ActivityModule
import com.dalveren.app.appuser.UserComponent
import com.dalveren.app.data.viewmodel.OrderDetail
import com.dalveren.app.react.ReactApplication
import com.dalveren.app.ui.actionbar.ActionBarController
import com.dalveren.app.ui.base.BaseActivity2
import com.dalveren.app.ui.chat.ChatComponentImpl
import com.dalveren.app.ui.chat.ChatView
import com.dalveren.app.util.Provider2
import com.dalveren.co.R

open class SubAccountChatOrdersActivity : BaseActivity2(), Provider2<ChatView> {

    /**
     * JvmField exposes these as plain Java fields with no getters or setters.
     */
    @JvmField
    var orderId = 0L

    @JvmField
    var type = 0

    @JvmField
    var status = 0

    @JvmField
    var source = 0

    private lateinit var mComponent: ChatView

    companion object {

        /**
         * Static, so the value outlives this activity and stays until it is overwritten or set to
         * null.
         */
        private var selectedOrder: OrderDetail? = null
        fun getSelectedOrder(): OrderDetail? {
            return selectedOrder
        }
        fun setSelectedOrder(orderDetail: OrderDetail?) {
            selectedOrder = orderDetail
        }
    }

    override fun onCreateContent(savedInstanceState: Bundle?) {
        val createView: View = OrderSelectionListView.create(this, orderId, type, status, source)
        setMainView(createView)
    }

    /**
     * mComponent is lateinit, so a call before injectComponent throws.
     */
    override fun get(): ChatView {
        return mComponent
    }

    override fun injectComponent(userComponent: UserComponent) {
        val builder: ChatComponentImpl.Builder = ChatComponentImpl.builder()
        builder.reactComponent(ReactApplication.get().getComponent())
        builder.activity(ActivityModule(this))
        mComponent = builder.build()
        // The component must be assigned before inject so that injected code calling get finds it.
        mComponent.inject(this)
    }

    override fun configureActionBar(builder: ActionBarController.ActionBarConfig) {
        builder.setType(1)
        builder.setTitle(R.string.sp_label_orders)
        builder.setStyle(0)
    }

    override fun getPageName(): String {
        return "sub_account_chat_orders"
    }
}
