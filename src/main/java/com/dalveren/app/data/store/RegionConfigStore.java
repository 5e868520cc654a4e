package com.dalveren.app.data.store;

import com.google.gson.reflect.TypeToken;
import com.dalveren.app.util.datastore.BaseDataStore;
import com.dalveren.app.util.datastore.ObjectDataField;
import com.dalveren.core.datastore.DataStore;

/** Keeps the region config the server sent last; a fresh install reads the defaults. */
public class RegionConfigStore extends BaseDataStore {
    private final ObjectDataField<RegionConfig> config;

    public RegionConfigStore(DataStore store) {
        super(store);
        config = new ObjectDataField<>(store, "region_config", "{}", TypeToken.get(RegionConfig.class));
    }

    public RegionConfig getRegionConfig() {
        RegionConfig value = config.getValue();
        return value == null ? new RegionConfig() : value;
    }

    public void setRegionConfig(RegionConfig regionConfig) {
        config.setValue(regionConfig);
    }
}
