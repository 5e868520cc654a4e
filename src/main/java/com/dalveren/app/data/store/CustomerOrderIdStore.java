package com.dalveren.app.data.store;

import com.dalveren.app.util.datastore.BaseDataStore;
import com.dalveren.app.util.datastore.MapDataField;
import com.dalveren.core.datastore.DataStore;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** The order ids of the per-customer order lists of a seller. */
public class CustomerOrderIdStore extends BaseDataStore {
    private final MapDataField<String, List<Long>> orderIds;

    public CustomerOrderIdStore(DataStore store) {
        super(store);
        orderIds = new MapDataField<>(store, "customer_order_ids", new TypeToken<Map<String, List<Long>>>() { });
    }

    /** The ids of the customer's orders, newest first as the server sent them. */
    public List<Long> getOrderIds(int userId) {
        List<Long> ids = orderIds.getValueFor(String.valueOf(userId));
        return ids != null ? ids : Collections.<Long>emptyList();
    }

    /** Adds a page of the customer's order ids, skipping ones already held; a first page replaces the list. */
    public void saveOrderIds(int userId, List<Long> ids, boolean firstPage) {
        List<Long> all = firstPage ? new ArrayList<Long>() : new ArrayList<>(getOrderIds(userId));
        for (Long id : ids) {
            if (!all.contains(id)) {
                all.add(id);
            }
        }
        orderIds.put(String.valueOf(userId), all);
    }
}
