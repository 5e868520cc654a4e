/*
 * Binds GenericDao to the DBModelSnapshot entity by passing that class up, adding no queries of
 * its own.
 */
package com.dalveren.app.database.orm.dao;

import com.ixtefen.android.appkit.database.DatabaseHelper;
import com.dalveren.app.database.orm.bean.DBModelSnapshot;

public class ModelSnapshotDao extends GenericDao<DBModelSnapshot> {
    public ModelSnapshotDao(DatabaseHelper helper) {
        super(helper, DBModelSnapshot.class);
    }
}
