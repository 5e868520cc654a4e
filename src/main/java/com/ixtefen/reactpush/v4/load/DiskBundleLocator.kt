/*
 * Locates the main bundle on disk as the manifest plugin with priority 0, turning its name into a
 * ".bundle" file path.
 */
package com.ixtefen.reactpush.v4.load

import com.ixtefen.reactpush.v2.load.SubBundleLoader
import java.io.File

class DiskBundleLocator(diskPath: String) : SubBundleLoader(diskPath) {
    @Suppress("LocalVariableName")
    override fun getMainBundleName(): String {
        val manifest = getManifest()
        // A missing manifest or no priority-0 plugin yields an empty name, which getBundlePath
        // then returns as an empty path.
        return manifest?.plugins?.firstOrNull { it.priority == 0 }?.plugin ?: ""
    }

    override fun getBundlePath(): String {
        val bundleName = getMainBundleName()
        // For example, name "core" under bundlePath "/data/b" gives "/data/b/core.bundle".
        return if (bundleName.isNotEmpty()) File(bundlePath).resolve("$bundleName.bundle").path else ""
    }
}
