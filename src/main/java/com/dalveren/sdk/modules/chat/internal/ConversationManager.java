package com.dalveren.sdk.modules.chat.internal;

import com.dalveren.core.datastore.DataStore;
import com.dalveren.core.datastore.DataValueFactory;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * What chat plug-ins keep about the signed-in user's conversations (transfer details, statuses)
 * under their own keys: saved as JSON in the user's store and read back in the class asked for.
 */
public class ConversationManager {
    private final DataStore store;
    private final Gson gson = new Gson();

    public ConversationManager(DataStore store) {
        this.store = store;
    }

    public void save(String key, Object value) {
        if (value == null) {
            store.remove(key);
        } else {
            store.putValue(key, DataValueFactory.INSTANCE.wrapString(gson.toJson(value)));
        }
    }

    /** Null when nothing is kept under the key, or what is kept no longer reads as the class. */
    public <T> T load(String key, Class<T> type) {
        String json = store.getString(key);
        if (json == null) {
            return null;
        }
        try {
            return gson.fromJson(json, type);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
