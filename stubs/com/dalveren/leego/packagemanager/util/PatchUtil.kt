// Stand-in for the DRE engine (the maker's JavaScript rendering engine, not served and not rebuilt here).
package com.dalveren.leego.packagemanager.util

import com.dalveren.leego.adapter.packagermanager.model.DREAsset

/** The patch type of bundles compiled to Hermes bytecode, and the bytecode version the engine reads. */
const val HBC_PATCH_TYPE = "hbc"
const val HBC_VERSION = 90

/** Has [asset] fetched as its bytecode patch when it offers one of the version the engine reads. */
fun setUsePatchIfNeed(asset: DREAsset) {
    asset.usePatch = asset.patch?.any { it.type == HBC_PATCH_TYPE && it.version == HBC_VERSION } == true
}
