// Stand-in for the DRE engine (the maker's JavaScript rendering engine, not served and not rebuilt here):
// what an instant module is built with, and the base every instant module extends.
package com.dalveren.leego.js.core.instantmodule

import com.dalveren.leego.annotation.InstantModuleComponent

/** The context an instant module is made in: the engine (core context) that runs its page. */
class InstantModuleContext(val coreContext: Any?)

/**
 * An object JavaScript calls by the name of its [InstantModuleComponent]. The engine calls [invalidate]
 * when the page that made it goes away; modules that hold page state override it.
 */
abstract class InstantModule(val context: InstantModuleContext) {

    /** The engine the module belongs to (a `DREEngine` for DRE pages). */
    val coreContext: Any?
        get() = context.coreContext

    /** Set once the module's page has gone away. */
    @Volatile
    var isInvalidated = false
        private set

    /** Marks the module as no longer serving its page. */
    open fun invalidate() {
        isInvalidated = true
    }
}
