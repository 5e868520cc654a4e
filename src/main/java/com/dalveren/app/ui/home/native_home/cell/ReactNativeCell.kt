/*
 * Hosts a React Native view inside a Tangram-style cell as a floating banner. cellInited hides an
 * empty cell, keeps the props and registers for the container-initialized bus event. That event
 * and every layout pass call homeRNContainerInitialized, which loads one fixed module through
 * RNViewHandler and adds its view at 90dp square. The cell stays invisible until
 * onFloatingWindowShow resizes and reveals it, and onFloatingBannerClose hides it again. Showing
 * and hiding the RN view follows lifeCycleObserver, which must be assigned before a module loads,
 * and onDestroy resets all state so a later layout can load again.
 */
package com.dalveren.app.ui.home.native_home.cell

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.Log
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.ixtefen.andriod.appkit.eventbus.EventHandlerFactory
import com.dalveren.app.apm.ApmTracer
import com.dalveren.app.ui.home.native_home.HomeActivityTracker
import com.dalveren.app.ui.home.native_home.LifeCycleDispatcher
import com.dalveren.app.ui.home.native_home.ViewLifeCycleListener
import com.dalveren.app.ui.home.native_home.cell.rn.RNViewHandler
import com.dalveren.app.ui.image.editor.util.DensityUtils
import com.dalveren.app.web.protocol.notification.FloatingWindowShowMessage
import com.dalveren.leego.TangramEngine
import com.dalveren.leego.eventbus.BusSupport
import com.dalveren.leego.eventbus.Event
import com.dalveren.leego.eventbus.EventHandlerWrapper
import com.dalveren.leego.structure.BaseCell
import com.dalveren.leego.structure.view.ITangramViewLifeCycle

