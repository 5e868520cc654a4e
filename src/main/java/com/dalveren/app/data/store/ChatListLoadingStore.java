package com.dalveren.app.data.store;

import com.dalveren.app.util.datastore.BaseDataStore;
import com.dalveren.core.datastore.DataStore;

/**
 * The loading state of the user's chat list, in a data store of the user (one instance per user
 * graph). The graphs hand it on; no caller reads or writes a value of it yet.
 */
public class ChatListLoadingStore extends BaseDataStore {
    public ChatListLoadingStore(DataStore store) {
        super(store);
    }
}
