// Stand-in for the DRE engine (the maker's JavaScript rendering engine, not served and not rebuilt here):
// the JavaScript face of the "DRENavigator" instant module, which the app implements.
package com.dalveren.leego.js.core.instantmodule

import com.dalveren.leego.js.core.engine.binding.DREPromise

/** Navigation calls a DRE page makes; `reqId` is the page's request number. */
abstract class DRENavigatorSpec(context: InstantModuleContext) : InstantModule(context) {
    abstract fun openExternalLink(reqId: Double, scene: String?, promise: DREPromise?)
    abstract fun jump(reqId: Double, scene: String?)
    abstract fun navigateWeb(reqId: Double, scene: String?)
    abstract fun pushRN(reqId: Double, scene: String?, initProps: String?, configuration: Double, configId: String?)
    abstract fun navigateAppRL(reqId: Double, appRL: String?, params: String?)
    abstract fun navigateAppPath(reqId: Double, scene: String?, params: String?)
    abstract fun pop(reqId: Double, data: String?)
}
