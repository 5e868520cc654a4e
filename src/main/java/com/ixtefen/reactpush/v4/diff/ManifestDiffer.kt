/*
 * Computes how a remote manifest differs from the local one, plugin by plugin and asset by asset.
 * diff pairs the plugins of both manifests by name, turns each one-sided plugin into an added or
 * removed bundle diff and passes each pair to diffBundle. diffBundle flags JS changes by bundle
 * MD5 and gets string and image changes from diffAssets, which pairs assets by name and compares
 * their MD5s. The results form a ManifestDiff that carries the remote asset base URL.
 */
package com.ixtefen.reactpush.v4.diff

import com.ixtefen.reactpush.DensityHelper as ReactPush
import com.ixtefen.reactpush.data.AssetDiff
import com.ixtefen.reactpush.data.BundleDiff
import com.ixtefen.reactpush.data.Manifest
import com.ixtefen.reactpush.data.ManifestDiff
import com.ixtefen.reactpush.data.ManifestUtils
import com.ixtefen.reactpush.data.Plugin
import com.ixtefen.reactpush.data.ReactAsset
import com.ixtefen.reactpush.data.ReactBundle

import androidx.core.util.Pair

class ManifestDiffer {

    /**
     * Returns one AssetDiff for each removed, changed or added asset, with null on the missing
     * side; unchanged assets yield nothing. It removes from newAssetMap every name that is also in
     * oldAssetMap, so callers must pass maps they own. Example: old {a:1, b:2} and new {b:3, c:4}
     * by MD5 give (a, null), (b, b) and (null, c).
     */
    private fun diffAssets(
        type: String,
        oldAssetMap: MutableMap<String, ReactAsset>,
        newAssetMap: MutableMap<String, ReactAsset>,
    ): MutableList<AssetDiff> {
        val assetDiffList = ArrayList<AssetDiff>(newAssetMap.size)
        for ((assetName, oldAsset) in oldAssetMap) {
            // Removing the match leaves newAssetMap holding only names absent from the old map for
            // the second loop.
            val newAsset = newAssetMap.remove(assetName)
            if (newAsset == null || oldAsset.md5 != newAsset.md5) {
                assetDiffList.add(AssetDiff(type, oldAsset, newAsset))
            }
        }
        for ((assetName, newAsset) in newAssetMap) {
            val oldAsset = oldAssetMap.remove(assetName)
            if (oldAsset == null) {
                assetDiffList.add(AssetDiff(type, oldAsset, newAsset))
            }
        }
        return assetDiffList
    }

    private fun diffBundle(oldPlugin: Plugin?, newPlugin: Plugin?): BundleDiff? {
        if (oldPlugin == null && newPlugin == null) return null
        val bundleDiffBuilder = BundleDiff.Builder()
        // A plugin present on one side only counts as a JS change and carries no asset diffs.
        if (oldPlugin != null && newPlugin == null) {
            val oldReactBundle: ReactBundle = oldPlugin.toReactBundle()
            return bundleDiffBuilder.bundle(Pair(oldReactBundle, null)).hasJSChanged(true).build()
        }
        if (oldPlugin == null && newPlugin != null) {
            val newReactBundle: ReactBundle = newPlugin.toReactBundle()
            return bundleDiffBuilder.bundle(Pair(null, newReactBundle)).hasJSChanged(true).build()
        }
        val oldReactBundle: ReactBundle = oldPlugin!!.toReactBundle()
        val newReactBundle: ReactBundle = newPlugin!!.toReactBundle()
        bundleDiffBuilder
            .bundle(Pair(oldReactBundle, newReactBundle))
            .hasJSChanged(oldPlugin.bundleMd5 != newPlugin.bundleMd5)
        // String diffs come first, then image diffs, in one list.
        val assetDiffList = diffAssets(
            "strings",
            ManifestUtils.createAssetMap(oldPlugin.strings),
            ManifestUtils.createAssetMap(newPlugin.strings)
        )
        assetDiffList.addAll(
            diffAssets(
                "images",
                ManifestUtils.createAssetMap(oldPlugin.images),
                ManifestUtils.createAssetMap(newPlugin.images)
            )
        )
        return bundleDiffBuilder.assetList(assetDiffList).build()
    }

    fun diff(local: Manifest, remote: Manifest): ManifestDiff = ManifestDiff.Builder().run {
        // When enabled, a local manifest newer than the remote one yields an empty diff
        if (ReactPush.enabled && local.isNewer(remote)) {
            build()
        } else {
            val bundleDiffList = ArrayList<BundleDiff>()
            val oldPluginMap = ManifestUtils.createPluginMap(local)
            val newPluginMap = ManifestUtils.createPluginMap(remote)
            // A plugin found in both manifests always yields an entry, even when neither its JS
            // nor its assets changed, because diffBundle returns null only when both plugins are
            // null.
            for ((pluginName, oldPlugin) in oldPluginMap) {
                val bundleDiffBuilder = BundleDiff.Builder()
                val newPlugin = newPluginMap.remove(pluginName)
                if (newPlugin != null) {
                    diffBundle(oldPlugin, newPlugin)?.apply {
                        bundleDiffList.add(this)
                    }
                } else {
                    // This branch handles a plugin dropped from the remote manifest; unlike an
                    // added plugin, hasJSChanged is not set on this builder.
                    bundleDiffList.add(
                        bundleDiffBuilder
                            .bundle(Pair(oldPlugin.toReactBundle(), null))
                            .build()
                    )
                }
            }
            // After the first loop, newPluginMap holds only plugins missing locally, and these
            // become added bundles.
            for ((pluginName, newPlugin) in newPluginMap) {
                if (oldPluginMap[pluginName] == null) {
                    val bundleDiff = BundleDiff.Builder()
                        .bundle(Pair(null, newPlugin.toReactBundle()))
                        .hasJSChanged(true).build()
                    bundleDiffList.add(bundleDiff)
                }
            }
            this.bundleDiffList(bundleDiffList).assetBaseURL(remote.assetsBaseURL).build()
        }
    }
}
