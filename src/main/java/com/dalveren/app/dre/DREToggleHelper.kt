package com.dalveren.app.dre

import com.dalveren.leego.dre.base.toggle.DRERuntimeSwitch

/** The app's switches for its DRE pages: the feature toggles the engine reads at run time. */
object DREToggleHelper {
    @JvmStatic
    fun isToggleOn(key: String): Boolean = DRERuntimeSwitch.isRuntimeToggleOn(key)
}
