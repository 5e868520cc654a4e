/*
 * Implements DataStore, holding the application component's data store provider, fetched at
 * construction, in a private field.
 */
package com.dalveren.app.sdk.modules

import com.dalveren.app.application.ShopeeApplication
import com.dalveren.sdk.modules.app.datastore.DataStore

internal class DataStoreModule : DataStore {
    private val dataStore = ShopeeApplication.get().component.dataStoreAddon().provider
}
