/*
 * Keeps the list of food-order cards in foodStatusData current while the bar is shown.
 * filterFoodData stamps each card and drops orders already dismissed. Each countdown tick
 * recomputes the remaining minutes from estimate_delivered_duration and update_eta, removes
 * cancelled or delivered orders that have expired, and asks the endpoint again when an order nears
 * the five-minute or one-minute mark. Pushed events replace the matching card in place, with
 * cancelled orders grouped at an existing cancelled card's position or at the end. removedItems
 * records removed order ids so that a later filter pass does not show them again.
 */
package com.dalveren.app.ui.home.native_home.cell.virtualview

import android.text.TextUtils
import android.view.View
import com.ixtefen.andriod.appkit.eventbus.EventHandlerFactory
import com.ixtefen.android.appkit.eventbus.EventBusRegistration
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.ui.home.native_home.engine.DSLDataLoader
import com.dalveren.app.ui.home.native_home.engine.insertTo
import com.dalveren.app.ui.home.native_home.tracker.FoodyStatusBarTracker
import com.dalveren.app.ui.home.native_home.tracker.HomeTracker2
import com.dalveren.app.util.DynamicResourceUtils
import com.dalveren.co.R
import com.dalveren.leego.eventbus.Event
import com.dalveren.leego.structure.BaseCell
import org.json.JSONObject

class FoodOrderStatusCell2 : FoodOrderStatusBase() {

    companion object {
        //订单状态常量定义
        // 初始状态
        const val ORDER_CREATED = 0
        // 订单已支付
        const val ORDER_PAID = 200
        const val ORDER_APPROVED = 100
        // 已被商家接单
        const val ORDER_MERCHANT_CONFIRMED = 300
        const val ORDER_DRIVER_ACCEPTED = 410
        // 骑手已到达商家
        const val ORDER_DRIVER_ARRIVED_STORE = 420
        // 骑手已接取货物
        const val ORDER_DRIVER_PICKED_UP = 430
        // 骑手再次确认
        const val ORDER_DRIVER_RECONFIRMED = 425
        // 订单已送达
        const val ORDER_DELIVERED = 440
        // 订单已完成
        const val ORDER_COMPLETED = 800
        const val ORDER_CANCELING = 900
        const val ORDER_CANCELED = 910

        /**
         * Builds a map from lang to value out of the titles array and returns the entry for the
         * device language. If there is none it falls back to "en", then to an empty string. For
         * titles [{en:"A"},{vi:"B"}], language "vi" gives "B" and language "th" gives "A". A
         * repeated lang keeps its last value.
         */
        fun getTitle(data: JSONObject): String {
            val langMap = linkedMapOf<String, String>()
            val lang = ShopeeApplication.get().component.deviceStore().getLanguage()
            val titles = data.optJSONArray("titles")
            if (titles != null) {
                for (i in 0 until titles.length()) {
                    val title = titles.optJSONObject(i)
                    if (title != null) {
                        val key = title.optString("lang")
                        val value = title.optString("value")
                        langMap[key] = value
                    }
                }
            }
            return if (langMap.containsKey(lang)) {
                langMap[lang].toString()
            } else {
                langMap["en"] ?: ""
            }
        }

        /**
         * Only the statuses from merchant-confirmed through picked-up show the ETA. Created, paid,
         * approved, delivered, completed, cancelling, cancelled and any unknown code all give
         * "gone".
         */
        fun getEtaInfoVisible(status: Int): String {
            return when (status) {
                ORDER_MERCHANT_CONFIRMED,
                ORDER_DRIVER_ACCEPTED,
                ORDER_DRIVER_ARRIVED_STORE,
                ORDER_DRIVER_RECONFIRMED,
                ORDER_DRIVER_PICKED_UP -> "visible"
                else -> "gone"
            }
        }
    }

    /**
     * Registered in postBindView and unregistered in unBindView.
     */
    private val eventHandler: EventBusRegistration = EventHandlerFactory.forFoodOrderStatusCell2(this)

