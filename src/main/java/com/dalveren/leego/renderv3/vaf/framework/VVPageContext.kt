/*
 * Holds the state of one rendered page within a bundle: its activity, scroll and drawer flags,
 * impression delay, and managers for services, videos, views, containers and exposure.
 * Construction registers the page in the bundle's pageContextList. onDestroy destroys and drops
 * each container context, tears down the exposure monitor and view manager, shuts down the
 * list-update executor and unregisters the page from the bundle.
 */
package com.dalveren.leego.renderv3.vaf.framework

import android.app.Activity

import com.dalveren.leego.render.common.BaseVVPageContext
import com.dalveren.leego.render.common.DreViewStateHooker
import com.dalveren.leego.renderv3.vaf.framework.cm.ContainerService
import com.dalveren.leego.renderv3.vaf.virtualview.helper.ServiceManager
import com.dalveren.leego.renderv3.vaf.virtualview.helper.VideoManager
import com.dalveren.leego.renderv3.vaf.virtualview.view.nlayout.ExposureAreaMonitor

import java.lang.ref.WeakReference
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger

class VVPageContext(
    val pageId: Long,
    val pageKey: String?,
    val bundleContext: VVBundleContext): BaseVVPageContext {

    var curActivity: Activity?
        get() = curActivityRef?.get()
        set(value) {
            // Only a weak reference is kept, so the getter returns null before the first set or
            // once the activity has been collected.
            curActivityRef = WeakReference(value)
        }
    private var curActivityRef: WeakReference<Activity>? = null

    var inScroll = false
    var drawerHandlingTouch = false
    var drawerTouchable = true
    var ubtImpressionDelay: Long = DEFAULT_UBT_IMPRESSION_DELAY
    var viewStateHooker: DreViewStateHooker? = null
    /***
     * 服务管理器
     */
    val serviceManager = ServiceManager()
    var exposureAreaMonitor = ExposureAreaMonitor()
    /***
     * 视频管理器
     */
    val videoManager = VideoManager()
    val viewManager: ViewManager = ViewManager(this)
    /***
     * 容器管理类
     */
    val containerService: ContainerService = ContainerService(this)
    val containerContextList: MutableList<VafContext> = ArrayList()

    val totalViewCount = AtomicInteger()
    val totalNodeCount = AtomicInteger()

    /**
     * A single thread runs list updates one at a time in submission order; after onDestroy shuts
     * it down, new submissions are rejected.
     */
    val LIST_ASYNC_UPDATE_EXECUTOR = Executors.newSingleThreadExecutor()


    init {
        synchronized(bundleContext) { bundleContext.pageContextList.add(this) }
    }

    override fun onDestroy() {
        synchronized(this) {
            // Going backwards with removeAt keeps the remaining indices valid while each container
            // is destroyed and dropped.
            var i = containerContextList.size - 1
            while (i >= 0) {
                containerContextList[i].onDestroy()
                containerContextList.removeAt(i)
                i--
            }
        }
        exposureAreaMonitor.destroy()

        viewManager.destroy()
        LIST_ASYNC_UPDATE_EXECUTOR.shutdown()
        synchronized(bundleContext) { bundleContext.pageContextList.remove(this) }
    }

    companion object {
        private const val DEFAULT_UBT_IMPRESSION_DELAY: Long = 1000
    }
}
