// Stand-in for the DRE engine (the maker's JavaScript rendering engine, not served and not rebuilt here).
package com.dalveren.leego.dre.base.toggle

import com.dalveren.sdk.ShopeeSdk

/** The engine's runtime switches, read from the host's feature toggles (off without a toggle module). */
object DRERuntimeSwitch {
    private val lifeCycleToggles = HashMap<String?, Boolean>()

    @JvmStatic
    fun isRuntimeToggleOn(key: String?): Boolean =
        key != null && ShopeeSdk.getModules()?.featureToggle?.isEnabled(key) ?: false

    /** A switch read once and kept for the life of the process, so a page never sees it change. */
    @JvmStatic
    fun isLifeCycleToggleOn(key: String?): Boolean =
        synchronized(lifeCycleToggles) { lifeCycleToggles.getOrPut(key) { isRuntimeToggleOn(key) } }
}
