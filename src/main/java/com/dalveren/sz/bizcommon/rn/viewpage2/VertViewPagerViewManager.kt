/*
 * Exposes a ViewPager2 to React Native as "VerticalViewPager": it creates pagers, maps JavaScript
 * props onto them, handles three page and scroll commands and turns the pager's page callbacks
 * into events. createViewInstance must run first, because it stores the event dispatcher that both
 * the callbacks and receiveCommand use; that one field is shared by every pager this manager
 * creates. Children added from JavaScript are searched for a RecyclerView, which is attached
 * before the normal add, and the dataSource prop goes to the pager's React list as a batched
 * update.
 */
package com.dalveren.sz.bizcommon.rn.viewpage2

import android.os.Build
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.facebook.infer.annotation.Assertions
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.common.MapBuilder
import com.facebook.react.uimanager.PixelUtil
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.UIManagerModule
import com.facebook.react.uimanager.ViewGroupManager
import com.facebook.react.uimanager.annotations.ReactProp
import com.facebook.react.uimanager.events.EventDispatcher
import com.dalveren.sz.bizcommon.rn.event.PageScrollStateChangedEvent
import com.dalveren.sz.bizcommon.rn.event.PageScrolledEvent
import com.dalveren.sz.bizcommon.rn.event.PageSelectedEvent

class VertViewPagerViewManager : ViewGroupManager<ViewPager2>() {

    /**
     * Set in createViewInstance; reading it before any view has been created throws, as with any
     * uninitialized lateinit.
     */
    private lateinit var eventDispatcher: EventDispatcher

    /**
     * Depth-first search that returns the view itself if it is a RecyclerView, otherwise the first
     * match among its descendants in child order; a null view or a leaf that is not a RecyclerView
     * gives null.
     */
    private fun findRecyclerView(view: View?): RecyclerView? {
        if (view == null) {
            return null
        }

        if (view is RecyclerView) {
            return view
        }

        if (view is ViewGroup) {
            val childCount = view.childCount
            for (i in 0..childCount) {
                val child = view.getChildAt(i)
                val recyclerView = findRecyclerView(child)
                if (recyclerView != null) {
                    return recyclerView
                }
            }
        }

        return null
    }

