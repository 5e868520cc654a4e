// Stand-in for the DRE engine (the maker's JavaScript rendering engine, not served and not rebuilt here):
// the "DRENotiRegister" instant module's JavaScript face.
package com.dalveren.leego.instantmodule

import com.dalveren.leego.js.core.engine.binding.DREPromise
import com.dalveren.leego.js.core.instantmodule.InstantModule
import com.dalveren.leego.js.core.instantmodule.InstantModuleContext

/**
 * Keeps the notification codes and task names DRE pages register, for the whole process (as the
 * React Native module "GANotiRegister" keeps its own).
 */
abstract class DRENotiRegister(context: InstantModuleContext) : InstantModule(context) {
    abstract fun registerNotiCodes(param: String?, promise: DREPromise?)
    abstract fun registerNotiTaskNames(param: String?, promise: DREPromise?)

    companion object {
        @JvmStatic
        @Volatile
        var registeredNotiCodes: List<Int>? = null

        @JvmStatic
        @Volatile
        var registeredTaskNames: List<String>? = null
    }
}
