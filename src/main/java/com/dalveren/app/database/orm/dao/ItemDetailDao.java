package com.dalveren.app.database.orm.dao;

import com.dalveren.app.database.orm.bean.DBItemDetail;
import com.ixtefen.android.appkit.database.DatabaseHelper;
import com.ixtefen.android.appkit.database.dao.BaseDao;
import com.ixtefen.android.appkit.logging.Logger2;
import com.j256.ormlite.dao.Dao;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Stored items, keyed by itemId. Failures are logged; lookups then give null or an empty list.
 */
public class ItemDetailDao extends BaseDao<DBItemDetail, Long> {

    public ItemDetailDao(DatabaseHelper helper) {
        super(helper, DBItemDetail.class);
    }

    public DBItemDetail findById(long id) {
        try {
            return getDao().queryForId(id);
        } catch (Exception e) {
            Logger2.d(e);
        }
        return null;
    }

    public List<DBItemDetail> findByIds(Collection<Long> ids) {
        List<DBItemDetail> result = new ArrayList<>();
        if (ids == null || ids.isEmpty()) {
            return result;
        }
        try {
            result.addAll(getDao().queryBuilder().where().in("itemId", ids).query());
        } catch (Exception e) {
            Logger2.d(e);
        }
        return result;
    }

    public void deleteById(long id) {
        try {
            getDao().deleteById(id);
        } catch (Exception e) {
            Logger2.d(e);
        }
    }

    public void save(DBItemDetail value) {
        try {
            getDao().createOrUpdate(value);
        } catch (Exception e) {
            Logger2.d(e);
        }
    }

    /** Updates or inserts all rows in one transaction. */
    public void saveAll(final List<DBItemDetail> values) {
        if (values == null || values.isEmpty()) {
            return;
        }
        try {
            final Dao<DBItemDetail, Long> dao = getDao();
            dao.callBatchTasks(new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    for (DBItemDetail value : values) {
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
