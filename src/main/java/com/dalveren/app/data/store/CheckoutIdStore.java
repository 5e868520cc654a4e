package com.dalveren.app.data.store;

import com.dalveren.app.util.datastore.BaseDataStore;
import com.dalveren.core.datastore.DataStore;

/** The checkout ids of the checkout (unpaid order) lists of the user. */
public class CheckoutIdStore extends BaseDataStore {
    public CheckoutIdStore(DataStore store) {
        super(store);
    }
}
