/*
 * Reads and writes contact-info rows through the ORMLite Dao that BaseDao supplies via getDao().
 * Each method catches SQL errors, logs them with Logger2.d and then returns an empty list, null or
 * nothing instead of throwing, so a caller cannot tell a failed query from one with no rows. Both
 * finders pass the rows they read to OrmUtilsKt.saveAllIfValid before returning them.
 */
package com.dalveren.app.database.orm.dao;

import com.ixtefen.android.appkit.database.DatabaseHelper;
import com.ixtefen.android.appkit.database.dao.BaseDao;
import com.ixtefen.android.appkit.logging.Logger2;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.dalveren.app.database.orm.OrmUtilsKt;
import com.dalveren.app.database.orm.bean.DBContactInfo;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class ContactInfoDao extends BaseDao<DBContactInfo, Integer> {
    public ContactInfoDao(DatabaseHelper helper) {
        super(helper, DBContactInfo.class);
    }

    /**
     * Deletes every row whose CONTACT_TYPE equals the argument in one DELETE statement; for
     * example deleteByContactType(2) removes all type-2 contacts and leaves rows of other types in
     * place.
     */
    public void deleteByContactType(int contactType) {
        try {
            Dao<DBContactInfo, Integer> dao = getDao();
            DeleteBuilder<DBContactInfo, Integer> builder = dao.deleteBuilder();
            builder.where().eq("CONTACT_TYPE", contactType);

            builder.delete();
        } catch (SQLException e) {
            Logger2.d(e);
        }
    }

    public List<DBContactInfo> findByContactType(int contactType) {
        List<DBContactInfo> result = new ArrayList<>();
        try {
            Dao<DBContactInfo, Integer> dao = getDao();
            QueryBuilder<DBContactInfo, Integer> builder = dao.queryBuilder();
            // Rows come back in ascending autoid order; when no row has the type, the list stays
            // empty and is still returned.
            builder.orderBy("autoid", true).where().eq("CONTACT_TYPE", contactType);
            result.addAll(builder.query());
            OrmUtilsKt.saveAllIfValid(dao, result);
        } catch (SQLException e) {
            Logger2.d(e);
        }
        return result;
    }

    /**
     * When several rows share the SHOP_ID, the first one the database returns is used, since no
     * orderBy is set; null is returned when none match or the query fails.
     */
    public DBContactInfo findByShopId(int shopId) {
        List<DBContactInfo> result = new ArrayList<>();
        try {
            Dao<DBContactInfo, Integer> dao = getDao();
            QueryBuilder<DBContactInfo, Integer> builder = dao.queryBuilder();
            builder.where().eq("SHOP_ID", shopId);
            result.addAll(builder.query());
            // saveAllIfValid is reached only when at least one row matched.
            if (result.size() > 0) {
                OrmUtilsKt.saveAllIfValid(dao, result);
                return result.get(0);
            }
        } catch (SQLException e) {
            Logger2.d(e);
        }
        return null;
    }

    public void save(DBContactInfo dbContactInfo) {
        try {
            Dao<DBContactInfo, Integer> dao = getDao();
            dao.createOrUpdate(dbContactInfo);
        } catch (SQLException e) {
            Logger2.d(e);
        }
    }

    /**
     * A null or empty list returns at once; otherwise each entry is inserted or updated by primary
     * key inside callBatchTasks so the writes run as one batch, and any exception from the batch
     * is logged instead of thrown.
     */
    public void saveBatch(final List<DBContactInfo> infos) {
        if (infos == null || infos.size() <= 0) return;

        try {
            final Dao<DBContactInfo, Integer> dao = getDao();
            dao.callBatchTasks(new Callable<Object>() {
                @Override
                public Object call() throws Exception {
                    for (DBContactInfo info : infos) {
                        dao.createOrUpdate(info);

                    }
                    return null;
                }
            });

        } catch (Exception e) {
            Logger2.d(e);
        }
    }
}
