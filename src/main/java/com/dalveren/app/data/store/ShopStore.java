package com.dalveren.app.data.store;

import com.dalveren.app.util.datastore.BaseDataStore;
import com.dalveren.core.datastore.DataStore;

/** Status kept across the users of this device for the shop screens; cleared on logout. */
public class ShopStore extends BaseDataStore {
    public ShopStore(DataStore store) {
        super(store);
    }

    public void clear() {
        clearAll();
    }
}
