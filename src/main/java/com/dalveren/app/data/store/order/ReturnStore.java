package com.dalveren.app.data.store.order;

import com.dalveren.app.database.SPDatabaseManager;
import com.dalveren.app.database.orm.bean.DBRefund;
import com.dalveren.app.database.orm.bean.DBReturnItem;
import com.dalveren.app.database.orm.dao.RefundDao;
import com.dalveren.app.database.orm.dao.ReturnItemDao;

import java.util.List;

/** Return requests and refunds of orders in the local database. */
public class ReturnStore {
    private final ReturnItemDao returnDao;
    private final RefundDao refundDao;

    public ReturnStore() {
        this(SPDatabaseManager.getInstance().getReturnItemDao(), SPDatabaseManager.getInstance().getRefundDao());
    }

    ReturnStore(ReturnItemDao returnDao, RefundDao refundDao) {
        this.returnDao = returnDao;
        this.refundDao = refundDao;
    }

    public void saveReturns(List<DBReturnItem> returns) {
        if (returns == null || returns.isEmpty()) {
            return;
        }
        returnDao.saveAll(returns);
    }

    /** The order's latest return request (the last changed), or null when it has none. */
    public DBReturnItem getLatestReturn(long orderId) {
        DBReturnItem latest = null;
        for (DBReturnItem item : returnDao.findByOrderId(orderId)) {
            if (latest == null || item.getMtime() > latest.getMtime()) {
                latest = item;
            }
        }
        return latest;
    }

    /** The refunds of this order. */
    public List<DBRefund> getRefunds(long orderId) {
        return refundDao.findByOrderId(orderId);
    }
}
