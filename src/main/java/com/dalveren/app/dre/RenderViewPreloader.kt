package com.dalveren.app.dre

import android.content.Context
import android.view.View
import java.util.concurrent.ConcurrentHashMap

/**
 * Views of DRE pages made before their screens open; each is handed out once. With pre-calculating
 * on, a preloaded view is also measured and laid out at the screen's width.
 */
class RenderViewPreloader(@Volatile private var preCalculate: Boolean) {
    private val views = ConcurrentHashMap<String, View>()

    fun setPreCalculateEnablePage(enable: Boolean) {
        preCalculate = enable
    }

    fun preload(context: Context, moduleName: String, pageName: String) {
        val view = DRERenderManager.createRenderView(context, moduleName, pageName) ?: return
        if (preCalculate) {
            val width = context.resources.displayMetrics.widthPixels
            view.measure(
                View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            )
            view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        }
        views[key(moduleName, pageName)] = view
    }

    /** The preloaded view of the page, taken out (a view has one parent), or null. */
    fun take(moduleName: String, pageName: String): View? = views.remove(key(moduleName, pageName))

    private fun key(moduleName: String, pageName: String) = "$moduleName/$pageName"
}
