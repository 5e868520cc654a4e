// Stand-in for the DRE engine (the maker's JavaScript rendering engine, not served and not rebuilt here):
// fetches the module bundles its provider lists into the engine's cache folder.
package com.dalveren.leego.packagemanager

import com.dalveren.leego.adapter.packagermanager.IDREAssetDataProvider
import com.dalveren.leego.adapter.packagermanager.model.DREAsset
import com.dalveren.leego.context.DREEngine
import com.dalveren.leego.packagemanager.util.HBC_PATCH_TYPE
import com.dalveren.leego.packagemanager.util.HBC_VERSION
import java.io.File

/** Fetches bundles into `<cacheDir>/dynamic_rendering_engine/download/<module name>`. */
class DREAssetManager private constructor(private val downloadDir: File) {

    /** Where the debug page's configs come from. */
    @Volatile
    var dreDebugAssetsProvider: IDREAssetDataProvider? = null

    /**
     * Fetches the bundle of each config the debug provider lists (its bytecode patch when the asset
     * uses one); a fetched asset's [DREAsset.localPath] is the saved file.
     */
    fun downloadDebug(listener: DownloadUtil.OnDownloadListener) {
        val provider = dreDebugAssetsProvider
        if (provider == null) {
            listener.onDownloadFailed(IllegalStateException("no debug assets provider"))
            return
        }
        provider.fetchAssets().mapNotNull { it.remoteAsset }.forEach { asset ->
            val content = if (asset.usePatch) {
                asset.patch?.firstOrNull { it.type == HBC_PATCH_TYPE && it.version == HBC_VERSION }?.content
            } else {
                null
            }
            val target = File(downloadDir, asset.moduleName)
            DownloadUtil.download(content?.url ?: asset.url, target, content?.md5 ?: asset.md5,
                object : DownloadUtil.OnDownloadListener by listener {
                    override fun onDownloadSuccess(path: String) {
                        asset.localPath = path
                        listener.onDownloadSuccess(path)
                    }
                })
        }
    }

    /** The debug asset of [moduleName] whose bundle was fetched and is still on the device, or null. */
    fun getLocalAsset(moduleName: String): DREAsset? =
        dreDebugAssetsProvider?.fetchAssets()?.mapNotNull { it.remoteAsset }?.firstOrNull {
            it.moduleName == moduleName && it.localPath.isNotEmpty() && File(it.localPath).isFile
        }

    companion object {
        @Volatile
        private var debugManager: DREAssetManager? = null

        /** The manager of debug bundles; null until the engine is started. */
        @JvmStatic
        fun getDebugAAssetsManager(): DREAssetManager? {
            val context = DREEngine.appContext ?: return null
            return debugManager ?: synchronized(this) {
                debugManager ?: DREAssetManager(File(context.cacheDir, "dynamic_rendering_engine/download"))
                    .also { debugManager = it }
            }
        }
    }
}
