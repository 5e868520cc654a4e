/*
 * Opens named DataStores, optionally moving a SharedPreferences file of the same name into one the
 * first time.
 */
package com.dalveren.app.util.datastore

import com.dalveren.app.application.ShopeeApplication
import com.dalveren.core.context.BaseContext
import com.dalveren.core.datastore.DataStore
import com.dalveren.core.datastore.DataStoreManager

fun createDataStore(baseContext: BaseContext, dataStoreName: String): DataStore {
    return DataStoreManager.getDataStore(baseContext, dataStoreName)
}

fun createMigratingDataStore(
    baseContext: BaseContext,
    dataStoreName: String,
    migrationDataStore: FlagDataStore,
): DataStore {
    val dataStore = DataStoreManager.getDataStore(baseContext, dataStoreName)
    // The per-name flag is set last, so if the import or the clearing throws, the migration runs
    // again on the next call. commit clears the old file synchronously before the flag is written.
    if (!migrationDataStore.getFlag(dataStoreName)) {
        val spDataStore = ShopeeApplication.getSharedPreferences(dataStoreName)
        dataStore.importSharedPreferences(spDataStore)
        spDataStore.edit().clear().commit()
        migrationDataStore.enable(dataStoreName)
    }
    return dataStore
}
