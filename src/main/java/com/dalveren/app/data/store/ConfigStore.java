package com.dalveren.app.data.store;

import com.dalveren.app.util.datastore.BaseDataStore;
import com.dalveren.app.util.datastore.StringDataField;
import com.dalveren.core.datastore.DataStore;

/** The user's A/B testing config as the server sent it last (JSON text), read back at start. */
public class ConfigStore extends BaseDataStore {
    private final StringDataField configJson;

    public ConfigStore(DataStore store) {
        super(store);
        configJson = new StringDataField(store, "ab_testing_config", null);
    }

    public String getConfigJson() {
        return configJson.getValue();
    }

    public void saveConfigJson(String json) {
        configJson.setValue(json);
    }
}
