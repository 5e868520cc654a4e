package com.dalveren.app.ui.subaccount.data.network.processors

import com.dalveren.app.database.orm.bean.DBOrderDetail
import com.dalveren.app.domain.data.DataMapper
import com.dalveren.app.network.request.order.GetRefundsByOrdersRequest
import com.dalveren.app.network.request.order.GetSellerOrderListRequest
import com.dalveren.app.data.store.order.OrderStore
import com.dalveren.app.ui.subaccount.data.store.ManagedShopIdStore
import com.dalveren.app.util.NetworkEventBus
import com.dalveren.protocol.action.ResponseOrderList

class OrderListProcessor(
    private val eventBus: NetworkEventBus,
    private val orderStore: OrderStore,
    private val idStore: ManagedShopIdStore,
) {

    private fun ResponseOrderList.isSuccess(): Boolean = errcode == 0

    fun handleOrderListResponse(request: GetSellerOrderListRequest, response: ResponseOrderList) {

        if (!response.isSuccess()) {
            return
        }

        val orders = ArrayList<DBOrderDetail>()
        val orderIds = ArrayList<Long>()
        val pendingOrderIds = ArrayList<Long>()
        val requestRefundOrderIds = ArrayList<Long>()
        response.order?.asSequence()?.forEach { order ->
            if (order.status == 0) {
                pendingOrderIds.add(order.orderid)
                return@forEach
            }
            if (order.status == 5) {
                requestRefundOrderIds.add(order.orderid)
            }

            val info = response.info.firstOrNull { it.orderid == order.orderid }
            orders.add(
                    DBOrderDetail().apply {
                        DataMapper.fillDbOrderDetail(order, info, this)
                    }
            )
            orderIds.add(order.orderid)
        }
        if (!requestRefundOrderIds.isEmpty()) {
            val getRefundsByOrdersRequest = GetRefundsByOrdersRequest()
            getRefundsByOrdersRequest.setOrderIds(requestRefundOrderIds)
        }

        orderStore.removeOrders(pendingOrderIds)

        orderStore.saveOrders(orders)

        if (request.offset == 0) {
            idStore.setManagedShopIds(request.managedShopId, request.filterUserId, orderIds)
        } else {
            idStore.addManagedShopIds(request.managedShopId, request.filterUserId, orderIds)
        }

        eventBus.networkBus.saOrderListLoaded.apply {
            setData(request.filterUserId)
            post()
        }
    }

}
