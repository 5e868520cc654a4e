package com.dalveren.app.data.store;

import com.dalveren.app.util.datastore.BaseDataStore;
import com.dalveren.app.util.datastore.ListDataField;
import com.dalveren.core.datastore.DataStore;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/** The user ids of the customer list of a seller. */
public class MyCustomerIdStore extends BaseDataStore {
    private final ListDataField<Integer> customerIds;

    public MyCustomerIdStore(DataStore store) {
        super(store);
        customerIds = new ListDataField<>(store, "customer_ids", new TypeToken<List<Integer>>() { });
    }

    /** The customers' user ids, in the order the server sent them. */
    public List<Integer> getCustomerIds() {
        return customerIds.getValue();
    }

    /** Adds a page of ids, skipping ones already held; a first page replaces the list. */
    public void saveCustomerIds(List<Integer> ids, boolean firstPage) {
        if (firstPage) {
            customerIds.clear();
        }
        customerIds.addAllUnique(ids);
    }
}
