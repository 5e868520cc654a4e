package com.dalveren.app.ui.subaccount.ui.chatroom.order

import com.dalveren.app.data.viewmodel.OrderDetail

/** What OrderListPresenter asks of the agent room's order list (OrderListLayout). */
interface OrderListView {
    fun showOrders(items: List<OrderDetail>)

    /** Every order is shown: paging stops. */
    fun disableLoadMore()

    fun enableLoadMore()
}
