package com.dalveren.app.data.store;

import com.dalveren.app.util.datastore.BaseDataStore;
import com.dalveren.app.util.datastore.MapDataField;
import com.dalveren.core.datastore.DataStore;
import com.google.gson.reflect.TypeToken;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/** The activity (notification) types each activity list shows, keyed by the list's id. */
public class ActivityIdStore extends BaseDataStore {
    private final MapDataField<String, List<Integer>> types;

    public ActivityIdStore(DataStore store) {
        super(store);
        types = new MapDataField<>(store, "activity_types", new TypeToken<Map<String, List<Integer>>>() { });
    }

    public List<Integer> getTypes(int listId) {
        List<Integer> listTypes = types.get3(String.valueOf(listId));
        return listTypes != null ? listTypes : Collections.<Integer>emptyList();
    }

    public void setTypes(int listId, List<Integer> listTypes) {
        types.put(String.valueOf(listId), listTypes);
    }
}
