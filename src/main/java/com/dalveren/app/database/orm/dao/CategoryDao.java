/*
 * Clears and stores DBCategory rows keyed by Integer: removeAll empties the table and saveAll
 * upserts a list in one OrmLite batch, each logging its errors through Logger2.
 */
package com.dalveren.app.database.orm.dao;

import com.ixtefen.android.appkit.database.dao.BaseDao;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.dalveren.app.database.orm.bean.DBCategory;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;

public class CategoryDao extends BaseDao<DBCategory, Integer> {
    public CategoryDao(com.ixtefen.android.appkit.database.DatabaseHelper orm) {
        super(orm, DBCategory.class);
    }

    public void removeAll() {
        try {
            // With no where clause every category row is deleted; only SQLException is caught.
            DeleteBuilder<DBCategory, Integer> builder = getDao().deleteBuilder();
            builder.delete();
        } catch (SQLException e) {
            com.ixtefen.android.appkit.logging.Logger2.d(e);
        }
    }

    public void saveAll(final List<DBCategory> categories) {
        try {
            final Dao dao = getDao();
            // createOrUpdate inserts categories whose id is new and updates existing ones; a
            // failure on any row ends the loop and is logged.
            dao.callBatchTasks(new Callable<Object>() {
                @Override
                public Object call() throws Exception {
                    for(DBCategory category : categories) {
                        dao.createOrUpdate(category);
                    }
                    return null;
                }
            });
        } catch (Exception e) {
            com.ixtefen.android.appkit.logging.Logger2.d(e);
        }
    }

}
