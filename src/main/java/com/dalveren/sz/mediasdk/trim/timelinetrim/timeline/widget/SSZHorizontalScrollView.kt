/*
 * Horizontal scroll view that reads the parent's private scroller by reflection to learn when a
 * fling animation has stopped. fling raises a flag, and isFlingUp reports true once after the
 * scroller finishes, then clears it. Touch events and scroll changes are forwarded to optional
 * listeners before or after the normal handling.
 */
package com.dalveren.sz.mediasdk.trim.timelinetrim.timeline.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.HorizontalScrollView
import java.lang.reflect.Method

class SSZHorizontalScrollView : HorizontalScrollView {
    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initReflect()
    }

    private var overScroller: Any? = null
    private var isFinishedMethod: Method? = null

    /**
     * 缓存一次fling flag
     */
    private var isFlingStarted = false

    /**
     * On any failure both cached fields stay null, and isFlingFinished then treats every fling as
     * already finished.
     */
    @SuppressLint("DiscouragedPrivateApi")
    private fun initReflect() {
        try {
            val cls = HorizontalScrollView::class.java
            val mScrollerField = cls.getDeclaredField("mScroller")
            mScrollerField.isAccessible = true
            overScroller = mScrollerField.get(this)
            isFinishedMethod = mScrollerField.type.getMethod("isFinished")
            isFinishedMethod?.isAccessible = true
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Fling up发生在HorizontalScrollView滚动动画结束之后，所以补充标志位记录
     */
    fun isFlingUp(): Boolean {
        // One-shot check: a true result clears the flag, so later polls return false until another
        // fling starts.
        if (isFlingStarted && isFlingFinished()) {
            isFlingStarted = false
            return true
        }
        return false
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // The listener sees each event before the scroll view processes it, even if super later
        // ignores it.
        dispatchTouchListener?.onDispatchTouch(ev)
        return super.dispatchTouchEvent(ev)
    }

    override fun fling(velocityX: Int) {
        super.fling(velocityX)
        // The flag is set after super starts the scroller, so a poll right after fling sees the
        // animation still running.
        isFlingStarted = true
    }

    fun isFlingFinished(): Boolean {
        return try {
            // If reflection failed, the method is null, casting null to Boolean throws, and the
            // catch returns true.
            isFinishedMethod?.invoke(overScroller) as Boolean
        } catch (e: Exception) {
            e.printStackTrace()
            true
        }
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        // Forwarded after super so the listener receives the already applied new offset l.
        scrollListener?.onScrollChange(l, t, oldl, oldt)
    }

    private var dispatchTouchListener: OnDispatchTouchListener? = null

    fun setDispatchTouchListener(listener: OnDispatchTouchListener) {
        dispatchTouchListener = listener
    }

    private var scrollListener: OnScrollListener? = null

    fun setScrollListener(listener: OnScrollListener) {
        scrollListener = listener
    }

    interface OnDispatchTouchListener {
        fun onDispatchTouch(ev: MotionEvent)
    }

    interface OnScrollListener {
        fun onScrollChange(l: Int, t: Int, oldl: Int, oldt: Int)
    }
}
