package com.dalveren.app.database.orm.dao;

import com.dalveren.app.database.orm.bean.DBItemSnapShot;
import com.ixtefen.android.appkit.database.DatabaseHelper;
import com.ixtefen.android.appkit.database.dao.BaseDao;
import com.ixtefen.android.appkit.logging.Logger2;
import com.j256.ormlite.dao.Dao;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Stored snapshots, keyed by snapshotId. Failures are logged; lookups then give null or an empty list.
 */
public class ItemSnapshotDao extends BaseDao<DBItemSnapShot, Long> {

    public ItemSnapshotDao(DatabaseHelper helper) {
        super(helper, DBItemSnapShot.class);
    }

    public DBItemSnapShot findById(long id) {
        try {
            return getDao().queryForId(id);
        } catch (Exception e) {
            Logger2.d(e);
        }
        return null;
    }

    public List<DBItemSnapShot> findByIds(Collection<Long> ids) {
        List<DBItemSnapShot> result = new ArrayList<>();
        if (ids == null || ids.isEmpty()) {
            return result;
        }
        try {
            result.addAll(getDao().queryBuilder().where().in("snapshotId", ids).query());
        } catch (Exception e) {
            Logger2.d(e);
        }
        return result;
    }

    public void save(DBItemSnapShot value) {
        try {
            getDao().createOrUpdate(value);
        } catch (Exception e) {
            Logger2.d(e);
        }
    }

    /** Updates or inserts all rows in one transaction. */
    public void saveAll(final List<DBItemSnapShot> values) {
        if (values == null || values.isEmpty()) {
            return;
        }
        try {
            final Dao<DBItemSnapShot, Long> dao = getDao();
            dao.callBatchTasks(new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    for (DBItemSnapShot value : values) {
                        dao.createOrUpdate(value);
                    }
                    return null;
                }
            });
        } catch (Exception e) {
            Logger2.d(e);
        }
    }
}
