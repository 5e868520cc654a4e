package com.dalveren.app.data.store;

import com.dalveren.app.util.datastore.BaseDataStore;
import com.dalveren.app.util.datastore.MapDataField;
import com.dalveren.core.datastore.DataStore;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The activity (notification) types each activity list shows, keyed by the list's id, and the
 * activity folder's read state, the counterpart of {@link ActionBoxProbeStore} (which keeps no list
 * for the activity folder): per tab type the activity ids seen, the last activity id and the probe
 * value.
 */
public class ActivityIdStore extends BaseDataStore implements ActionReadIdStore {
    private final MapDataField<String, List<Integer>> types;
    private final MapDataField<Integer, List<Long>> lists;
    private final MapDataField<Integer, Long> lastActionIds;
    private final MapDataField<Integer, Long> probes;

    public ActivityIdStore(DataStore store) {
        super(store);
        types = new MapDataField<>(store, "activity_types", new TypeToken<Map<String, List<Integer>>>() { });
        lists = new MapDataField<>(store, "activity_id_lists", new TypeToken<Map<Integer, List<Long>>>() { });
        lastActionIds = new MapDataField<>(store, "activity_last_id_map", new TypeToken<Map<Integer, Long>>() { });
        probes = new MapDataField<>(store, "activity_probe_map", new TypeToken<Map<Integer, Long>>() { });
    }

    public List<Integer> getTypes(int listId) {
        List<Integer> listTypes = types.getValueFor(String.valueOf(listId));
        return listTypes != null ? listTypes : Collections.<Integer>emptyList();
    }

    public void setTypes(int listId, List<Integer> listTypes) {
        types.put(String.valueOf(listId), listTypes);
    }

    @Override
    public void saveList(List<Long> actionList, int tabType) {
        List<Long> ids = new ArrayList<>(getList(tabType));
        for (Long id : actionList) {
            if (!ids.contains(id)) {
                ids.add(id);
            }
        }
        lists.put(tabType, ids);
    }

    @Override
    public void clearList(int tabType) {
        lists.remove(tabType);
    }

    @Override
    public List<Long> getList(int tabType) {
        List<Long> ids = lists.getValueFor(tabType);
        return ids != null ? ids : Collections.<Long>emptyList();
    }

    @Override
    public long getLastActionId(int tabType) {
        Long id = lastActionIds.getValueFor(tabType);
        return id != null ? id : 0L;
    }

    @Override
    public long getProbe(int tabType) {
        Long probe = probes.getValueFor(tabType);
        return probe != null ? probe : 0L;
    }

    @Override
    public void setLastActionId(int tabType, long lastActionId) {
        lastActionIds.put(tabType, lastActionId);
    }

    @Override
    public void setProbe(int tabType, long probe) {
        probes.put(tabType, probe);
    }
}
