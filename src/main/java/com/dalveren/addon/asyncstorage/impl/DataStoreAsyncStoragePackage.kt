/*
 * React package whose native module is backed by a DataStoreAsyncStorage built from the given
 * context.
 */
package com.dalveren.addon.asyncstorage.impl

import com.dalveren.addon.asyncstorage.BaseAsyncStoragePackage
import com.dalveren.core.context.BaseContext

class DataStoreAsyncStoragePackage(baseContext: BaseContext) : BaseAsyncStoragePackage(
        DataStoreAsyncStorage(baseContext)
)
