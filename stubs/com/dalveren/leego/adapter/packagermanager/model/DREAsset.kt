// Stand-in for the DRE engine (the maker's JavaScript rendering engine, not served and not rebuilt here):
// a module bundle as the asset config lists it.
package com.dalveren.leego.adapter.packagermanager.model

/**
 * One DRE module bundle: where to fetch it ([url], checked by [md5]), the path it was saved to once
 * fetched ([localPath]), whether the engine may keep the module loaded, and the bytecode [patch]es
 * it may be fetched as instead ([usePatch] once one was chosen).
 */
class DREAsset(
    var moduleName: String,
    var versionCode: Int,
    var version: String,
    var localPath: String,
    var url: String,
    var md5: String,
    var enableModuleCache: Boolean,
    var usePatch: Boolean,
    var patch: List<Patch>?,
) {
    /** The bundle compiled to another form ([type], e.g. "hbc" at bytecode [version]). */
    class Patch(var type: String, var version: Int, var content: Content) {
        class Content(var md5: String, var url: String)
    }
}
