package com.ixtefen.reactpush.v4.load

import com.ixtefen.reactpush.DensityHelper
import com.ixtefen.reactpush.data.BundleState
import com.ixtefen.reactpush.data.Manifest
import com.ixtefen.reactpush.util.Md5Utils
import com.ixtefen.reactpush.v0.UpdateChecker
import java.io.File
import java.io.FilenameFilter
import java.io.IOException
import java.util.concurrent.TimeUnit

/**
 * Verifies the bundles on disk against the manifest, tracking file modification times
 * and checking MD5 when a bundle may have changed.
 *
 * @param diskPath directory holding the bundle files
 * @param appVersion version stored in the state once the bundles are valid
 */
class DiskBundleVerifier(private val diskPath: String, private val appVersion: Int) :
    UpdateChecker {
    private var valid = false

    override fun isReady(): Boolean = valid

    @Suppress("LocalVariableName")
    override fun canApply(manifest: Manifest, state: BundleState): Boolean {
        // Reset first so any early return leaves isReady() false.
        valid = false
        if (manifest.isEmpty()) {
            DensityHelper.logger.debug("Manifest is invalid")
            return false
        }

        val isStale = isStale(state.lastCheckedTime)

        // We first check for any bundle's modification time since the state stored different with actual files
        var mightHaveInvalidBundle = false
        // A missing or unreadable directory fails verification.
        val bundleFiles = File(diskPath).listFiles(filter) ?: return false
        val pluginMap = manifest.plugins.associateBy { it.plugin }

        for (file in bundleFiles) {
            val baseName = file.nameWithoutExtension
            val plugin = pluginMap[baseName]
            // Files not named in the manifest are ignored.
            if (plugin == null)
                continue
            // One changed file or a stale check is enough to MD5-check every matched file below.
            if (isModifiedSince(file, state.getBundleModifiedTime(baseName)) || isStale) {
                // There is some change to the bundle, set flag to check thoroughly later.
                mightHaveInvalidBundle = true
                break
            }
        }

        // Verify bundles with MD5 if needed
        var foundP0Bundle = false
        var foundFallbackBundle = false

        for (file in bundleFiles) {
            val baseName = file.nameWithoutExtension
            val plugin = pluginMap[baseName]
            if (plugin == null)
                continue

            if (plugin.priority == 0)
                foundP0Bundle = true
            if (plugin.fallback)
                foundFallbackBundle = true

            // With no change detected, MD5 is skipped and only the P0 and fallback checks apply.
            if (mightHaveInvalidBundle) { // some bundle changed or the last check is stale, so verify its MD5
                var isValidBundle = false
                try {
                    val bundleMd5 = Md5Utils.md5(file.readBytes())
                    isValidBundle = plugin.bundleMd5 == bundleMd5
                    if (!isValidBundle)
                        DensityHelper.logger.info("$baseName has invalid MD5. Expected: ${plugin.bundleMd5}, actual: $bundleMd5")
                } catch (e: IOException) {
                    DensityHelper.logger.error(e)
                }

                // A mismatch or a read error rejects the whole manifest. Times already recorded
                // for earlier files stay in the state.
                if (!isValidBundle)
                    return false

                // Recording the time lets the next call skip MD5 until this file changes.
                state.setBundleModifiedTime(baseName, file.lastModified())
                state.lastCheckedTime = System.currentTimeMillis()
            }
        }

        // Both must exist on disk, and a single plugin can satisfy both.
        if (foundP0Bundle && foundFallbackBundle) {
            state.appVersion = appVersion
            valid = true
            return true
        } else {
            DensityHelper.logger.info("Manifest lack P0 and/or fallback plugin")
            return false
        }
    }

    private fun isStale(lastCheckedTime: Long): Boolean {
        val timeDiff = System.currentTimeMillis() - lastCheckedTime
        // Three days is 259,200,000 ms. A check time in the future gives a negative diff and is
        // not stale.
        return timeDiff > 0 && timeDiff > TimeUnit.DAYS.toMillis(3)
    }

    /**
     * Any difference counts, including an older time.
     */
    private fun isModifiedSince(file: File, modifiedTime: Long) = file.lastModified() != modifiedTime

    private object BundleFileFilter : FilenameFilter {
        /**
         * Case-insensitive, so "main.BUNDLE" matches. A null name is rejected.
         */
        override fun accept(dir: File, name: String?) =
            name?.endsWith(".bundle", true) ?: false
    }

    companion object {
        val filter: FilenameFilter = BundleFileFilter
    }
}
