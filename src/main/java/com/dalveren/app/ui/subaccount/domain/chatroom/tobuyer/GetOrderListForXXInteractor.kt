/*
 * Assembles the order list shown in a sub-account chat for one user and one managed shop.
 * doInBackground loads the stored orders and builds an OrderDetail for each one. It fills in the
 * buyer, the first item snapshot, the checkout and the rating flag from local stores, and queues
 * network requests for users, snapshots and checkouts that are not stored locally. fetchOrderList
 * always runs with needsSync false and no probe. fetchOrderListFromServer always runs with
 * needsSync true and passes the probe and server-trigger flags on into the Result. onResult always
 * posts to the order-list event, and also posts to the probe event when isProbe is set.
 */
package com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer

import com.dalveren.app.data.store.ChatBadgeStore2
import com.dalveren.app.data.store.ChatCacheStore
import com.dalveren.app.data.store.ChatDraftStore
import com.dalveren.app.data.store.ItemStore
import com.dalveren.app.data.store.OrderRateStore
import com.dalveren.app.data.store.SettingConfigStore
import com.dalveren.app.data.store.order.OrderStore
import com.dalveren.app.data.store.order.ReturnStore
import com.dalveren.app.data.store.mapper.ItemSnapshotMapper
import com.dalveren.app.data.viewmodel.CheckoutItem
import com.dalveren.app.data.viewmodel.OrderDetail
import com.dalveren.app.domain.data.DataMapper
import com.dalveren.app.domain.interactor.base.BaseSingleResultInteractor
import com.dalveren.app.network.request.SnapshotRequest
import com.dalveren.app.network.request.UserInfoRequest
import com.dalveren.app.network.request.order.GetCheckoutRequest
import com.dalveren.app.ui.subaccount.data.store.ManagedShopIdStore
import com.dalveren.app.util.ListUtils
import com.dalveren.app.util.NetworkEventBus

/**
 * To get order list for buyer or for seller
 */
