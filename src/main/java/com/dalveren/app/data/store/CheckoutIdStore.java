package com.dalveren.app.data.store;

import com.google.gson.reflect.TypeToken;
import com.dalveren.app.util.datastore.BaseDataStore;
import com.dalveren.app.util.datastore.ListDataField;
import com.dalveren.core.datastore.DataStore;

import java.util.ArrayList;
import java.util.List;

/** The checkout ids of the checkout (unpaid order) lists of the user. */
public class CheckoutIdStore extends BaseDataStore {
    private final ListDataField<Long> checkoutIds;

    public CheckoutIdStore(DataStore store) {
        super(store);
        checkoutIds = new ListDataField<>(store, "checkout_ids", new TypeToken<List<Long>>() { });
    }

    public List<Long> getCheckoutIds() {
        return checkoutIds.getValue();
    }

    /** Appends the ids not listed yet. */
    public void addCheckoutIds(List<Long> ids) {
        checkoutIds.addAllUnique(ids);
    }

    /** A paid checkout leaves the list. */
    public void remove(long checkoutId) {
        List<Long> ids = new ArrayList<>(checkoutIds.getValue());
        ids.remove(Long.valueOf(checkoutId));
        checkoutIds.setValue(ids);
    }

    public void clear() {
        checkoutIds.clear();
    }
}
