package com.dalveren.app.dre

import android.content.Context
import android.view.View
import com.dalveren.leego.context.DREEngine
import com.dalveren.leego.dre.base.log.DRELogger
import com.dalveren.leego.packagemanager.DREAssetManager

/** Gives the screens the views of DRE pages, rendered by the engine from the module's bundle. */
object DRERenderManager {
    private const val TAG = "DRERenderManager"

    /**
     * The view of [pageName] of [moduleName]: the preloaded one, else one made now; null when the
     * module's bundle is not on the device.
     */
    @JvmStatic
    fun getRenderView(context: Context, moduleName: String, pageName: String): View? =
        DREInitManager.getRenderViewPreloader()?.take(moduleName, pageName)
            ?: createRenderView(context, moduleName, pageName)

    /** A new view of the page from the module's fetched bundle (page views are traced when on). */
    @JvmStatic
    fun createRenderView(context: Context, moduleName: String, pageName: String): View? {
        val asset = DREAssetManager.getDebugAAssetsManager()?.getLocalAsset(moduleName) ?: return null
        if (DREConfig.isEnablePVTrace) {
            DRELogger.i(TAG, "page view $moduleName/$pageName, bundle ${asset.version}")
        }
        return DREEngine.obtain(asset).createPageView(context, pageName)
    }
}
