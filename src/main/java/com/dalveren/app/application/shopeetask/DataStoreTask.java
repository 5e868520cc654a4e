/*
 * Startup task that initializes the DataStoreManager singleton with a factory of MMKV-backed
 * stores built on the application context.
 */
package com.dalveren.app.application.shopeetask;

import android.content.Context;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.core.datastore.DataStoreManager;
import com.dalveren.core.mmkvimpl.MMKVDataStoreFactory;

public class DataStoreTask extends BaseAppTask {

    public DataStoreTask(String name, boolean isSync, ShopeeApplication appApplication) {
        super(name, isSync, appApplication);
    }

    @Override
    protected void runTask(String tag) {
        initDataStore(appApplication);
    }

    private static void initDataStore(Context context) {
        DataStoreManager.INSTANCE.initialize(new MMKVDataStoreFactory(context));
    }
}
