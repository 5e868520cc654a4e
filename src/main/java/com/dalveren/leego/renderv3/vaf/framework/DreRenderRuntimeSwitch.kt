/*
 * Instance wrapper that forwards runtime and lifecycle toggle queries, by key, to
 * DRERuntimeSwitch.
 */
package com.dalveren.leego.renderv3.vaf.framework

import com.dalveren.leego.dre.base.toggle.DRERuntimeSwitch

class DreRenderRuntimeSwitch {
    companion object {
        const val DRE_CLICKABLE_PROP = "dre_clickable_prop"
        const val DRE_AOT_TEMPLATE = "dre_aot_template_android"
    }

    /**
     * Passes the key through unchanged, including null, with no default or caching here.
     */
    fun isRuntimeToggleOn(key: String?): Boolean {
        return DRERuntimeSwitch.isRuntimeToggleOn(key)
    }

    fun isLifeCycleToggleOn(key: String?): Boolean {
        return DRERuntimeSwitch.isLifeCycleToggleOn(key)
    }
}
