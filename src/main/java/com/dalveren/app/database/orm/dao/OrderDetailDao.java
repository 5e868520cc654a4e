/*
 * Manages order-detail rows keyed by a long id: delete by a list of ids, fetch one by id or many
 * by the orderId column, and save one row or a batch. Every method logs exceptions through
 * Logger2.d instead of throwing, and reads fall back to null or a new empty list.
 */
package com.dalveren.app.database.orm.dao;

import com.ixtefen.android.appkit.database.DatabaseHelper;
import com.ixtefen.android.appkit.database.dao.BaseDao;
import com.ixtefen.android.appkit.logging.Logger2;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.dalveren.app.database.orm.bean.DBOrderDetail;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class OrderDetailDao extends BaseDao<DBOrderDetail, Long> {
    public OrderDetailDao(DatabaseHelper helper) {
        super(helper, DBOrderDetail.class);
    }

    /**
     * deleteIds removes the rows whose primary keys are in the list in one call; ids with no row
     * simply match nothing, and a failure is only logged.
     */
    public void deleteByIds(List<Long> orderIds) {
        try {
            Dao<DBOrderDetail, Long> dao = getDao();
            dao.deleteIds(orderIds);
        } catch (Exception e) {
            Logger2.d(e);
        }
    }

    /**
     * Null means either no row with this primary key or a failed query.
     */
    public DBOrderDetail findById(Long orderId) {
        try {
            Dao<DBOrderDetail, Long> dao = getDao();
            return dao.queryForId(orderId);
        } catch (Exception e) {
            Logger2.d(e);
        }
        return null;
    }

    /**
     * Matches the orderId column against the whole list with one IN clause; on failure a fresh
     * empty list is returned, so callers can iterate without a null check.
     */
    public List<DBOrderDetail> findByOrderIds(List<Long> orderIds) {
        try {
            Dao<DBOrderDetail, Long> dao = getDao();
            QueryBuilder<DBOrderDetail, Long> qb = dao.queryBuilder();
            Where<DBOrderDetail, Long> where = qb.where();
            where.in("orderId", orderIds);
            return qb.query();
        } catch (Exception e) {
            Logger2.d(e);
        }
        return new ArrayList<>();
    }

    /**
     * Inserts the detail when its primary key is new and updates the stored row otherwise.
     */
    public void save(DBOrderDetail orderDetail) {
        try {
            Dao<DBOrderDetail, Long> dao = getDao();
            dao.createOrUpdate(orderDetail);
        } catch (Exception e) {
            Logger2.d(e);
        }
    }

    /**
     * An empty list returns before touching the database; otherwise each detail is inserted or
     * updated by primary key inside one callBatchTasks call.
     */
    public void saveBatch(final List<DBOrderDetail> details) {
        if (details.size() <= 0) {
            return;
        }

        try {
            final Dao<DBOrderDetail, Long> dao = getDao();
            dao.callBatchTasks(new Callable<Object>() {
                @Override
                public Object call() throws Exception {
                    for (DBOrderDetail detail : details) {
                        dao.createOrUpdate(detail);
                    }
                    return null;
                }
            });

        } catch (Exception e) {
            Logger2.d(e);
        }
    }
}
