/*
 * Creates MMKV-backed DataStore instances. Constructing the factory initializes MMKV with the
 * given Context first, so the stores it returns can open their MMKV instances lazily.
 */
package com.dalveren.core.mmkvimpl

import android.content.Context
import com.dalveren.core.context.BaseContext
import com.dalveren.core.datastore.DataStore
import com.dalveren.core.datastore.DataStoreFactory
import com.dalveren.core.datastore.config.InstanceConfig
import com.tencent.mmkv.MMKV

class MMKVDataStoreFactory(context: Context) : DataStoreFactory {
  init {
    MMKV.initialize(context)
  }

  override fun create(baseContext: BaseContext, instanceConfig: InstanceConfig): DataStore {
    return createDataStore(baseContext, instanceConfig)
  }

  private fun createDataStore(baseContext: BaseContext, instanceConfig: InstanceConfig?): DataStore {
    return MMKVDataStore(baseContext, instanceConfig)
  }
}
