package com.dalveren.app.data.store;

import com.dalveren.app.util.datastore.BaseDataStore;
import com.dalveren.core.datastore.DataStore;

/** The user ids of the customer list of a seller. */
public class MyCustomerIdStore extends BaseDataStore {
    public MyCustomerIdStore(DataStore store) {
        super(store);
    }
}
