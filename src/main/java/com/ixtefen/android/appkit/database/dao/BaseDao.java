package com.ixtefen.android.appkit.database.dao;

import com.ixtefen.android.appkit.database.DatabaseHelper;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;

/**
 * The base of the app's DAOs: holds the ORMLite {@link Dao} of one bean class in one database,
 * whose table it makes if missing.
 */
public abstract class BaseDao<T, ID> {
    private final DatabaseHelper helper;
    private final Class<T> beanClass;
    private Dao<T, ID> dao;

    protected BaseDao(DatabaseHelper helper, Class<T> beanClass) {
        this.helper = helper;
        this.beanClass = beanClass;
    }

    protected synchronized Dao<T, ID> getDao() throws SQLException {
        if (dao == null) {
            helper.createTable(beanClass);
            dao = helper.getDao(beanClass);
        }
        return dao;
    }
}
