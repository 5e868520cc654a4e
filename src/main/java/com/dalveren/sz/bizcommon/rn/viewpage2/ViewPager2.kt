package com.dalveren.sz.bizcommon.rn.viewpage2

import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.ixtefen.rnrecyclerview.library.recycler.ReactRecyclerView
import kotlin.math.abs

/**
 * The pager VertViewPagerViewManager shows: androidx's ViewPager2 reworked so that its pages are
 * the rows of a list JS puts into it. Until then it holds an empty list of its own (child 0, as
 * androidx's does); [attachRecyclerView] swaps in the list found in a JS child, which the pager
 * snaps one page at a time and whose scrolls it reports as page scrolls, scroll states and page
 * selections. Children fill the pager.
 */
class ViewPager2(context: Context) : ViewGroup(context) {

    /** Page events, as androidx's ViewPager2 gives them. */
    abstract class OnPageChangeCallback {
        open fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

        open fun onPageSelected(position: Int) {}

        /** 0 idle, 1 dragging, 2 settling. */
        open fun onPageScrollStateChanged(state: Int) {}
    }

    /** Called for each shown page with its position relative to the current one (-1 left/above, 1 right/below). */
    fun interface PageTransformer {
        fun transformPage(page: View, position: Float)
    }

    private val callbacks = ArrayList<OnPageChangeCallback>()
    private val snapHelper = PagerSnapHelper()
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var recyclerView: RecyclerView = RecyclerView(context).also {
        it.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        addView(it)
    }
    private var ownRecyclerView: RecyclerView? = recyclerView
    private var pageTransformer: PageTransformer? = null
    private var scrollState = RecyclerView.SCROLL_STATE_IDLE
    private var startPosition = RecyclerView.NO_POSITION
    private var downX = 0f
    private var downY = 0f

    var currentItem = 0
        private set

    /** False: the user cannot scroll the pages (taps still reach them); setCurrentItem still works. */
    var isUserInputEnabled = true

    /** Pages kept built on each side of the current one; -1 leaves it to the list. */
    var offscreenPageLimit = OFFSCREEN_PAGE_LIMIT_DEFAULT
        set(value) {
            field = value
            applyOffscreenPageLimit()
        }

    var orientation: Int = RecyclerView.HORIZONTAL
        set(value) {
            field = value
            (recyclerView.layoutManager as? LinearLayoutManager)?.orientation = value
        }

