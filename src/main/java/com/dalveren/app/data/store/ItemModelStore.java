package com.dalveren.app.data.store;

import com.dalveren.app.database.SPDatabaseManager;
import com.dalveren.app.database.orm.bean.DBModel;

import java.util.ArrayList;
import java.util.List;

/** The models (variations) of items, read from the signed-in user's database. */
public class ItemModelStore {
    private static ItemModelStore instance;

    public static synchronized ItemModelStore getInstance() {
        if (instance == null) {
            instance = new ItemModelStore();
        }
        return instance;
    }

    /** The ids of the stored models of this item; empty when none is stored. */
    public List<Integer> getModelIds(Long itemId) {
        List<Integer> ids = new ArrayList<>();
        if (itemId == null) {
            return ids;
        }
        List<DBModel> models = SPDatabaseManager.getInstance().getModelDao().findByField("itemid", itemId);
        if (models != null) {
            for (DBModel model : models) {
                ids.add((int) model.getModelId());
            }
        }
        return ids;
    }
}
