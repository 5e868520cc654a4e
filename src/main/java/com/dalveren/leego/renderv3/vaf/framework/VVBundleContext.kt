/*
 * Holds the state shared by the pages of one bundle: its identity, template directory, template
 * MD5 map, binary and image loaders, a thread manager and string-keyed caches. Each VVPageContext
 * adds itself to pageContextList when built and removes itself when destroyed, both while holding
 * this object's lock. onDestroy flags the bundle, destroys the binary loader, then destroys every
 * registered page.
 */
package com.dalveren.leego.renderv3.vaf.framework

import android.content.Context

import com.dalveren.leego.dre.base.exception.ExceptionReporter
import com.dalveren.leego.render.common.BaseVVBundleContext
import com.dalveren.leego.render.common.IImageLoaderAdapter
import com.dalveren.leego.renderv3.vaf.virtualview.helper.ImageLoader
import com.dalveren.leego.renderv3.vaf.virtualview.helper.ThreadManager
import com.dalveren.leego.renderv3.vaf.virtualview.loader.BinaryLoader
import com.dalveren.leego.renderv3.vaf.virtualview.template.GXTemplateInfo
import com.dalveren.leego.renderv3.vaf.virtualview.template.creator.PropertyCollection

import java.util.concurrent.ConcurrentHashMap

class VVBundleContext(
    val dreBundlePath: String = "",
    val dreBundleName: String = "",
    val dreVersionCode: Int = -1,
    val bizId: String = "",
    val engineVersion: String = "",
    val appContext: Context? = null
) : BaseVVBundleContext {

    var templateMD5: Map<String, String>? = null
    val binaryLoader: BinaryLoader = BinaryLoader()
    val templateDir: String
    val pageContextList: MutableList<VVPageContext> = ArrayList()
    /**
     * Concurrent maps, so cache reads and writes do not need the bundle lock.
     */
    val propertyCollectionCache = ConcurrentHashMap<String, PropertyCollection>()
    val templateInfoCollectionCache = ConcurrentHashMap<String, GXTemplateInfo>()
    val imageLoader: ImageLoader = ImageLoader.build(appContext)
    val threadManager = ThreadManager()

    var isDestroyed = false
        private set

    init {
        // For path "/data/b" and name "home" this gives "/data/b/home.bundle/template_v3/".
        templateDir = "$dreBundlePath/$dreBundleName.bundle/template_v3/"
    }

    override fun onDestroy() {
        try {
            isDestroyed = true
            binaryLoader.destroy()
            synchronized(this) {
                // Walk backwards because each page's onDestroy removes itself from this list under
                // the same reentrant lock, so forward iteration would skip entries.
                var i = pageContextList.size - 1
                while (i >= 0) {
                    pageContextList[i].onDestroy()
                    i--
                }
            }
        } catch (e: Throwable) {
            // A throw ends the loop early, so pages after the failing one are not destroyed.
            ExceptionReporter.report(e)
        }
    }

    override fun intImageAdapter(imageLoaderAdapter: IImageLoaderAdapter, imageVars: Map<String, Map<String, Any>>?) {
        imageLoader.setImageLoaderAdapter(imageLoaderAdapter)
        imageLoader.setImageManifests(imageVars)
    }

    override fun settemplateMD5(templateMD5: Map<String, String>?) {
        this.templateMD5 = templateMD5
    }
}
