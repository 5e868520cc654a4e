/*
 * Persists per-tab action box state in the given DataStore. It keeps two Integer-to-Long maps,
 * holding a probe and a last action id for each tab type, and one list of Long ids for each
 * notification folder type. The folder lists are built once in the constructor. A tab type without
 * a folder list makes the list methods do nothing or return an empty list, while the probe and
 * last-id maps accept any tab type.
 */
package com.dalveren.app.data.store;

import com.google.gson.reflect.TypeToken;
import com.dalveren.app.domain.data.DataMapper;
import com.dalveren.app.ui.actionbox2.notifolder.NotiFolderItemBase;
import com.dalveren.app.ui.actionbox2.notifolder.NotiFolders;
import com.dalveren.app.util.datastore.BaseDataStore;
import com.dalveren.app.util.datastore.ListDataField;
import com.dalveren.app.util.datastore.MapDataField;
import com.dalveren.core.datastore.DataStore;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActionBoxProbeStore extends BaseDataStore implements ActionReadIdStore {
    /**
     * Keyed by folder type; each list is stored in the DataStore under the folder's label.
     */
    private Map<Integer, ListDataField<Long>> notifolderStores;
    private MapDataField<Integer, Long> probeMap;
    private MapDataField<Integer, Long> lastActionIdMap;

    public ActionBoxProbeStore(DataStore dataStore) {
        super(dataStore);
        probeMap = new MapDataField<>(dataStore, "ab_probe_map", new TypeToken<Map<Integer, Long>>() {
        });
        lastActionIdMap = new MapDataField<>(dataStore, "ab_last_action_id_map", new TypeToken<Map<Integer, Long>>() {
        });
        notifolderStores = new HashMap<>();
        for (NotiFolderItemBase notiFolderItemBase : NotiFolders.INSTANCE.getAllFolders()) {
            // A folder gets a list only if NotiFolders reports its type as contained.
            if (NotiFolders.INSTANCE.containsFolderType(notiFolderItemBase.getFolderType())) {
                notifolderStores.put(notiFolderItemBase.getFolderType(), new ListDataField<>(dataStore, notiFolderItemBase.getLabel(), new TypeToken<List<Long>>() {
                }));
            }
        }
    }

    private ListDataField<Long> getStore(int actionBoxTab) {
        return notifolderStores.get(actionBoxTab);
    }

    @Override
    public void saveList(List<Long> actionList, int tabType) {
        ListDataField<Long> field = getStore(tabType);
        if (field != null) {
            // Appends only ids that are not already stored, so saving the same batch twice leaves
            // the list unchanged.
            field.addAllUnique(actionList);
        }
    }

    @Override
    public void clearList(int tabType) {
        ListDataField<Long> field = getStore(tabType);
        if (field != null) {
            field.clear();
        }
    }

    @Override
    public List<Long> getList(int tabType) {
        ListDataField<Long> field = getStore(tabType);
        if (field != null) {
            return field.getValue();
        }
        // An unknown tab type reads as an empty list rather than null.
        return Collections.emptyList();
    }

    @Override
    public long getLastActionId(int tabType) {
        // The boxed map value goes through DataMapper.unboxLong, so that helper, not this method,
        // decides what a tab that was never set returns.
        return DataMapper.unboxLong(lastActionIdMap.getValueFor(tabType));
    }

    @Override
    public long getProbe(int tabType) {
        // Same lookup as the last action id, but in the separate probe map, so the two values per
        // tab never overwrite each other.
        return DataMapper.unboxLong(probeMap.getValueFor(tabType));
    }

    @Override
    public void setLastActionId(int tabType, long lastActionId) {
        lastActionIdMap.put(tabType, lastActionId);
    }

    @Override
    public void setProbe(int tabType, long probe) {
        probeMap.put(tabType, probe);
    }
}
