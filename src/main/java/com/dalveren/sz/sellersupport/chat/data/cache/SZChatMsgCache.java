/*
 * Keeps process-wide, thread-safe in-memory caches for chat message data: voucher responses keyed
 * by string, shopping-cart item lists and order-reminder info keyed by long ids, each paired with
 * a map of refresh states. Callers read and write the maps directly through the static accessors.
 * The three get...RefreshState helpers turn a missing entry into STATE_NONE. The cache itself
 * never writes a state, so every transition between the STATE_ values is up to the callers.
 */
package com.dalveren.sz.sellersupport.chat.data.cache;

import com.dalveren.sz.sellersupport.chat.data.entity.GetVoucherResponseEntity;
import com.dalveren.sz.sellersupport.chat.data.entity.OrderInfoEntity;
import com.dalveren.sz.sellersupport.chat.data.entity.ProductItemEntity;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class SZChatMsgCache {

    /**
     * The maps sit in a nested holder, so they are built only when an accessor first touches it;
     * the JVM's class initialization makes that creation happen once, even across threads.
     */
    private static class SingleInstance {

        static final ConcurrentHashMap<String, GetVoucherResponseEntity> voucherEntityCache = new ConcurrentHashMap<>();
        static final ConcurrentHashMap<Long, Integer> voucherRefreshCache = new ConcurrentHashMap<>();
        static final ConcurrentHashMap<Long, List<ProductItemEntity>> shoppingCartEntityCache = new ConcurrentHashMap<>();
        static final ConcurrentHashMap<Long, Integer> shoppingCartRefreshCache = new ConcurrentHashMap<>();
        static final ConcurrentHashMap<Long, OrderInfoEntity> orderReminderEntityCache = new ConcurrentHashMap<>();
        static final ConcurrentHashMap<Long, Integer> orderReminderRefreshCache = new ConcurrentHashMap<>();
    }

    /**
     * Values stored in the three refresh-state maps; STATE_NONE is also what the getters report
     * for an id with no entry.
     */
    public static final int STATE_NONE = 0;
    public static final int STATE_REFRESHING = 1;
    public static final int STATE_SHOW_RETRY = 2;
    public static final int STATE_REFRESHED = 3;
    public static final int STATE_FAILED = 4;

    public static ConcurrentHashMap<String, GetVoucherResponseEntity> voucherEntityCache() {
        return SingleInstance.voucherEntityCache;
    }

    public static ConcurrentHashMap<Long, Integer> voucherRefreshCache() {
        return SingleInstance.voucherRefreshCache;
    }

    /**
     * Reading into an Integer and checking for null avoids an unboxing NullPointerException for an
     * unknown id. An id never recorded and one stored as 0 both read as STATE_NONE.
     */
    public static int getVoucherRefreshState(long platFormId) {
        Integer state = voucherRefreshCache().get(platFormId);
        return state == null ? STATE_NONE : state;
    }

    public static ConcurrentHashMap<Long, List<ProductItemEntity>> shoppingCartEntityCache() {
        return SingleInstance.shoppingCartEntityCache;
    }

    public static ConcurrentHashMap<Long, Integer> shoppingCartRefreshCache() {
        return SingleInstance.shoppingCartRefreshCache;
    }

    /**
     * Same lookup as the voucher state, against the shopping-cart state map.
     */
    public static int getShoppingCartRefreshState(long platFromId) {
        Integer state = shoppingCartRefreshCache().get(platFromId);
        return state == null ? STATE_NONE : state;
    }

    public static ConcurrentHashMap<Long, OrderInfoEntity> orderReminderEntityCache() {
        return SingleInstance.orderReminderEntityCache;
    }

    public static ConcurrentHashMap<Long, Integer> orderReminderRefreshCache() {
        return SingleInstance.orderReminderRefreshCache;
    }

    /**
     * Keyed by order id rather than platform id, with the same missing-means-STATE_NONE rule.
     */
    public static int getOrderReminderRefreshState(long orderId) {
        Integer state = orderReminderRefreshCache().get(orderId);
        return state == null ? STATE_NONE : state;
    }
}
