package com.dalveren.app.ui.chat2.mediabrowser

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.dalveren.app.ui.chat2.mediabrowser.base.BaseMediaPage
import com.dalveren.app.ui.chat2.mediabrowser.base.ControllableItemView
import com.dalveren.app.ui.chat2.mediabrowser.data.MediaBrowserState
import com.dalveren.app.ui.chat2.mediabrowser.viewmodel.ChatMediaData
import com.dalveren.app.ui.chat2.mediabrowser.viewmodel.ChatMediaMoreData

/**
 * The media browser's pager: one page per media of the conversation (made by
 * [MediaPageViewFactory]), with a "more" page first and/or last while older or newer media can be
 * loaded. The shown page is active (a video plays), the others are not. Showing a "more" page asks
 * the [LoadMoreListener] for that side; the [UpdateUIListener] hears of the shown media, of the
 * page the browser opened on (its shared element) and of playback.
 */
class ChatMediaBrowserPageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    interface LoadMoreListener {
        fun onLoadOlder()

        fun onLoadNewer()
    }

    interface UpdateUIListener {
        fun onMediaSelected(mediaData: ChatMediaData)

        fun onItemViewCreated(target: View)

        fun onPlaybackStateChanged(playing: Boolean)
    }

    private val viewPager = ViewPager(context)
    private val pageFactory = MediaPageViewFactory()
    private val pages = HashMap<Int, BaseMediaPage>()
    private var items: List<ChatMediaData> = emptyList()
    private var loadMoreListener: LoadMoreListener? = null
    private var updateUIListener: UpdateUIListener? = null

    /** The message the browser opened on, until the list holding it arrives. */
    private var pendingMsgId: Long? = null
    private var activePosition = -1

    /** The position of the page the browser opened on, until that page exists. */
    private var transitionPosition = -1

    private val adapter = object : PagerAdapter() {
        override fun getCount(): Int = items.size

        override fun isViewFromObject(view: View, item: Any): Boolean = view === item

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val data = items[position]
            val page = pageFactory.createPageView(data).createPageView(container.context)
            page.setMediaData(data)
            container.addView(page)
            pages[position] = page
            onPageReady(position, page)
            return page
        }

        override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
            val page = item as BaseMediaPage
            if (page.isActive()) {
                page.deactivate()
            }
            page.release()
            page.onDestroy()
            container.removeView(page)
            if (pages[position] === page) {
                pages.remove(position)
            }
        }

        // Pages are remade on every new list: a "more" page put in front shifts every position.
        override fun getItemPosition(item: Any): Int = POSITION_NONE
    }

    init {
        viewPager.id = View.generateViewId()
        addView(viewPager, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        viewPager.adapter = adapter
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                activatePage(position)
            }
        })
    }

    fun setLoadMoreListener(listener: LoadMoreListener) {
        loadMoreListener = listener
    }

    fun setUpdateUIListener(listener: UpdateUIListener) {
        updateUIListener = listener
    }

    fun setPendingMsgId(msgId: Long) {
        pendingMsgId = msgId
    }

    /**
     * Shows a new list. The page shown stays shown (found again by its message), or, the first
     * time, the message the browser opened on.
     */
    fun setData(list: List<ChatMediaData>) {
        val shownMsgId = getCurrentMediaData()?.takeIf { it !is ChatMediaMoreData }?.createTime
        val target = pendingMsgId ?: shownMsgId
        pages[activePosition]?.takeIf { it.isActive() }?.deactivate()
        activePosition = -1
        pages.clear()
        items = list.toList()
        adapter.notifyDataSetChanged()
        val index = if (target == null) -1 else items.indexOfFirst { it !is ChatMediaMoreData && it.createTime == target }
        val position = when {
            index >= 0 -> index
            items.isEmpty() -> return
            else -> viewPager.currentItem.coerceIn(0, items.size - 1)
        }
        viewPager.setCurrentItem(position, false)
        activatePage(position)
        if (index >= 0 && pendingMsgId != null) {
            pendingMsgId = null
            transitionPosition = position
            pages[position]?.let { onPageReady(position, it) }
        }
    }

    /** A page made (or found) after its position was shown or opened on catches up. */
    private fun onPageReady(position: Int, page: BaseMediaPage) {
        if (position == activePosition && !page.isActive()) {
            page.activate()
            updateUIListener?.onPlaybackStateChanged(isCurrentItemPlaying())
        }
        if (position == transitionPosition) {
            transitionPosition = -1
            updateUIListener?.onItemViewCreated(page)
        }
    }

    fun getViewPager(): View = viewPager

    fun getCurrentMediaData(): ChatMediaData? = items.getOrNull(viewPager.currentItem)

    fun getCurrentMsgId(): Long? = getCurrentMediaData()?.createTime

    fun isCurrentItemPlaying(): Boolean =
        (pages[viewPager.currentItem] as? ControllableItemView)?.isPlaying() == true

    /** Holds every playing page (the browser is covered); [startCurrentItem] lets the shown one go on. */
    fun pauseAllItems() {
        pages.values.forEach { (it as? ControllableItemView)?.takeIf { page -> page.isPlaying() }?.pauseForSeek() }
        updateUIListener?.onPlaybackStateChanged(false)
    }

    fun startCurrentItem() {
        val page = pages[viewPager.currentItem] ?: return
        if (!page.isActive() && viewPager.currentItem == activePosition) {
            page.activate()
            updateUIListener?.onPlaybackStateChanged(isCurrentItemPlaying())
        } else if (!page.isActive()) {
            activatePage(viewPager.currentItem)
        } else {
            (page as? ControllableItemView)?.resumeIfPending()
            updateUIListener?.onPlaybackStateChanged(isCurrentItemPlaying())
        }
    }

    fun stopCurrentItem() {
        pages[viewPager.currentItem]?.takeIf { it.isActive() }?.deactivate()
        updateUIListener?.onPlaybackStateChanged(false)
    }

    /** Lets the shown page drop what it holds (the browser is being dragged away). */
    fun recycleCurrentItem() {
        val page = pages[viewPager.currentItem] ?: return
        if (page.isActive()) {
            page.deactivate()
        }
        page.release()
    }

    private fun activatePage(position: Int) {
        if (position == activePosition) return
        pages[activePosition]?.takeIf { it.isActive() }?.deactivate()
        activePosition = position
        val data = items.getOrNull(position) ?: return
        pages[position]?.activate()
        updateUIListener?.onMediaSelected(data)
        if (data is ChatMediaMoreData && data.status == MediaBrowserState.LoadState.IdleState) {
            // The older side's "more" page comes first and is the expanded one.
            if (data.isExpanded) loadMoreListener?.onLoadOlder() else loadMoreListener?.onLoadNewer()
        }
        updateUIListener?.onPlaybackStateChanged(isCurrentItemPlaying())
    }
}
