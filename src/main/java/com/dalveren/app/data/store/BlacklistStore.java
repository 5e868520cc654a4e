package com.dalveren.app.data.store;

import com.dalveren.app.util.datastore.BaseDataStore;
import com.dalveren.core.datastore.DataStore;

/**
 * The user's chat blacklist, in a data store of the user (one instance per user graph). The graphs
 * hand it on; no caller reads or writes a value of it yet.
 */
public class BlacklistStore extends BaseDataStore {
    public BlacklistStore(DataStore store) {
        super(store);
    }
}