    /**
     * Edits the array in place. Each card is stamped with the current sessionID. Cards whose
     * order_id is in removedItems are removed, and i steps back so the element that shifts into
     * slot i is not skipped. The remaining cards get a fresh ETA visibility and update_eta. Null
     * entries are left where they are.
     */
    override fun filterFoodData() {
        //根据规则对列表进行刷选
        foodStatusData?.run {
            var i = 0
            while (i < this.length()) {
                val item = this.optJSONObject(i)
                if (item != null) {
                    item.put("session_id", this@FoodOrderStatusCell2.sessionID)
                    val orderID = item.optString("order_id")
                    if (removedItems.contains(orderID)) {
                        this.remove(i)
                        i--
                        continue
                    } else {
                        updateEtaVisible(item)
                    }
                }
                i++
            }
        }
    }

    /**
     * Every non-null card gets _flag_invalidate_ set. Expired cards are removed and their ids
     * remembered. The bar is redrawn only when a removal, a minute change or the switch to
     * arriving has occurred.
     */
    override fun onCountDown() {
        val dataList = foodStatusData ?: return
        var needUpdateList = false
        var i = 0
        while (i < dataList.length()) {
            //时间到后逻辑，已完成/已取消超时直接remove,
            val item = dataList.optJSONObject(i)
            if (item == null) {
                i++
                continue
            }
            item.put("_flag_invalidate_", true)
            if (removeDeliveredAndCanceled(item)) {
                val orderID = item.optString("order_id")
                if (!TextUtils.isEmpty(orderID)) {
                    removedItems.add(orderID)
                }
                dataList.remove(i)
                i--
                needUpdateList = true
                continue
            } else {
                // For example, a duration of 900 s with update_eta set 200 s ago gives 700 s, and
                // floor(700 / 60) gives 11 minutes.
                val remainingSeconds =
                    item.optInt("estimate_delivered_duration") -
                            (System.currentTimeMillis() - item.optLong("update_eta")) / 1000
                var timeRemainingMin = Math.floor(remainingSeconds / 60.0).toInt()
                if (TextUtils.equals(item.optString("eta_info_visible"), "visible")) {
                    //eta_mins has changed
                    if (item.optInt("timeremaining_min") != timeRemainingMin) {
                        needUpdateList = true
                    }
                    // The window is one countdownInterval wide, so each mark triggers on a single
                    // tick. With an interval of 5, the window covers 296 to 300 s and 56 to 60 s.
                    if (remainingSeconds <= 300 && remainingSeconds > (300 - this.countdownInterval)
                        || remainingSeconds <= 60 && remainingSeconds > (60 - this.countdownInterval)
                    ) {
                        refreshFoodDataByAPI(item, timeRemainingMin)
                    }
                    // The displayed minutes never go below 1. The request check above has already
                    // used the unclamped value.
                    if (timeRemainingMin < 1) {
                        timeRemainingMin = 1
                    }
                    item.put("timeremaining_min", timeRemainingMin)

                    // Below 60 s the card switches to the arriving title and the ETA is hidden.
                    // Later ticks then skip this branch for that card.
                    if (remainingSeconds < 60) {
                        updateToArriving(item)
                        needUpdateList = true
                    }
                }
            }
            i++
        }
        if (needUpdateList) {
            refreshFoodBar()
        }
        // Once every card has been removed, the popup state is checked again.
        if(dataList.length()==0){
            //隐藏入口
            checkPopupFoodBar()
        }
    }

    override fun onHomeTabChanged(event: Event) {
        //nothing
    }

    override fun onScrollerChanged() {
        //nothing
    }

