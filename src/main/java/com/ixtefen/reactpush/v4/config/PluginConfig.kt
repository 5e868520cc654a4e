package com.ixtefen.reactpush.v4.config

import com.ixtefen.reactpush.store.BundleStore

/**
 * Plugins are in use when the manifest in use lists them (a v4 manifest).
 */
class PluginConfig(private val store: BundleStore) {
    val isEnabled: Boolean
        get() = store.manifest.plugins.isNotEmpty()
}
