/*
 * Per-instance store settings: only id is required, and the root path and encryption config
 * default to null.
 */
package com.dalveren.core.datastore.config

data class InstanceConfig(val id: String, val rootPath: String? = null, val encryptionConfig: DataStoreConfig? = null)
