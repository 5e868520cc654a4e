/*
 * Builds a flexbox view whose view-ability settings are taken from its template node and later
 * handed to its native view. setTemplateNodeInfo copies the node's config into one reused result
 * object, updateNodeValue may override its enable flag, and onParseValueFinished passes it to
 * mNative, so that order of calls matters.
 */
package com.dalveren.leego.renderv3.vaf.virtualview.view

import com.dalveren.leego.renderv3.vaf.framework.VafContext
import com.dalveren.leego.renderv3.vaf.virtualview.core.DREViewCache
import com.dalveren.leego.renderv3.vaf.virtualview.template.creator.PropertyMap
import com.dalveren.leego.renderv3.vaf.virtualview.template.gaia.node.GXTemplateNode
import com.dalveren.leego.renderv3.vaf.virtualview.template.gaia.template.GXDreViewAbilityConfig
import com.dalveren.leego.renderv3.vaf.virtualview.view.nlayout.DREFlexbox

class DRENativeDreViewAbility(context: VafContext, cache: DREViewCache) : DREFlexbox(context, cache) {

    private var viewAbilityMode: GXDreViewAbilityConfig? = null
    /**
     * This is created once and reused, so each later template node overwrites its fields rather
     * than replacing the object.
     */
    private var viewAbilityModeResult: GXDreViewAbilityConfig? = null

    override fun onParseValueFinished() {
        super.onParseValueFinished()
        // Nothing is sent if mNative or the result is still null.
        mNative?.run {
            viewAbilityModeResult?.let {
                this.setViewModel(it)
            }
        }
    }

    override fun setTemplateNodeInfo(node: GXTemplateNode?) {
        super.setTemplateNodeInfo(node)
        viewAbilityMode = node?.let {
            // The node's own finalViewAbilityConfig wins over its layer's config; if both are
            // null, the earlier result values stay untouched.
            it.finalViewAbilityConfig ?: it.layer?.viewAbilityConfig
        }
        viewAbilityMode?.also {
            if (viewAbilityModeResult == null) {
                viewAbilityModeResult = GXDreViewAbilityConfig()
            }
            viewAbilityModeResult!!.minimumViewTime = viewAbilityMode!!.minimumViewTime
            viewAbilityModeResult!!.visiblePercentThreshold = viewAbilityMode!!.visiblePercentThreshold
            viewAbilityModeResult?.startVisiblePercentThreshold = viewAbilityMode?.startVisiblePercentThreshold
            viewAbilityModeResult?.endVisiblePercentThreshold = viewAbilityMode?.endVisiblePercentThreshold
            // A null enable in the source keeps the previous enable value.
            viewAbilityMode?.enable?.also { enable ->
                viewAbilityModeResult?.enable = enable
            }
        }
    }

    override fun updateNodeValue(map: PropertyMap?) {
        super.updateNodeValue(map)
        // Hashed key of the view-ability "enable" property
        map?.getBoolean(-1298848381)?.also { enable ->
            viewAbilityModeResult?.also {
                // This has no effect until setTemplateNodeInfo has created the result object.
                it.enable = enable
            }
        }
    }
}