    val adapter: RecyclerView.Adapter<*>?
        get() = recyclerView.adapter

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            if (newState != scrollState) {
                scrollState = newState
                callbacks.toList().forEach { it.onPageScrollStateChanged(newState) }
            }
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                val snapView = recyclerView.layoutManager?.let { snapHelper.findSnapView(it) } ?: return
                val position = recyclerView.getChildAdapterPosition(snapView)
                if (position != RecyclerView.NO_POSITION && position != currentItem) {
                    selectPage(position)
                }
            }
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
            val first = layoutManager.findFirstVisibleItemPosition()
            val page = layoutManager.findViewByPosition(first) ?: return
            val vertical = layoutManager.orientation == RecyclerView.VERTICAL
            val size = if (vertical) page.height else page.width
            val offsetPixels = when {
                vertical -> recyclerView.paddingTop - page.top
                recyclerView.layoutDirection == View.LAYOUT_DIRECTION_RTL -> page.right - recyclerView.width + recyclerView.paddingRight
                else -> recyclerView.paddingLeft - page.left
            }
            val offset = if (size > 0) offsetPixels.toFloat() / size else 0f
            callbacks.toList().forEach { it.onPageScrolled(first, offset, offsetPixels) }
            transformPages(layoutManager, first + offset)
        }
    }

    /** Holds back the list's scrolling while user input is off: a move past the touch slop is taken from it. */
    private val inputBlocker = object : RecyclerView.SimpleOnItemTouchListener() {
        override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
            if (isUserInputEnabled) {
                return false
            }
            if (e.actionMasked == MotionEvent.ACTION_DOWN) {
                downX = e.x
                downY = e.y
                return false
            }
            return e.actionMasked == MotionEvent.ACTION_MOVE &&
                (abs(e.x - downX) > touchSlop || abs(e.y - downY) > touchSlop)
        }
    }

    private val dataObserver = object : RecyclerView.AdapterDataObserver() {
        override fun onChanged() = applyStartPosition()

        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = applyStartPosition()
    }

    init {
        listenTo(recyclerView)
    }

    /**
     * Pages [pagesView], the list JS put into [host] (host may be the list itself): the pager's own
     * empty list leaves, the new one takes the pager's orientation, paging and listeners. The caller
     * adds the host to the pager.
     */
    fun attachRecyclerView(host: View?, pagesView: RecyclerView) {
        if (pagesView === recyclerView) {
            return
        }
        val old = recyclerView
        old.removeOnScrollListener(scrollListener)
        old.removeOnItemTouchListener(inputBlocker)
        old.adapter?.unregisterAdapterDataObserver(dataObserver)
        snapHelper.attachToRecyclerView(null)
        ownRecyclerView?.let {
            pagesView.overScrollMode = it.overScrollMode
            removeView(it)
            ownRecyclerView = null
        }
        recyclerView = pagesView
        (pagesView.layoutManager as? LinearLayoutManager)?.orientation = orientation
        listenTo(pagesView)
        applyOffscreenPageLimit()
        applyStartPosition()
    }

    /** The list JS handed the pager, once it has one. */
    fun getReactRecyclerView(): ReactRecyclerView? = recyclerView as? ReactRecyclerView

    fun registerOnPageChangeCallback(callback: OnPageChangeCallback) {
        callbacks.add(callback)
    }

    fun unregisterOnPageChangeCallback(callback: OnPageChangeCallback) {
        callbacks.remove(callback)
    }

    fun setPageTransformer(transformer: PageTransformer?) {
        pageTransformer = transformer
        (recyclerView.layoutManager as? LinearLayoutManager)?.let { transformPages(it, currentItem.toFloat()) }
    }

    /**
     * The page shown first: applied as soon as the list holds that many pages, once. Later data
     * keeps the page the user is on.
     */
    fun setStartPosition(position: Int) {
        startPosition = position
        applyStartPosition()
    }

    /** Shows [item] (kept within the pages there are), scrolling to it when [smoothScroll]. */
    fun setCurrentItem(item: Int, smoothScroll: Boolean) {
        val count = adapter?.itemCount ?: 0
        if (count <= 0) {
            return
        }
        val target = item.coerceIn(0, count - 1)
        if (target == currentItem && scrollState == RecyclerView.SCROLL_STATE_IDLE) {
            return
        }
        selectPage(target)
        if (smoothScroll) {
            recyclerView.smoothScrollToPosition(target)
        } else {
            recyclerView.scrollToPosition(target)
        }
    }

    private fun listenTo(list: RecyclerView) {
        list.addOnScrollListener(scrollListener)
        list.addOnItemTouchListener(inputBlocker)
        list.adapter?.registerAdapterDataObserver(dataObserver)
        snapHelper.attachToRecyclerView(list)
    }

    private fun selectPage(position: Int) {
        currentItem = position
        callbacks.toList().forEach { it.onPageSelected(position) }
    }

    private fun applyStartPosition() {
        val count = adapter?.itemCount ?: 0
        if (startPosition < 0 || startPosition >= count) {
            return
        }
        val position = startPosition
        startPosition = RecyclerView.NO_POSITION
        recyclerView.scrollToPosition(position)
        if (position != currentItem) {
            selectPage(position)
        }
    }

    private fun applyOffscreenPageLimit() {
        if (offscreenPageLimit > 0) {
            recyclerView.setItemViewCacheSize(offscreenPageLimit * 2)
        }
    }

    private fun transformPages(layoutManager: LinearLayoutManager, scrollPosition: Float) {
        val transformer = pageTransformer ?: return
        for (i in 0 until layoutManager.childCount) {
            val page = layoutManager.getChildAt(i) ?: continue
            transformer.transformPage(page, layoutManager.getPosition(page) - scrollPosition)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = getDefaultSize(suggestedMinimumWidth, widthMeasureSpec)
        val height = getDefaultSize(suggestedMinimumHeight, heightMeasureSpec)
        setMeasuredDimension(width, height)
        val childWidth = MeasureSpec.makeMeasureSpec(maxOf(0, width - paddingLeft - paddingRight), MeasureSpec.EXACTLY)
        val childHeight = MeasureSpec.makeMeasureSpec(maxOf(0, height - paddingTop - paddingBottom), MeasureSpec.EXACTLY)
        for (i in 0 until childCount) {
            getChildAt(i).measure(childWidth, childHeight)
        }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        for (i in 0 until childCount) {
            getChildAt(i).layout(paddingLeft, paddingTop, r - l - paddingRight, b - t - paddingBottom)
        }
    }

    companion object {
        const val OFFSCREEN_PAGE_LIMIT_DEFAULT = -1
    }
}
