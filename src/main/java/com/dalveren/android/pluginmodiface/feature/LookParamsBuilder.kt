package com.dalveren.android.pluginmodiface.feature

import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.ReadableType
import com.selverel.mfemakeupkit.MFEMakeupLook
import com.selverel.mfemakeupkit.effects.MFEMakeupProduct
import com.selverel.mfemakeupkit.effects.MFEMakeupProductCategory

/**
 * Builds a makeup look from the look parameters (one part at a time) and hands it to the view's
 * engine on [execute].
 */
class LookParamsBuilder(private val view: HostLifecycle) {

    private var look = MFEMakeupLook()

    fun reset() {
        look = MFEMakeupLook()
    }

    fun applyLut(params: ReadableMap) {
        addEffect(params, "lut")
    }

    fun applyLips(params: ReadableMap) {
        addProduct(params, "lipLayer", MFEMakeupProductCategory.Lip)
        addProduct(params, "lipColor", MFEMakeupProductCategory.Lip)
        addProduct(params, "lipliner", MFEMakeupProductCategory.LipLiner)
    }

    /** The "blush" entries typed blush or contour; those typed highlight are the highlighter's. */
    fun applyBlush(params: ReadableMap) {
        blushEntries(params).forEach {
            when (blushType(it)) {
                "contour" -> look.addProduct(MFEMakeupProduct(MFEMakeupProductCategory.Contour, it.toHashMap()))
                "highlight" -> Unit
                else -> look.addProduct(MFEMakeupProduct(MFEMakeupProductCategory.Blush, it.toHashMap()))
            }
        }
    }

    fun applyEyeshadow(params: ReadableMap) {
        addProducts(params, "eyeshadow", MFEMakeupProductCategory.EyeShadow)
    }

    fun applyEyeliner(params: ReadableMap) {
        addProducts(params, "eyeliner", MFEMakeupProductCategory.EyeLiner)
    }

    fun applyMascara(params: ReadableMap) {
        addProducts(params, "mascara", MFEMakeupProductCategory.Mascara)
    }

    fun applyEyebrows(params: ReadableMap) {
        addProduct(params, "brow", MFEMakeupProductCategory.Brow)
    }

    fun applySkin(params: ReadableMap) {
        addProduct(params, "foundation", MFEMakeupProductCategory.Foundation)
        for (key in listOf("skinClearingAmount", "skinGlowAmount")) {
            if (params.hasKey(key) && params.getType(key) == ReadableType.Number) {
                look.setEffect(key, params.getDouble(key))
            }
        }
    }

    fun applyConcealer(params: ReadableMap) {
        addProduct(params, "concealer", MFEMakeupProductCategory.Concealer)
    }

    fun applyHighlighter(params: ReadableMap) {
        blushEntries(params).filter { blushType(it) == "highlight" }.forEach {
            look.addProduct(MFEMakeupProduct(MFEMakeupProductCategory.Highlight, it.toHashMap()))
        }
    }

    fun applyHair(params: ReadableMap) {
        addEffect(params, "hair")
    }

    fun execute() {
        view.makeupEngine?.setMakeupLook(look)
    }

    private fun addProduct(params: ReadableMap, key: String, category: MFEMakeupProductCategory) {
        if (params.hasKey(key) && params.getType(key) == ReadableType.Map) {
            look.addProduct(MFEMakeupProduct(category, params.getMap(key)!!.toHashMap()))
        }
    }

    private fun addProducts(params: ReadableMap, key: String, category: MFEMakeupProductCategory) {
        if (params.hasKey(key) && params.getType(key) == ReadableType.Array) {
            params.getArray(key)!!.forEach { item ->
                if (item is ReadableMap) {
                    look.addProduct(MFEMakeupProduct(category, item.toHashMap()))
                }
            }
        }
    }

    private fun addEffect(params: ReadableMap, key: String) {
        if (params.hasKey(key) && params.getType(key) == ReadableType.Map) {
            look.setEffect(key, params.getMap(key)!!.toHashMap())
        }
    }

    private fun blushType(entry: ReadableMap): String? =
        if (entry.hasKey("blushType")) entry.getString("blushType") else null

    private fun blushEntries(params: ReadableMap): List<ReadableMap> {
        val entries = ArrayList<ReadableMap>()
        if (params.hasKey("blush") && params.getType("blush") == ReadableType.Array) {
            params.getArray("blush")!!.forEach { if (it is ReadableMap) entries.add(it) }
        }
        return entries
    }
}
