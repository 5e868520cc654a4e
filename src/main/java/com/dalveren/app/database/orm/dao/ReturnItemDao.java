/*
 * Deletes, reads and batch-upserts DBReturnItem rows keyed by Long id, and can look up all returns
 * for one order. Every method catches Exception and logs it through Logger2, so callers get null
 * or an empty list instead of an error.
 */
package com.dalveren.app.database.orm.dao;

import com.ixtefen.android.appkit.database.dao.BaseDao;
import com.j256.ormlite.dao.Dao;
import com.dalveren.app.database.orm.bean.DBReturnItem;

import java.util.List;
import java.util.concurrent.Callable;

public class ReturnItemDao extends BaseDao<DBReturnItem, Long> {
    public ReturnItemDao(com.ixtefen.android.appkit.database.DatabaseHelper orm) {
        super(orm, DBReturnItem.class);
    }

    public void removeById(long id) {
        try {
            getDao().deleteById(id);
        } catch (Exception e) {
            com.ixtefen.android.appkit.logging.Logger2.d(e);
        }
    }

    public DBReturnItem findById(final long id) {
        try {
            // queryForId gives null when no row has this id, which is the same value returned on
            // failure, so callers cannot tell the two apart.
            return getDao().queryForId(id);
        } catch (Exception e) {
            com.ixtefen.android.appkit.logging.Logger2.d(e);
            return null;
        }
    }

    /** The returns of this order; an empty list when it has none or the query fails. */
    public List<DBReturnItem> findByOrderId(long orderId) {
        try {
            return getDao().queryForEq("orderId", orderId);
        } catch (Exception e) {
            com.ixtefen.android.appkit.logging.Logger2.d(e);
            return new java.util.ArrayList<>();
        }
    }

    public void saveAll(final List<DBReturnItem> items) {
        try {
            final Dao dao = getDao();
            // Every item is upserted with createOrUpdate inside one callBatchTasks call; a null
            // list or a failing row ends the batch, and the error is logged.
            dao.callBatchTasks(new Callable<Object>() {
                @Override
                public Object call() throws Exception {
                    for(DBReturnItem item : items) {
                        dao.createOrUpdate(item);
                    }
                    return null;
                }
            });
        } catch (Exception e) {
            com.ixtefen.android.appkit.logging.Logger2.d(e);
        }
    }
}
