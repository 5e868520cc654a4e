/*
 * Stores model attribute id mappings: save inserts a new row or updates the one with the same
 * primary key, and any exception is logged through Logger2.d instead of reaching the caller.
 */
package com.dalveren.app.database.orm.dao;

import com.ixtefen.android.appkit.database.DatabaseHelper;
import com.ixtefen.android.appkit.database.dao.BaseDao;
import com.ixtefen.android.appkit.logging.Logger2;
import com.j256.ormlite.dao.Dao;
import com.dalveren.app.database.orm.bean.DBModelAttrIdMap;

public class ModelAttrIdMapDao extends BaseDao<DBModelAttrIdMap, Integer> {

    public ModelAttrIdMapDao(DatabaseHelper helper) {
        super(helper, DBModelAttrIdMap.class);
    }

    public void save(DBModelAttrIdMap mapping) {
        try {
            Dao<DBModelAttrIdMap, Integer> dao = getDao();
            dao.createOrUpdate(mapping);
        } catch (Exception e) {
            Logger2.d(e);
        }
    }
}
