package com.dalveren.app.data.store.order;

import com.dalveren.app.database.SPDatabaseManager;
import com.dalveren.app.database.orm.bean.DBOrderDetail;
import com.dalveren.app.database.orm.dao.OrderDetailDao;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Orders of the logged-in user (as buyer and as seller) in the local database, keyed by order id.
 * The order lists themselves (which ids a screen shows) are kept elsewhere; this store holds the
 * order rows.
 */
public class OrderStore {
    private final OrderDetailDao orderDetailDao;

    public OrderStore() {
        this(SPDatabaseManager.getInstance().getOrderDetailDao());
    }

    OrderStore(OrderDetailDao orderDetailDao) {
        this.orderDetailDao = orderDetailDao;
    }

    /** The order with this id, or null. */
    public DBOrderDetail getOrderDetail(long orderId) {
        return orderDetailDao.findById(orderId);
    }

    /**
     * The orders with these ids, in the order of the ids; ids with no stored order are left out.
     */
    public List<DBOrderDetail> getOrders(List<Long> orderIds) {
        if (orderIds == null || orderIds.isEmpty()) {
            return new ArrayList<>();
        }
        Map<Long, DBOrderDetail> byId = new HashMap<>();
        for (DBOrderDetail order : orderDetailDao.findByOrderIds(orderIds)) {
            byId.put(order.getOrderId(), order);
        }
        List<DBOrderDetail> result = new ArrayList<>();
        for (Long id : orderIds) {
            DBOrderDetail order = byId.get(id);
            if (order != null) {
                result.add(order);
            }
        }
        return result;
    }

    /** Same as {@link #getOrders(List)}. */
    public List<DBOrderDetail> getOrderDetails(List<Long> orderIds) {
        return getOrders(orderIds);
    }

    /** The stored orders among these ids, in database order. */
    public List<DBOrderDetail> findOrders(List<Long> orderIds) {
        if (orderIds == null || orderIds.isEmpty()) {
            return Collections.emptyList();
        }
        return orderDetailDao.findByOrderIds(orderIds);
    }

    public void saveOrder(DBOrderDetail order) {
        orderDetailDao.save(order);
    }

    public void saveOrders(List<DBOrderDetail> orders) {
        if (orders == null || orders.isEmpty()) {
            return;
        }
        orderDetailDao.saveBatch(orders);
    }

    public void removeOrders(List<Long> orderIds) {
        if (orderIds == null || orderIds.isEmpty()) {
            return;
        }
        orderDetailDao.deleteByIds(orderIds);
    }

    /** Marks the stored order as rated by the buyer; nothing happens when it is not stored. */
    public void markOrderRated(Long orderId) {
        if (orderId == null) {
            return;
        }
        DBOrderDetail order = orderDetailDao.findById(orderId);
        if (order != null) {
            order.setRated(true);
            orderDetailDao.save(order);
        }
    }
}
