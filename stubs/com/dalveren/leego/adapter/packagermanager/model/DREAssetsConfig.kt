// Stand-in for the DRE engine (the maker's JavaScript rendering engine, not served and not rebuilt here).
package com.dalveren.leego.adapter.packagermanager.model

/** The asset config of one module: the bundle the server offers. */
class DREAssetsConfig(var remoteAsset: DREAsset?)
