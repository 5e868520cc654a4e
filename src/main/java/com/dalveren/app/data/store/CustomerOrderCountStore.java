package com.dalveren.app.data.store;

import com.dalveren.app.util.datastore.BaseDataStore;
import com.dalveren.core.datastore.DataStore;

/** The order counts per customer on the customer screens of a seller. */
public class CustomerOrderCountStore extends BaseDataStore {
    public CustomerOrderCountStore(DataStore store) {
        super(store);
    }
}
