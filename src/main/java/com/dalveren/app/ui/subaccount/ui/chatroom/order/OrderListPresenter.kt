/*
 * Keeps paging and batching state for the sub-account order list and drives an OrderListView. init
 * stores the two ids, asks the interactor for the list and prepares a first page request;
 * onLoadMore advances the offset by one page of 20. Results arrive in onOrdersLoaded, which
 * filters them and toggles load-more on the view. Order ids added through the three add methods
 * are debounced for 500 ms into one FetchOrdersTask. The event bus handle is registered in onInit
 * and released in onDestroy, together with any pending task.
 */
package com.dalveren.app.ui.subaccount.ui.chatroom.order

import com.ixtefen.android.appkit.thread.ThreadExecutors
import com.ixtefen.andriod.appkit.eventbus.EventHandlerFactory
import com.dalveren.app.manager.TransientCache
import com.dalveren.app.network.request.order.GetCheckoutRequest
import com.dalveren.app.network.request.order.GetSellerOrderListRequest
import com.dalveren.app.ui.base.BasePresenter2
import com.dalveren.app.ui.common.EndlessScrollHelper
import com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer.GetOrderListForXXInteractor

class OrderListPresenter constructor(
    private val interactor: GetOrderListForXXInteractor
) : BasePresenter2<OrderListView>(), EndlessScrollHelper.LoadMoreListener {

    private val eventBusHandle = EventHandlerFactory.forSubAccountOrderListPresenter(this)
    private var shopId = 0
    private var orderId = 0
    private var offset = 0
    private var totalCount = 0
    private var refreshTask: FetchOrdersTask? = null
    /**
     * Ids collected since the last task run; the task clears them after use.
     */
    private val orderIds = mutableListOf<Long>()

    override fun onInit() {
        eventBusHandle.register()
    }

    override fun onDestroy() {
        eventBusHandle.unregister()
        cancelRefresh()
    }

    fun refresh() {
        requestOrders(false)
    }

    private fun requestOrders(isFromOrderUpdatedPush: Boolean) {
        interactor.fetchOrderList(shopId, orderId, isFromOrderUpdatedPush)
    }

    fun addOrderIdToBatch(orderId: Long) {
        orderIds.add(orderId)
        scheduleRefresh()
    }

    /**
     * Each call cancels the pending task, so three ids added within 500 ms lead to a single run
     * carrying all three.
     */
    private fun scheduleRefresh() {
        cancelRefresh()
        refreshTask = FetchOrdersTask()
        ThreadExecutors.getInstance().postDelayed(refreshTask, 500)
    }

    private fun cancelRefresh() {
        refreshTask?.let {
            ThreadExecutors.getInstance().cancel(it)
        }
        refreshTask = null
    }

    /**
     * Same behavior as addOrderIdToBatch and addOrderIdToList.
     */
    fun addOrderIdToQueue(orderId: Long) {
        orderIds.add(orderId)
        scheduleRefresh()
    }

    fun addOrderIdToList(orderId: Long) {
        orderIds.add(orderId)
        scheduleRefresh()
    }

    fun onOrdersLoaded(data: GetOrderListForXXInteractor.Result) {
        // Results for a different id, or with no list, are ignored.
        if (data.userId == orderId && data.orderList != null) {
            // The copy keeps later changes to the result list out of the adapter.
            val copy = ArrayList(data.orderList)
            view.showOrders(copy)
            // totalCount is 0 until the first onLoadMore, so load-more stays enabled until then;
            // with totalCount 21, a list of 20 disables it.
            if (copy.size + 1 == totalCount) {
                view.disableLoadMore()
            } else {
                view.enableLoadMore()
            }
        }
    }

    fun onOrderUpdated(orderId: Int) {
        if (this.orderId == orderId) {
            requestOrders(true)
        }
    }

    private fun loadOrders() {
        // Skipped while either id is still 0 or negative, as it is before init.
        if (shopId > 0 && orderId > 0) {
            val request =
                GetSellerOrderListRequest()
            TransientCache.getInstance().putRequest(request)
            request.setListParamsWithShop(shopId, orderId, offset, 20)
        }
    }

    fun init(shopId: Int, orderId: Int) {
        this.shopId = shopId
        this.orderId = orderId
        requestOrders(false)
        loadOrders()
    }

    override fun onLoadMore(totalCount: Int) {
        this.totalCount = totalCount
        // The offset grows by 20 per call, so after two calls the request starts at 40.
        offset += 20
        loadOrders()
    }

    inner class FetchOrdersTask : Runnable {
        override fun run() {
            GetCheckoutRequest()
                .setCheckoutParams(shopId, orderIds.toList())
            orderIds.clear()
        }
    }
}
