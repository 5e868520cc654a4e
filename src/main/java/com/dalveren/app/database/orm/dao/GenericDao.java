package com.dalveren.app.database.orm.dao;

import com.ixtefen.android.appkit.database.DatabaseHelper;
import com.ixtefen.android.appkit.database.dao.BaseDao;
import com.ixtefen.android.appkit.logging.Logger2;

import java.sql.SQLException;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * A DAO keyed by a long id, with the queries the stores run on one column. Database errors are logged and
 * read as "nothing found".
 */
public class GenericDao<T> extends BaseDao<T, Long> {
    public GenericDao(DatabaseHelper helper, Class<T> beanClass) {
        super(helper, beanClass);
    }

    public T findById(long id) {
        try {
            return getDao().queryForId(id);
        } catch (SQLException e) {
            Logger2.logException(e);
            return null;
        }
    }

    public List<T> findByField(String column, Object value) {
        try {
            return getDao().queryForEq(column, value);
        } catch (SQLException e) {
            Logger2.logException(e);
            return Collections.emptyList();
        }
    }

    public void deleteByField(String column, Object value) {
        try {
            getDao().delete(getDao().queryForEq(column, value));
        } catch (SQLException e) {
            Logger2.logException(e);
        }
    }

    /** Inserts or updates every row in one transaction. */
    public void saveAll(final List<T> rows) {
        try {
            getDao().callBatchTasks(new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    for (T row : rows) {
                        getDao().createOrUpdate(row);
                    }
                    return null;
                }
            });
        } catch (Exception e) {
            Logger2.logException(e);
        }
    }
}
