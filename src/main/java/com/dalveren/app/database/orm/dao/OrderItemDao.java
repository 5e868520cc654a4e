/*
 * Reads and writes order-item rows: one lookup by order, item and optional model, a list lookup by
 * order, and a batched save. Exceptions are logged with Logger2.d, leaving null or an empty list
 * as the result.
 */
package com.dalveren.app.database.orm.dao;

import com.ixtefen.android.appkit.database.DatabaseHelper;
import com.ixtefen.android.appkit.database.dao.BaseDao;
import com.ixtefen.android.appkit.logging.Logger2;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.dalveren.app.database.orm.bean.DBOrderItem;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class OrderItemDao extends BaseDao<DBOrderItem, Long> {
    public OrderItemDao(DatabaseHelper helper) {
        super(helper, DBOrderItem.class);
    }

    /**
     * Returns the first row matching order and item, and also model when modelId is positive; for
     * example (10, 20, 0) matches any model of item 20 in order 10, while (10, 20, 5) needs
     * modelId 5 as well. Null when nothing matches or the query fails.
     */
    public DBOrderItem findByOrderItemModel(long orderId, long itemId, long modelId) {
        try {
            Dao<DBOrderItem, Long> dao = getDao();
            QueryBuilder<DBOrderItem, Long> queryBuilder = dao.queryBuilder();
            queryBuilder.where().eq("orderId", orderId).and().eq("itemId", itemId);
            // Match on the model as well only when one is given
            if (modelId > 0) {
                queryBuilder.where().eq("orderId", orderId).and().eq("itemId", itemId).and().eq("modelId", modelId);
            } else {
                queryBuilder.where().eq("orderId", orderId).and().eq("itemId", itemId);
            }
            // queryForFirst yields only one row even if several match, and null when none do.
            return queryBuilder.queryForFirst();
        } catch (Exception e) {
            Logger2.d(e);
        }
        return null;
    }

    /**
     * queryForEq replaces the preset empty list, so an error thrown before that assignment still
     * leaves an empty list to return.
     */
    public List<DBOrderItem> findByOrderId(long orderId) {
        List<DBOrderItem> result = new ArrayList<>();
        try {
            Dao<DBOrderItem, Long> dao = getDao();
            result = dao.queryForEq("orderId", orderId);
        } catch (Exception e) {
            Logger2.d(e);
        }
        return result;
    }

    /**
     * No size check runs first, so an empty list still opens a batch that writes nothing; each
     * item is inserted or updated by primary key.
     */
    public void saveBatch(final List<DBOrderItem> items) {
        try {
            final Dao<DBOrderItem, Long> dao = getDao();
            dao.callBatchTasks(new Callable<Object>() {
                @Override
                public Object call() throws Exception {
                    for (DBOrderItem item : items) {
                        dao.createOrUpdate(item);
                    }
                    return null;
                }
            });

        } catch (Exception e) {
            Logger2.d(e);
        }
    }
}