    /**
     * The posted runnable runs on a later pass of the pager's message queue, after setCurrentItem below has
     * been called. It re-measures the pager at its current width and height and lays it out in
     * place.
     */
    private fun setCurrentItem(pager: ViewPager2, item: Int, smoothScroll: Boolean) {
        pager.post(
            object : Runnable {
                override fun run() {
                    pager.measure(
                        View.MeasureSpec.makeMeasureSpec(pager.width, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(pager.height, View.MeasureSpec.EXACTLY)
                    )
                    pager.layout(pager.left, pager.top, pager.right, pager.bottom)
                }
            }
        )
        pager.setCurrentItem(item, smoothScroll)
    }

    override fun getCommandsMap(): MutableMap<String, Int> {
        // Maps the command names JavaScript sends to the ids that receiveCommand switches on.
        return MapBuilder.of(
            "setPage", COMMAND_SET_PAGE,
            "setPageWithoutAnimation", COMMAND_SET_PAGE_WITHOUT_ANIMATION,
            "setScrollEnabled", COMMAND_SET_SCROLL_ENABLED
        )
    }

    override fun getExportedCustomDirectEventTypeConstants(): MutableMap<String, MutableMap<String, String>> {
        // Maps each native event name to the JavaScript prop that receives it, so
        // "topPageSelected" reaches onPageSelected; as direct events they go only to the sending
        // view and do not bubble.
        return MapBuilder.of(
            "topPageScroll", MapBuilder.of("registrationName", "onPageScroll"),
            "topPageScrollStateChanged", MapBuilder.of("registrationName", "onPageScrollStateChanged"),
            "topPageSelected", MapBuilder.of("registrationName", "onPageSelected"),
            "didScroll", MapBuilder.of("registrationName", "didScroll"),
            "didScrollEnd", MapBuilder.of("registrationName", "didScrollEnd"),
            "didLayoutChange", MapBuilder.of("registrationName", "didLayoutChange")
        )
    }

    /**
     * The value is assigned straight to offscreenPageLimit; when JavaScript leaves the prop unset,
     * -1 is assigned.
     */
    @ReactProp(name = "offscreenPageLimit", defaultInt = -1)
    fun set(viewPager: ViewPager2, limit: Int) {
        viewPager.offscreenPageLimit = limit
    }

    @ReactProp(name = "dataSource")
    fun setDataSource(viewPager: ViewPager2, map: ReadableMap?) {
        Log.i(TAG, "#setDataSource $map")
        // If the pager has no React list yet, both calls below are skipped.
        val recyclerView = viewPager.getReactRecyclerView()
        recyclerView?.batchExecutor?.setDataSourceMap(map)
        recyclerView?.batchExecutor?.scheduleUpdate()
    }

    @ReactProp(name = "orientation")
    fun setOrientation(viewPager: ViewPager2, value: String) {
        // 1: vertical, 0: horizontal
        viewPager.orientation = if ("vertical" == value) {
            1
        } else {
            0
        }
    }

    @ReactProp(name = "overScrollMode")
    fun setOverScrollMode(viewPager: ViewPager2, value: String) {
        // Applies to the pager's first child, not the pager itself; any string other than "always"
        // or "never" falls back to over-scrolling only when the content scrolls.
        viewPager.getChildAt(0).overScrollMode = when (value) {
            "always" -> View.OVER_SCROLL_ALWAYS
            "never" -> View.OVER_SCROLL_NEVER
            else -> View.OVER_SCROLL_IF_CONTENT_SCROLLS
        }
    }

    @ReactProp(name = "pageMargin", defaultFloat = 0f)
    fun setPageMargin(pager: ViewPager2, margin: Float) {
        // The margin is converted to whole pixels once, and the transformer shifts each page by
        // that amount times its position: 8 dp at density 2 is 16 px, so the page at position -1
        // moves by -16 px. Horizontal pagers flip the sign under right-to-left layout and move
        // nothing below API 17; vertical pagers shift along Y.
        val pageMarginPx = PixelUtil.toPixelFromDIP(margin).toInt()
        pager.setPageTransformer { page, position ->
            val offset = pageMarginPx * position
            // 0: horizontal orientation
            if (pager.orientation == 0) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    page.translationX = if (pager.layoutDirection == View.LAYOUT_DIRECTION_RTL) -offset else offset
                }
            } else {
                page.translationY = offset
            }
        }
    }

    @ReactProp(name = "startPosition")
    fun setPagerStartPosition(viewPager: ViewPager2, position: Int) {
        viewPager.setStartPosition(position)
    }

    @ReactProp(name = "scrollEnabled", defaultBoolean = true)
    fun setScrollEnabled(viewPager: ViewPager2, enabled: Boolean) {
        // The setScrollEnabled command writes the same flag, so whichever runs last decides.
        viewPager.isUserInputEnabled = enabled
    }

    override fun addView(viewPager: ViewPager2, view: View?, index: Int) {
        Log.i(TAG, "#addView $view at $index")
        (findRecyclerView(view))?.let {
            viewPager.attachRecyclerView(view, it)
        }
        super.addView(viewPager, view, index)
    }

    override fun createViewInstance(reactContext: ThemedReactContext): ViewPager2 {
        return ViewPager2(reactContext).also {
            it.isSaveEnabled = false
            // Each new instance overwrites the shared dispatcher; the !! throws if the UI manager
            // module is missing.
            eventDispatcher = reactContext.getNativeModule(
                UIManagerModule::class.java
            )!!.eventDispatcher
            it.registerOnPageChangeCallback(
                object : ViewPager2.OnPageChangeCallback() {
                    // Scroll state changed: 0 idle, 1 dragging, 2 settling
                    override fun onPageScrollStateChanged(state: Int) {
                        super.onPageScrollStateChanged(state)
                        // Turns the pager's numeric state into the name sent to JavaScript; a
                        // value outside 0 to 2 throws instead of sending an event.
                        val stateName = when (state) {
                            0 -> "idle"
                            1 -> "dragging"
                            2 -> "settling"
                            else -> throw IllegalStateException("Unsupported pageScrollState")
                        }
                        eventDispatcher.dispatchEvent(PageScrollStateChangedEvent(it.id, stateName))
                    }

                    // Page scrolled
                    override fun onPageScrolled(
                        position: Int,
                        positionOffset: Float,
                        positionOffsetPixels: Int
                    ) {
                        super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                        // Fires repeatedly while scrolling; only the page index and the fractional
                        // offset are sent, and the pixel offset is dropped.
                        eventDispatcher.dispatchEvent(PageScrolledEvent(it.id, position, positionOffset))
                    }

                    // Page selected
                    override fun onPageSelected(position: Int) {
                        super.onPageSelected(position)
                        eventDispatcher.dispatchEvent(PageSelectedEvent(it.id, position))
                    }
                }
            )
        }
    }

    override fun needsCustomLayoutForChildren(): Boolean {
        // Returning true tells React Native not to lay out this view's children, leaving their
        // positions to the pager.
        return true
    }

    override fun receiveCommand(root: ViewPager2, commandId: Int, array: ReadableArray?) {
        // The base handler runs first; ids not matched below then throw.
        super.receiveCommand(root, commandId, array)
        Assertions.assertNotNull(root)
        Assertions.assertNotNull(array)
        val adapter = root.adapter
        // Null when the pager has no adapter, which makes both page commands do nothing.
        val itemCount = adapter?.itemCount
        when (commandId) {
            COMMAND_SET_PAGE, COMMAND_SET_PAGE_WITHOUT_ANIMATION -> {
                val index = array!!.getInt(0)
                // The index must fall within the adapter's items: with 5 items, 0 to 4 are
                // accepted and 5 or -1 are silently dropped. Only COMMAND_SET_PAGE animates.
                if (itemCount != null && itemCount > 0 && index >= 0 && index < itemCount) {
                    setCurrentItem(root, index, commandId == COMMAND_SET_PAGE)
                    // Sent immediately, in addition to anything the page-change callback sends
                    // when the pager reports the selection.
                    eventDispatcher.dispatchEvent(PageSelectedEvent(root.id, index))
                }

                // Ignore commands that are trying to set a current item when the adapter is empty
            }

            COMMAND_SET_SCROLL_ENABLED -> {
                // Reads the first argument as the enabled flag, with the same effect as the
                // scrollEnabled prop.
                root.isUserInputEnabled = array!!.getBoolean(0)
            }

            else -> throw IllegalArgumentException(
                String.format(
                    "Unsupported command %d received by %s.",
                    commandId,
                    VertViewPagerViewManager::class.java.simpleName
                )
            )
        }
    }

    override fun getName(): String {
        return "VerticalViewPager"
    }

    companion object {
        private const val TAG = "VertViewPagerViewM"

        private const val COMMAND_SET_PAGE = 1
        private const val COMMAND_SET_PAGE_WITHOUT_ANIMATION = 2
        private const val COMMAND_SET_SCROLL_ENABLED = 3

        private const val REACT_CLASS = "VerticalViewPager"
    }
}