class ReactNativeCell @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null) :
    FrameLayout(context, attributeSet),
    ITangramViewLifeCycle {
    private var rnHandler: RNViewHandler? = null

    private var tangramEngine: TangramEngine? = null

    private var lifeCycle: ViewLifeCycleListener? = null

    /**
     * Must be assigned before loadRN reaches its resume check or registerViewLifeCycle runs;
     * reading it earlier throws.
     */
    lateinit var lifeCycleObserver: LifeCycleDispatcher

    private var moduleName: String? = null
    private var props: String? = null

    /**
     * Becomes true once a module name is recorded, and blocks further loads until onDestroy.
     */
    private var rnLoaded = false

    private val eventHandler = EventHandlerFactory.forReactNativeCell(this)

    private var isFirstLayout = true

    /**
     * Holds the listener given to setOnTouchListener so onInterceptTouchEvent can also feed it
     * touches aimed at children.
     */
    private var draggingGesture: OnTouchListener? = null

    private val homeRNContainerInitialized: EventHandlerWrapper = BusSupport.wrapEventHandler(
        HOME_RN_CONTAINER_INITIALIZED,
        null,
        this,
        HOME_RN_CONTAINER_INITIALIZED
    )

    private fun loadRN(moduleName: String) {
        val activity = HomeActivityTracker.homeActivity
        if (activity != null) {
            // Asking for the already-recorded module does nothing. The name is recorded before the
            // React view is checked, so a null view still counts as loaded.
            if (moduleName == this.moduleName) {
                return
            } else {
                this.moduleName = moduleName
            }
            this.removeAllViews()
            // Uses the props stored by the latest cellInited.
            rnHandler = RNViewHandler(activity, moduleName, props)
            rnHandler?.mReactView?.view?.let {
                val layoutParams =
                    FrameLayout.LayoutParams(
                        DensityUtils.dpToPx(90, this.context),
                        DensityUtils.dpToPx(90, this.context)
                    ).apply { gravity = Gravity.CENTER }
                addView(it, layoutParams)
                (it as ViewGroup).apply {
                    this.clipChildren = false
                    ((it as? ViewGroup)?.getChildAt(0) as? ViewGroup)?.apply {
                        this.clipChildren = false
                    }
                }
                this.clipChildren = false
                rnHandler?.onShowView()
                // The view is first shown, then hidden again if the dispatcher is not resumed, so
                // a module loaded in the background starts hidden.
                if (!lifeCycleObserver.isResumed) {
                    rnHandler?.onHideView()
                }
            }
        }
    }

    override fun cellInited(baseCell: BaseCell<*>?) {
        setBackgroundColor(Color.TRANSPARENT)
        // The cell is only emptied and hidden when nothing has been loaded yet; re-init after a
        // load keeps the RN view.
        if (moduleName == null) {
            visibility = View.INVISIBLE
            removeAllViews()
        }
        props = baseCell?.optStringParam("props")

        // Requires a non-null cell whose service manager is a TangramEngine; otherwise the
        // non-null cast throws.
        tangramEngine = baseCell?.serviceManager as TangramEngine
        tangramEngine?.let {
            val busSupport = it.getService(BusSupport::class.java)
            busSupport?.register(homeRNContainerInitialized)
        }
    }

    /**
     * rnLoaded only turns true when loadRN recorded a name, which needs a non-null
     * HomeActivityTracker.homeActivity. Until then, every event or layout pass retries.
     */
    fun homeRNContainerInitialized(event: Event?) {
        if (rnLoaded) {
            return
        } else if (!rnLoaded) {
            loadRN("HOME_PAGE_FLOATING_BANNER")
            rnLoaded = moduleName != null
        }
    }

    fun onDestroy() {
        rnHandler?.onDestroy()
        moduleName = null
        props = null
        rnHandler = null
        rnLoaded = false
        // Resetting this makes the next layout post FloatingWindowDidLayout again.
        isFirstLayout = true
        this.removeAllViews()
    }

    fun onFloatingBannerClose() {
        visibility = View.INVISIBLE
    }

    fun onFloatingWindowShow(floatingWindowMessage: FloatingWindowShowMessage) {
        // Each dimension is truncated by toInt before the dp-to-pixel conversion, so 120.7 becomes
        // 120dp.
        floatingWindowMessage.dimensions?.width?.let {
            rnHandler?.mReactView?.view?.layoutParams?.width =
                DensityUtils.dpToPx(it.toInt(), context)
        }
        floatingWindowMessage.dimensions?.height?.let {
            rnHandler?.mReactView?.view?.layoutParams?.height =
                DensityUtils.dpToPx(it.toInt(), context)
        }
        // Posting defers the reveal until after the current UI-thread message.
        post {
            visibility = View.VISIBLE
        }
    }

    override fun onInterceptTouchEvent(event: MotionEvent?): Boolean {
        // super runs first, so the frame layout's own interception result is kept whenever the
        // drag listener declines.
        val result = super.onInterceptTouchEvent(event)
        // The dragging gesture takes the touch stream when it handles the event
        if (draggingGesture?.onTouch(this, event) == true) {
            return true
        }
        return result
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        if (isFirstLayout) {
            // Without an engine this returns from onLayout entirely. That skips the load retry
            // below and leaves isFirstLayout true.
            val serviceManager = tangramEngine ?: return
            val busSupport = serviceManager.getService(BusSupport::class.java)
            ApmTracer.onNativeHomeRNViewEnd()
            busSupport.post(BusSupport.obtainEvent("FloatingWindowDidLayout", null, null, null))
            isFirstLayout = false
        }

        // Every layout pass retries the load until it succeeds.
        homeRNContainerInitialized(null)
    }

    override fun postBindView(baseCell: BaseCell<*>?) {
        eventHandler.register()
    }

    override fun postUnBindView(baseCell: BaseCell<*>?) {
        Log.d(TAG, "postUnBindView: ")
        eventHandler.unregister()
    }

    fun registerViewLifeCycle() {
        // The previous listener is removed first, so repeated calls leave only one registered.
        lifeCycle?.apply {
            lifeCycleObserver.removeLifeCycle(this)
        }
        lifeCycle =
            object : ViewLifeCycleListener {
                override fun onPause() {
                    rnHandler?.onHideView()
                }

                override fun onResume() {
                    rnHandler?.onShowView()
                }
            }.also {
                lifeCycleObserver.addLifeCycle(it)
            }
    }

    override fun setOnTouchListener(listener: OnTouchListener?) {
        // super still receives the listener, so normal onTouch delivery continues alongside
        // interception.
        super.setOnTouchListener(listener)
        draggingGesture = listener
    }

    companion object {
        const val TAG = "ReactNativeCell"

        const val HOME_RN_CONTAINER_INITIALIZED = "homeRNContainerInitialized"

        const val TYPE = "ReactNative"

        const val FLOATING_WINDOW_DID_LAYOUT = "FloatingWindowDidLayout"
    }
}
