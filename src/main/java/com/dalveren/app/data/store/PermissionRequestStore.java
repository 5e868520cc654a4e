package com.dalveren.app.data.store;

import com.dalveren.app.util.datastore.BaseDataStore;
import com.dalveren.app.util.datastore.BooleanDataField;
import com.dalveren.core.datastore.DataStore;

/** Which Android permissions the app has asked for at least once. */
public class PermissionRequestStore extends BaseDataStore {

    public PermissionRequestStore(DataStore store) {
        super(store);
    }

    private BooleanDataField field(String permission) {
        return new BooleanDataField(mDataStore, "requested_" + permission, false);
    }

    public void markPermissionRequested(String permission) {
        field(permission).setValue(true);
    }

    public boolean hasRequestedPermissionOnce(String permission) {
        return field(permission).getValue();
    }
}
