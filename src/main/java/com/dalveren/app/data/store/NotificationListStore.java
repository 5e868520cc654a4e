package com.dalveren.app.data.store;

import com.google.gson.reflect.TypeToken;
import com.dalveren.app.util.datastore.BaseDataStore;
import com.dalveren.app.util.datastore.ListDataField;
import com.dalveren.core.datastore.DataStore;

import java.util.List;

/** The notifications on show, each in its text form, so that they are grouped again after a restart. */
public class NotificationListStore extends BaseDataStore {
    private final ListDataField<String> notifications;

    public NotificationListStore(DataStore store) {
        super(store);
        notifications = new ListDataField<>(store, "notifications", new TypeToken<List<String>>() { });
    }

    public List<String> get() {
        return notifications.getValue();
    }

    /** Stores the list; null removes it. */
    public void set(List<String> list) {
        if (list == null) {
            notifications.remove();
        } else {
            notifications.setValue(list);
        }
    }
}
