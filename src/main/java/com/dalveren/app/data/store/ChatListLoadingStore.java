package com.dalveren.app.data.store;

import com.dalveren.app.util.datastore.BaseDataStore;
import com.dalveren.app.util.datastore.IntDataField;
import com.dalveren.core.datastore.DataStore;

/**
 * The loading state of the user's chat list, in a data store of the user (one instance per user
 * graph): the time (seconds) of the last chat-list request, from which the next load asks for the
 * chats that changed.
 */
public class ChatListLoadingStore extends BaseDataStore {
    private final IntDataField lastLoadTime;

    public ChatListLoadingStore(DataStore store) {
        super(store);
        lastLoadTime = new IntDataField(store, "last_load_time", 0);
    }

    public int getLastLoadTime() {
        return lastLoadTime.getValue();
    }

    public void setLastLoadTime(int seconds) {
        lastLoadTime.setValue(seconds);
    }
}
