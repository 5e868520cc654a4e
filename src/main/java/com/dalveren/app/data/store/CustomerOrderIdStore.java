package com.dalveren.app.data.store;

import com.dalveren.app.util.datastore.BaseDataStore;
import com.dalveren.core.datastore.DataStore;

/** The order ids of the per-customer order lists of a seller. */
public class CustomerOrderIdStore extends BaseDataStore {
    public CustomerOrderIdStore(DataStore store) {
        super(store);
    }
}
