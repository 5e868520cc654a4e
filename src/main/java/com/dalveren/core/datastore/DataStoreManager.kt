/*
 * Holds one process-wide DataStoreFactory, set through initialize, and builds DataStore instances
 * from a BaseContext and an id. initialize must run before getDataStore, which throws otherwise;
 * any later initialize call is logged and ignored.
 */
package com.dalveren.core.datastore

import android.util.Log
import com.dalveren.core.context.BaseContext
import com.dalveren.core.datastore.config.InstanceConfig

object DataStoreManager {
    private var factory: DataStoreFactory? = null

    private fun checkInitialized() {
        if (factory == null) {
            throw Exception("need to initialize first")
        }
    }


    fun getDataStore(baseContext: BaseContext, id: String): DataStore {
        checkInitialized()
        // Only id is given, so rootPath and encryptionConfig keep their null defaults.
        return factory?.create(baseContext, InstanceConfig(id))!!
    }


    @Synchronized
    fun initialize(dataStoreFactory: DataStoreFactory) {
        if (factory != null) {
            Log.d(
                "DataStoreManager",
                "this component is already initialized! the factory cannot be replaced"
            )
        } else {
            factory = dataStoreFactory
        }
    }
}
