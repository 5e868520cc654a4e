// Stand-in for the DRE engine (the maker's JavaScript rendering engine, not served and not rebuilt here).
package com.dalveren.leego.adapter.packagermanager

import com.dalveren.leego.adapter.packagermanager.model.DREAssetsConfig
import java.util.concurrent.CopyOnWriteArrayList

/** Where the asset manager gets the module configs to fetch from. */
interface IDREAssetDataProvider {
    fun fetchAssets(): CopyOnWriteArrayList<DREAssetsConfig>

    /** The md5 of the whole config, when the provider knows one. */
    fun getAssetConfigMd5(): String?
}
