package com.dalveren.app.database.orm.bean;

import com.google.gson.reflect.TypeToken;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.List;

/**
 * A row of the local database (ORMLite), filled by DataMapper from the server's protos.
 */
@DatabaseTable(tableName = "sp_model_attr_id_map")
public class DBModelAttrIdMap {
    private static final com.google.gson.Gson JSON = new com.google.gson.Gson();

    @DatabaseField(columnName = "modelId", id = true)
    private int modelId;

    @DatabaseField(columnName = "attrIds")
    private String attrIds;

    public int getModelId() {
        return modelId;
    }

    public void setModelId(int modelId) {
        this.modelId = modelId;
    }

    public List<Integer> getAttrIds() {
        List<Integer> value = attrIds == null ? null : JSON.<List<Integer>>fromJson(attrIds, new TypeToken<List<Integer>>() { }.getType());
        return value == null ? new java.util.ArrayList<>() : value;
    }

    public void setAttrIds(List<Integer> attrIds) {
        this.attrIds = JSON.toJson(attrIds);
    }
}
