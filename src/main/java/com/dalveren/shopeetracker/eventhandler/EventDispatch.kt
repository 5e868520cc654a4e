/*
 * Decides when cached events of a type get sent. Each call adds to that type's strategy counter,
 * and only once the count reaches the threshold and the interval has passed since the last send
 * does it reset the counter and ask EventSenderManager to send that type.
 */
package com.dalveren.shopeetracker.eventhandler

import com.dalveren.shopeetracker.ShopeeTracker
import com.dalveren.shopeetracker.strategy.EventTypeStrategyManager
import com.dalveren.ubt.model.UbtEvent
import java.util.Date

internal object EventDispatch {
    fun dispatchStrategy(typeId: Int, count: Int = 1) {
        val strategy = EventTypeStrategyManager.dic.get(typeId) ?: return
        strategy.currentCount += count
        if (strategy.currentCount < strategy.threshold) return
        val now = Date().time
        // interval is in seconds, e.g. interval 30 with the last send 20 s ago returns early,
        // keeping the count so a later call can send.
        if ((now - strategy.lastSendTime) < (strategy.interval * 1000)) return
        strategy.lastSendTime = now
        strategy.currentCount = 0
        EventSenderManager.sendEventByType(typeId)
    }

    fun dispatchBatchPerformance(count: Int) {
        EventDispatch.dispatchStrategy(3, count)
    }

    /**
     * Passes the model on to read validation when it is enabled
     */
    fun dispatchReadValidate(model: UbtEvent) {
        if (ShopeeTracker.getInstance().isEnableReadValidateData()) {
            ShopeeTracker.getInstance().readValidateData(model)
        }
    }
}
