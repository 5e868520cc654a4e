package com.dalveren.app.data.store;

import com.dalveren.app.util.datastore.BaseDataStore;
import com.dalveren.core.datastore.DataStore;

/** Settings of the features on the Me tab that hold across the users of this device. */
public class MeFeatureStore extends BaseDataStore {
    public MeFeatureStore(DataStore store) {
        super(store);
    }
}