class GetOrderListForXXInteractor(
    eventBus: NetworkEventBus,
    private val userStore: ChatBadgeStore2,
    private val orderStore: OrderStore,
    private val checkoutStore: ChatCacheStore,
    returnStore: ReturnStore,
    private val settingConfigStore: SettingConfigStore,
    private val orderIdStore: ManagedShopIdStore,
    private val itemStore: ItemStore,
    private val modelStore: ChatDraftStore,
    private val ratingStore: OrderRateStore
) : BaseSingleResultInteractor<GetOrderListForXXInteractor.GetOrderListParams, GetOrderListForXXInteractor.Result>(eventBus) {

    /**
     * The order ids come from orderIdStore.getManagedShopIds, called with the managed shop and the
     * user. When orderStore.getOrders returns null, the Result carries a null orderList, not an
     * empty one.
     */
    override fun doInBackground(data: GetOrderListParams): Result {
        val ids = orderIdStore.getManagedShopIds(data.managedShopId, data.userId)
        val dbOrders = orderStore.getOrders(ids)

        val allOrders = ArrayList<OrderDetail>()
        val resultOrders = if (dbOrders != null) {
            ArrayList<OrderDetail>().apply {
                // The orders are walked through asReversed, so the output list is in the reverse
                // of the store's order. For example, stored orders [A, B, C] come out as [C, B,
                // A].
                val unknownUserList = mutableListOf<Int>()
                val unknownCheckoutList = mutableListOf<Long>()

                // Fill details into orders
                dbOrders.asReversed().forEach { dbOrder ->
                    val result = OrderDetail()
                    // An unknown buyer is still passed to the mapper as null, and its id is kept
                    // for a single batched user fetch after the loop.
                    val buyer = userStore.getUserInfo(dbOrder.userId)
                    if (buyer == null) {
                        unknownUserList.add(dbOrder.userId)
                    }

                    // The last argument is true when the order belongs to the managed shop itself.
                    // For example, with managedShopId 7 and dbOrder.shopId 7 it is true, and for
                    // any other shop it is false.
                    DataMapper.fillOrderDetailWithUserAndSelling(
                        dbOrder,
                        buyer,
                        result,
                        data.managedShopId == dbOrder.shopId
                    )

                    // Fill first snapshot info
                    val snapshotId = result.getFirstItemSnapshotId()
                    // With a positive snapshot id, a stored snapshot is mapped into the result. A
                    // missing one triggers a fetch for this order alone, whatever needsSync is,
                    // and leaves the snapshot fields unfilled. An id of 0 or below maps a null
                    // snapshot.
                    if (snapshotId > 0) {
                        val snapshot = itemStore.getItemSnapshot(snapshotId)
                        if (snapshot == null) {
                            SnapshotRequest().fetchSnapshot(
                                dbOrder.shopId,
                                snapshotId
                            )
                        } else {
                            ItemSnapshotMapper.fillFromSnapshot(
                                snapshot,
                                modelStore,
                                result
                            )
                        }
                    } else {
                        ItemSnapshotMapper.fillFromSnapshot(
                            null,
                            modelStore,
                            result
                        )
                    }

                    // Fill checkout info
                    if (result.getCheckoutId() > 0) {
                        // The checkout is looked up only for a positive checkout id. A missing
                        // checkout is collected for a batched request, and result.checkoutItem
                        // stays unset.
                        val checkout = checkoutStore.getCheckoutItem(result.getCheckoutId())
                        if (checkout == null) {
                            unknownCheckoutList.add(
                                result.getCheckoutId()
                            )
                        } else {
                            val vmCheckout = CheckoutItem()
                            // The checkout is mapped with a null second argument, an empty list,
                            // and the current changePaymentOption setting from settingConfigStore.
                            DataMapper.fillCheckoutItem(
                                checkout,
                                null,
                                emptyList(),
                                settingConfigStore.changePaymentOption,
                                vmCheckout
                            )
                            result.checkoutItem = vmCheckout
                        }
                    }

                    // Fill rating info
                    var showRating = -1
                    // showRating stays -1 unless the order is complete, is not a selling order,
                    // and ratingStore says the rating should be shown. Only then does it take the
                    // type from getShowRatingType.
                    if (result.isComplete() && !result.isSelling()) {
                        if (ratingStore.shouldShowRating(
                                result.getOrderId()
                            )
                        ) {
                            showRating =
                                ratingStore.getShowRatingType()
                        }
                    }
                    result.showRating = showRating
                    // Every order built here is marked as read.
                    result.setUnread(false)
                    add(result)
                }

                // Fetch missing user and checkout info
                if (unknownUserList.size > 0) {
                    // Unknown users are fetched whatever needsSync is, while unknown checkouts are
                    // fetched only when needsSync is true.
                    UserInfoRequest().fetchUserInfos(unknownUserList)
                }
                if (!ListUtils.isNullOrEmpty(unknownCheckoutList) && data.needsSync) {
                    GetCheckoutRequest().setCheckoutParams(
                        data.managedShopId,
                        unknownCheckoutList
                    )
                }
            }
        } else {
            null
        }

        if (resultOrders != null) {
            allOrders.addAll(resultOrders)
        }

        // resultOrders is returned as built, so a null store result reaches the listeners as a
        // null orderList.
        return Result(data.userId, data.managedShopId, resultOrders, data.isServerTrigger, data.isProbe)
    }

    override fun onResult(result: Result) {
        val orderListEvent = eventBus.networkBus.subAccountOrderListLoaded
        orderListEvent.b(result)
        orderListEvent.a()
        // Probe results go to both events, with the order-list event posted first.
        if (result.isProbe) {
            val probeEvent = eventBus.networkBus.subAccountOrderListProbeLoaded
            probeEvent.b(result)
            probeEvent.a()
        }
    }

    fun fetchOrderList(managedShopId: Int, userId: Int, needsSync: Boolean) {
        // The list is built from local data only. needsSync is fixed to false here, so checkouts
        // missing from the local store are not requested.
        execute(GetOrderListParams(managedShopId, userId, false, false, needsSync))
    }

    fun fetchOrderListFromServer(
        managedShopId: Int,
        userId: Int,
        isProbe: Boolean,
        isServerTrigger: Boolean
    ) {
        execute(GetOrderListParams(managedShopId, userId, isProbe, isServerTrigger, true))
    }

    /**
     * The request key joins the tag with userId, isProbe and isServerTrigger, but not
     * managedShopId. For example, userId 5 with a probe that is not server-triggered gives
     * "SAGetOrderListForXXInteractor5truefalse".
     */
    class GetOrderListParams(
        val managedShopId: Int,
        val userId: Int,
        val isProbe: Boolean,
        val isServerTrigger: Boolean,
        val needsSync: Boolean
    ) : BaseSingleResultInteractor.SingleRequest(
        "SAGetOrderListForXXInteractor" + userId + isProbe + isServerTrigger,
        "use_case",
        500,
        true
    )

    data class Result(
        val userId: Int,
        val managedShopId: Int,
        val orderList: List<OrderDetail>?,
        val isServerTrigger: Boolean,
        val isProbe: Boolean
    )
}
