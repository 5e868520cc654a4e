package com.dalveren.app.database.orm.bean;

import com.j256.ormlite.table.DatabaseTable;

/** A model of an item as it was in an item snapshot (the item when ordered or offered). */
@DatabaseTable(tableName = "sp_model_snapshot")
public class DBModelSnapshot extends IModelDetail {
}
