package com.dalveren.app.appuser;

import com.dalveren.core.datastore.DataStore;
import com.dalveren.core.datastore.DataValueFactory;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The key/value store web and React Native pages read and write (data-store add-on), for one user:
 * persistent values go to the user's data store, the others last as long as the process.
 */
public class PageDataStore implements com.dalveren.addon.datastore.DataStore {

    private final DataStore store;
    private final ConcurrentHashMap<String, String> session = new ConcurrentHashMap<>();

    public PageDataStore(DataStore store) {
        this.store = store;
    }

    @Override
    public String load(String key) {
        if (key == null) {
            return null;
        }
        String value = session.get(key);
        return value != null ? value : store.getString(key);
    }

    @Override
    public void save(String key, String data, boolean persistent) {
        if (key == null) {
            return;
        }
        if (data == null) {
            remove(key);
        } else if (persistent) {
            session.remove(key);
            store.putValue(key, DataValueFactory.INSTANCE.wrapString(data));
        } else {
            session.put(key, data);
        }
    }

    @Override
    public void remove(String key) {
        if (key != null) {
            session.remove(key);
            store.remove(key);
        }
    }
}
