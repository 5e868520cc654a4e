/*
 * Stores DBTransaction rows keyed by Long and split by an int hisType. The rows of one type can be
 * deleted or read, and any list can be upserted in one OrmLite batch. Failures are logged through
 * Logger2, and the read then returns an empty list.
 */
package com.dalveren.app.database.orm.dao;

import com.ixtefen.android.appkit.database.dao.BaseDao;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.dalveren.app.database.orm.bean.DBTransaction;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class TransactionDao extends BaseDao<DBTransaction, Long> {
    public TransactionDao(com.ixtefen.android.appkit.database.DatabaseHelper orm) {
        super(orm, DBTransaction.class);
    }

    public void removeByHisType(int hisType) {
        try {
            DeleteBuilder<DBTransaction, Long> builder = getDao().deleteBuilder();
            // Removes every row of this hisType; rows of other types are kept.
            builder.where().eq("hisType", hisType);
            builder.delete();
        } catch (SQLException e) {
            com.ixtefen.android.appkit.logging.Logger2.d(e);
        }
    }

    public List<DBTransaction> findByHisType(final int hisType) {
        // Starts as an empty list so that a failed query still returns something iterable.
        List<DBTransaction> list = new ArrayList<>();
        try {
            QueryBuilder<DBTransaction, Long> qb = getDao().queryBuilder();
            // Rows are filtered to the given hisType and sorted by autoid ascending.
            list =  qb.orderBy("autoid", true)
                    .where()
                    .eq("hisType", hisType)
                    .query();
        } catch (Exception e) {
            com.ixtefen.android.appkit.logging.Logger2.d(e);
        }
        return list;
    }

    public void saveAll(final List<DBTransaction> transactions) {
        try {
            final Dao<DBTransaction, Long> dao = getDao();
            // All transactions are upserted in one batch; a failure on any row stops the loop and
            // is logged.
            dao.callBatchTasks(new Callable<Object>() {
                @Override
                public Object call() throws Exception {
                    for(DBTransaction transaction : transactions) {
                        dao.createOrUpdate(transaction);
                    }
                    return null;
                }
            });
        } catch (Exception ex) {
            com.ixtefen.android.appkit.logging.Logger2.d(ex);
        }
    }
}
