/*
 * Fetches refund rows by the orderId column with a single equality query, returning every match,
 * or a new empty list after logging when the query throws.
 */
package com.dalveren.app.database.orm.dao;

import com.ixtefen.android.appkit.database.DatabaseHelper;
import com.ixtefen.android.appkit.database.dao.BaseDao;
import com.ixtefen.android.appkit.logging.Logger2;
import com.j256.ormlite.dao.Dao;
import com.dalveren.app.database.orm.bean.DBRefund;

import java.util.ArrayList;
import java.util.List;

public class RefundDao extends BaseDao<DBRefund, Long> {

    public RefundDao(DatabaseHelper helper) {
        super(helper, DBRefund.class);
    }

    /**
     * No match also gives an empty list, so a caller cannot tell it from a failure.
     */
    public List<DBRefund> findByOrderId(long orderId) {
        try {
            Dao<DBRefund, Long> dao = getDao();
            return dao.queryForEq("orderId", orderId);
        } catch (Exception e) {
            Logger2.d(e);
        }
        return new ArrayList<>();
    }
}
