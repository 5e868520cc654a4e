// Stand-in for the DRE engine (the maker's JavaScript rendering engine, not served and not rebuilt here).
package com.dalveren.leego.dre.base.toggle

import com.dalveren.sdk.ShopeeSdk

/** The engine's runtime switches, read from the host's feature toggles (off without a toggle module). */
object DRERuntimeSwitch {
    @JvmStatic
    fun isRuntimeToggleOn(key: String): Boolean =
        ShopeeSdk.getModules()?.featureToggle?.isEnabled(key) ?: false
}
