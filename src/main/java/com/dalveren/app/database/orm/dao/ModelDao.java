/*
 * Binds GenericDao to the DBModel entity by passing that class to the shared constructor.
 */
package com.dalveren.app.database.orm.dao;

import com.ixtefen.android.appkit.database.DatabaseHelper;
import com.dalveren.app.database.orm.bean.DBModel;

public class ModelDao extends GenericDao<DBModel> {
    public ModelDao(DatabaseHelper helper) {
        super(helper, DBModel.class);
    }
}
