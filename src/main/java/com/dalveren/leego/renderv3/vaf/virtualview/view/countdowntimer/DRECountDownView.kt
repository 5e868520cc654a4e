/*
 * Hosts a DRECountDownWidget native view and drives it from a DRECountDownTimerModel.
 * setTemplateNodeInfo stores the model and sizes the Yoga layout from it. createNativeView reuses
 * or builds the widget and hands it the model. onParseValueFinished restarts the countdown and,
 * when it ends, emits an event through the event manager. A listener registered at construction
 * stops and destroys the widget when a "pageDestroy" notice carries this view's page id.
 */
package com.dalveren.leego.renderv3.vaf.virtualview.view.countdowntimer

import android.content.Context
import android.view.View
import com.dalveren.leego.render.common.IVVCallback
import com.dalveren.leego.render.common.VVNotifyCenter
import com.dalveren.leego.renderv3.dataparser.concrete.Style
import com.dalveren.leego.renderv3.util.Size
import com.dalveren.leego.renderv3.vaf.framework.VafContext
import com.dalveren.leego.renderv3.vaf.virtualview.DRERenderSDK
import com.dalveren.leego.renderv3.vaf.virtualview.core.DREViewBase
import com.dalveren.leego.renderv3.vaf.virtualview.event.EventData
import com.dalveren.leego.renderv3.vaf.virtualview.template.gaia.node.GXTemplateNode

class DRECountDownView(private val context: VafContext?): DREViewBase(context) {

    /**
     * Null until setTemplateNodeInfo assigns it, and every duration and size calculation reads it.
     */
    private var countDownTimerModel: DRECountDownTimerModel? = null
    private var pageDestroyVVICallback: IVVCallback? = null

    private var countDownWidget: DRECountDownWidget? = null

    //Register callback when page is destroyed
    init {
        registerListeners()
    }

    /**
     * An end timestamp, minus the current time, takes priority over duration, which counts seconds
     * and is multiplied by 1000. Duration "90" gives 90000. Unparsable text, or neither value set,
     * gives -1. A past end timestamp gives a negative number, which callers treat as nothing to
     * count.
     */
    private fun getDurationOfMillionSecond(): Long {
        val endTimestamp = countDownTimerModel?.endTimestamp
        if (endTimestamp != null) {
            return try {
                endTimestamp.toLong() - System.currentTimeMillis()
            } catch (t: Throwable) {
                -1L
            }
        }
        val duration = countDownTimerModel?.duration
        if (duration != null) {
            return try {
                duration.toLong() * 1000
            } catch (t: Throwable) {
                -1L
            }
        }
        return -1L
    }

    /**
     * Width is six digit tiles plus two colons, with one extra tile when the formatted hour has
     * more than two characters. With tileW 9 and colonW 8, that is 6*9+2*8=70, or 79 with three
     * hour digits. A non-positive duration or any exception gives 0×0.
     */
    private fun getYogaWH(): Size {
        return try {
            val duration = getDurationOfMillionSecond()
            if (duration > 0) {
                // The model's size fields are non-null floats, so the dp2px fallbacks apply only
                // when the model itself is null.
                val height = countDownTimerModel?.digitalContainerHeight?.toInt()?: Style.dp2px(18.0)
                val tileW = countDownTimerModel?.digitalContainerWidth?.toInt()?: Style.dp2px(9.0)
                val colonW = countDownTimerModel?.colonWidth?.toInt()?: Style.dp2px(8.0)
                val width = if (TimeInfo.make(duration).formatedHour.length>2) {
                    tileW*3 + tileW*2 + tileW*2 + colonW*2
                } else {
                    tileW*2 + tileW*2 + tileW*2 + colonW*2
                }
                Size(width, height)
            } else {
                Size(0, 0)
            }
        } catch (t: Throwable) {
            Size(0, 0)
        }
    }

    private fun pageDestroyed() {
        countDownWidget?.stop()
        countDownWidget?.destroy()
    }

    private fun registerListeners() {
        // If no VVNotifyCenter service exists, the method returns without registering, so page
        // destruction will not stop the widget through this path.
        val notifyCenter: VVNotifyCenter = context?.getService(VVNotifyCenter::class.java)?:return

        pageDestroyVVICallback = object: IVVCallback {
            override fun call(vararg params: Any?): Any? {
                try {
                    //If destory page, release resource
                    if (params.isNotEmpty()) {
                        val pageInstanceID = params[0]
                        // Only a numeric first parameter is compared, as a long, with this
                        // context's pageId. Notices for other pages are ignored, and exceptions
                        // are reported instead of thrown.
                        if (pageInstanceID is Number) {
                            if (context!!.pageId == pageInstanceID.toLong()) {
                                pageDestroyed()
                            }
                        }
                    }
                } catch (t: Throwable) {
                    DRERenderSDK.exceptionCallback?.onException(Exception("DRECountDownView#pageDestroyVVICallback", t))
                }
                return null
            }

        }
        notifyCenter.addEventListener("pageDestroy", pageDestroyVVICallback)
    }

    override fun createNativeView(context: Context?) {
        if(templateNodeInfo != null){
            // When template info exists, a native view already cached under this node path is
            // reused. A new widget is created only if none is found.
            countDownWidget = mContext.viewManager.getNativeView(nodePath) as DRECountDownWidget?
        }
        if (countDownWidget == null) {
            countDownWidget = context?.let {
                DRECountDownWidget(it)
            }
        }
        countDownWidget?.updateCountDownData(countDownTimerModel)
        countDownWidget?.setVirtualView(this)
    }

    override fun onParseValueFinished() {
        super.onParseValueFinished()
        // On a positive duration, the running timer is stopped and its init flag reset before the
        // new time is set and started. Zero or negative durations leave the widget as it is.
        val duration = getDurationOfMillionSecond()
        if (duration > 0) {
            countDownWidget?.stop()
            countDownWidget?.resetInitFlag()
            countDownWidget?.setTime(duration)
            countDownWidget?.start(duration)
        }
        countDownWidget?.updateViewColorAndFontSize()
        // The listener is replaced on every parse. Its onEnd stops the widget and emits event 42
        // carrying this view, and failures go to the exception callback.
        countDownWidget?.onCountTimeListener = object: ITimer.OnCountTimeListener {
            override fun countTime(l: Long) {
            }

            override fun onEnd() {
                countDownWidget?.stop()
                try {
                    val eventData: EventData = EventData.obtainData(context, this@DRECountDownView)
                    context?.eventManager?.emitEvent(42, eventData)
                } catch (t: Throwable) {
                    context?.exceptionCallback?.onException(Exception(t))
                }
            }

        }
    }

    override fun setNativeView(view: View?) {
        // A null view clears the reference, and a view that is not a DRECountDownWidget is
        // ignored.
        if (view == null) {
            countDownWidget = null
            return
        }
        if (view is DRECountDownWidget) {
            countDownWidget = view
            view.setVirtualView(this)
        }
    }

    override fun setTemplateNodeInfo(templateNodeInfo: GXTemplateNode) {
        super.setTemplateNodeInfo(templateNodeInfo)
        // The model must be assigned before getYogaWH runs, because the size is computed from it.
        // The result is written into the layout params as strings.
        countDownTimerModel = templateNodeInfo.finalCountDownTimerModel
        // YogaSize
        val size = getYogaWH()
        mLayoutParams.yogaWidth = size.width.toString()
        mLayoutParams.yogaHeight = size.height.toString()
    }

    override fun getNativeView(): View? {
        return countDownWidget
    }

}
