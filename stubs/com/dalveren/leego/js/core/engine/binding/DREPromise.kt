// Stand-in for the DRE engine (the maker's JavaScript rendering engine, not served and not rebuilt here):
// the promise a JavaScript call hands to an instant module.
package com.dalveren.leego.js.core.engine.binding

/** Settles the JavaScript promise of one instant-module call with [value]. */
fun interface DREPromise {
    fun resolve(value: Any?)
}
