// Stand-in for the DRE engine (the maker's JavaScript rendering engine, not served and not rebuilt here):
// the JavaScript face of the "DRENotify" instant module, which the app implements.
package com.dalveren.leego.js.core.instantmodule

/** A DRE page's app events (`param` is the event as JSON text). */
abstract class DRENotifySpec(context: InstantModuleContext) : InstantModule(context) {
    abstract fun notifyAppEvent(param: String?)
}