    /**
     * Replace the matching order in the displayed list with the updated order from the event
     */
    fun onFoodOrderStatusDataUpdate(eventJSONString: String) {
        // Normalises the pushed order through getOrderData. It then records the first local card
        // with the same non-empty order_id and the first card already in ORDER_CANCELED. Any
        // exception, such as unparsable JSON, is swallowed.
        try {
            val item = JSONObject(eventJSONString).optJSONObject("order") ?: return
            val orderData = getOrderData(item)

            foodStatusData?.run {
                var updateIndex = -1
                var orderID: String?
                var foundCancelIndex = -1
                val totalCount = this.length()
                for (i in 0 until totalCount) {
                    orderID = this.optJSONObject(i)?.optString("order_id")
                    val orderStatus = this.optJSONObject(i)?.optInt("order_status") ?: 0
                    val matchLocal = TextUtils.isEmpty(orderID) == false && TextUtils.equals(orderID, orderData.optString("order_id"))
                    if (matchLocal && updateIndex == -1) {
                        updateIndex = i
                    }
                    if (orderStatus == ORDER_CANCELED && foundCancelIndex == -1) {
                        foundCancelIndex = i
                    }
                }
                if (updateIndex == -1) {
                    //当前卡片没显示，不处理
                    return
                }
                // The old card is removed before reinsertion. A cancelled order goes to the first
                // cancelled card's index through insertTo, or is appended when no cancelled card
                // exists. Any other status goes back to its former index.
                this.remove(updateIndex)
                //已取消放在终结位置
                if (orderData.optInt("order_status") == ORDER_CANCELED) {
                    if (foundCancelIndex == -1) {
                        this.put(orderData)
                    } else {
                        insertTo(foundCancelIndex, orderData)
                    }
                } else {
                    insertTo(updateIndex, orderData)
                }
                refreshFoodBar()
            }
        } catch (excp: Exception) {
            //nothing
        }
    }

    /**
     * 增加每个本地data的update_eta属性，在进行倒计时刷新时，直接使用
     */
    private fun getOrderData(orderJson: JSONObject): JSONObject {
        // Mutates and returns the same object, adding the fields the item template reads. The
        // order of steps matters.
        orderJson.put("title", getTitle(orderJson))
        orderJson.put("type", "food_order_status_item2")
        updateEtaVisible(orderJson)
        orderJson.put("eta_title_text", DynamicResourceUtils.getInstance().getString("sp_label_food_bar_eta_title", R.string.sp_label_food_bar_eta_title))
        orderJson.put("eta_title_textsize", 12)
        orderJson.put("eta_mins_text", DynamicResourceUtils.getInstance().getString("sp_label_food_bar_eta_min", R.string.sp_label_food_bar_eta_min))
        orderJson.put("close_image", "res://drawable?name=ic_food_order_status_close")
        orderJson.put("session_id", this@FoodOrderStatusCell2.sessionID)
        orderJson.put("_flag_invalidate_", true)
        // updateEtaVisible has just set update_eta to now, so this is in effect
        // estimate_delivered_duration. For example, 900 s gives 15 minutes.
        val remainingSeconds =
            orderJson.optInt("estimate_delivered_duration") -
                    (System.currentTimeMillis() - orderJson.optLong("update_eta")) / 1000
        val etaMin = Math.floor(remainingSeconds / 60.0).toInt()
        orderJson.put("timeremaining_min", etaMin)
        return orderJson
    }

    /**
     * Request the food order status data from the API and compare the returned eta minutes with the local ones
     */
    private fun refreshFoodDataByAPI(orderJson: JSONObject, timeminutes: Int) {
        // A missing orderRequestTime reads as 0, so the first call passes. Later calls within 30 s
        // of the stored time return without requesting.
        val preRequestTime = orderJson.optLong("orderRequestTime")
        val timeInterval = System.currentTimeMillis() - preRequestTime
        //last refresh  time must be over half minute
        if (timeInterval <= 30000) {
            return
        }
        //skip one refresh if the previous response returned the same minutes
        val flagKey = String.format("disable_req_%d", timeminutes)
        if (orderJson.optBoolean(flagKey)) {
            orderJson.put(String.format("disable_req_%d", timeminutes), false)
        } else {
            //更新request time，避免单个请求阻碍
            orderJson.put("orderRequestTime", System.currentTimeMillis())
            // The callback walks items[0].data looking for this order's id. A missing level ends
            // it quietly, and so does any exception.
            DSLDataLoader.refreshComponent(
                "food_order_status",
                "endpoint1",
                null,
                true
            ) { dynamicData, _ ->
                try {
                    val items = dynamicData?.optJSONArray("items") ?: return@refreshComponent
                    val item = items.optJSONObject(0) ?: return@refreshComponent
                    val data = item.optJSONArray("data") ?: return@refreshComponent
                    val orderID = orderJson.optString("order_id")
                    //对比order_id匹配对应的items
                    for (i in 0 until data.length()) {
                        val refreshItem = data.optJSONObject(i) ?: continue
                        val foundOrderID = refreshItem.optString("order_id")
                        if (TextUtils.isEmpty(orderID) == false && TextUtils.equals(orderID, foundOrderID)) {
                            orderJson.put(
                                flagKey,
                                timeminutes == Math.floor(refreshItem.optInt("estimate_delivered_duration") / 60.0).toInt()
                            )
                            break
                        }
                    }
                } catch (excp: Exception) {

                }
            }
        }
    }

