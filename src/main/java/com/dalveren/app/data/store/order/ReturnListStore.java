package com.dalveren.app.data.store.order;

import com.dalveren.app.util.datastore.BaseDataStore;
import com.dalveren.app.util.datastore.MapDataField;
import com.dalveren.core.datastore.DataStore;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** The return ids of each return/refund list (keyed by its sub-list type), in the order the server sent them. */
public class ReturnListStore extends BaseDataStore {
    private final MapDataField<String, List<Long>> returnIds;

    public ReturnListStore(DataStore store) {
        super(store);
        returnIds = new MapDataField<>(store, "return_ids", new TypeToken<Map<String, List<Long>>>() { });
    }

    public List<Long> getReturnIds(int listType) {
        List<Long> ids = returnIds.getValueFor(String.valueOf(listType));
        return ids != null ? ids : Collections.<Long>emptyList();
    }

    public void clearReturnIds(int listType) {
        returnIds.remove(String.valueOf(listType));
    }

    /** Appends a page of ids, skipping ones the list already holds. */
    public void addReturnIds(int listType, List<Long> ids) {
        List<Long> all = new ArrayList<>(getReturnIds(listType));
        for (Long id : ids) {
            if (!all.contains(id)) {
                all.add(id);
            }
        }
        returnIds.put(String.valueOf(listType), all);
    }
}
