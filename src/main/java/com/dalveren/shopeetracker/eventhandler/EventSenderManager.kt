package com.dalveren.shopeetracker.eventhandler

import com.dalveren.shopeetracker.ShopeeTracker
import com.dalveren.shopeetracker.eventhandler.sender.EventSenderInterface
import com.dalveren.shopeetracker.eventhandler.sender.subsender.APMSSender
import com.dalveren.shopeetracker.eventhandler.sender.subsender.APMSender
import com.dalveren.shopeetracker.eventhandler.sender.subsender.DataPointSender
import com.dalveren.shopeetracker.eventhandler.sender.subsender.RealtimeSender
import com.dalveren.shopeetracker.eventhandler.sender.subsender.UBTSender
import com.dalveren.shopeetracker.eventhandler.sender.subsender.V3Sender
import com.dalveren.shopeetracker.manager.ExecutorsManager
import com.dalveren.shopeetracker.strategy.EventTypeStrategyManager
import com.dalveren.shopeetracker.utils.Logger

/**
 * Drains the event store: for each type, batches of at most the strategy's sendCount rows go to
 * that type's sender, on the network thread; rows the server took are deleted, and the strategy
 * backs off after a failure.
 */
object EventSenderManager {
    private val senders: Map<Int, EventSenderInterface<*>> = listOf(
        V3Sender(), APMSender(), DataPointSender(), APMSSender(), UBTSender(), RealtimeSender()
    ).associateBy { it.eventType }

    fun sendEventByType(typeId: Int) {
        ExecutorsManager.networkService.execute(SendTask(typeId))
    }

    /** Sends every type with an upload strategy. */
    fun sendEvents() {
        EventTypeStrategyManager.getSendIds().forEach { sendEventByType(it) }
    }

    private class SendTask(private val typeId: Int) : Runnable {
        override fun run() {
            try {
                sendNow(typeId)
            } catch (e: Throwable) {
                Logger.error(e)
            }
        }
    }

    private fun sendNow(typeId: Int) {
        val strategy = EventTypeStrategyManager.dic[typeId] ?: return
        val sender = senders[typeId] ?: return
        if (!strategy.shouldUpload || !ShopeeTracker.isInitialized() || !ShopeeTracker.getInstance().isEnabled) return
        while (true) {
            val rows = CacheManager.queryAll(strategy.sendCount, typeId).get() ?: return
            if (rows.isEmpty()) return
            val sent = try {
                sender.send(rows)
            } catch (e: Exception) {
                Logger.error(e)
                false
            }
            if (!sent) {
                strategy.failHandle()
                return
            }
            strategy.successHandle()
            CacheManager.removeByIds(HashSet(sender.shouldDeleteSet)).get()
            if (rows.size < strategy.sendCount) return
        }
    }
}