    /**
     * Check to remove the card based on the order status
     * ORDER_CANCELED: if the time elapsed after canceled larger than 30 mins
     * ORDER_DELIVERED: if the time elapsed after the delivered larger than 180 mins
     */
    private fun removeDeliveredAndCanceled(orderJson: JSONObject): Boolean {
        // Cancelled orders expire 30 minutes (1,800,000 ms) after cancel_time, and delivered
        // orders 180 minutes after delivery_complete_time. A missing time reads as 0 and so counts
        // as expired. Each expiry sends a disappear impression. Other statuses never expire here.
        if (orderJson.optInt("order_status") == ORDER_CANCELED) {
            val cancelElapsedTime = System.currentTimeMillis() - orderJson.optLong("cancel_time")
            if (cancelElapsedTime > 30 * 60 * 1000) {
                //remove
                HomeTracker2.trackImpression(FoodyStatusBarTracker.buildDisappearJson(this.sessionID))
                return true
            }
        }
        if (orderJson.optInt("order_status") == ORDER_DELIVERED) {
            val deliveryElapsedTime = System.currentTimeMillis() - orderJson.optLong("delivery_complete_time")
            if (deliveryElapsedTime > 180 * 60 * 1000) {
                //completed over 3 hours
                HomeTracker2.trackImpression(FoodyStatusBarTracker.buildDisappearJson(this.sessionID))
                return true
            }
        }
        return false
    }

    /**
     * 保存eta显示状态和update时间
     */
    private fun updateEtaVisible(orderJson: JSONObject, saveVisible: String = "") {
        // An empty saveVisible means the value is derived from order_status. Every call resets
        // update_eta to now, which becomes the new baseline for the countdown arithmetic.
        // eta_content_width is written only once foodScrollerView exists.
        var visible = saveVisible
        if (TextUtils.isEmpty(visible)) {
            visible = getEtaInfoVisible(orderJson.optInt("order_status"))
        }
        orderJson.put("eta_info_visible", visible)
        orderJson.put("update_eta", System.currentTimeMillis())
        if (foodScrollerView != null) {
            orderJson.put("eta_content_width", if (TextUtils.equals("visible", visible)) "auto" else "0")
        }
    }

    /**
     * Set the title to the arriving text and hide the eta
     */
    private fun updateToArriving(orderJson: JSONObject) {
        // The "gone" visibility means onCountDown stops recomputing minutes for this card.
        orderJson.put("title", DynamicResourceUtils.getInstance().getString("sp_label_food_bar_title_arriving", R.string.sp_label_food_bar_title_arriving))
        updateEtaVisible(orderJson, "gone")
    }

    override fun postBindView(cell: BaseCell<*>, view: View) {
        super<FoodOrderStatusBase>.postBindView(cell, view)
        // Paired with unregister in unBindView.
        eventHandler.register()
    }

    override fun unBindView(cell: BaseCell<*>, view: View) {
        super<FoodOrderStatusBase>.unBindView(cell, view)
        eventHandler.unregister()
    }
}
