/*
 * Shows a horizontally paged banner of order items, with an indicator when there is more than one
 * item, and grows in from zero height each time it is bound. bind replaces the pager adapter and
 * any earlier page listener, picks the starting page from the selected order id and reports the
 * shown item to the caller. It then starts a 300 ms height animation up to the measured content
 * height. BannerPagerAdapter builds one StickyBannerItemView per item, loads its thumbnail, fills
 * in status, description and tracking number, and routes clicks through BannerCallbackAdapter.
 */
package com.dalveren.chat.sdk.ui.chatroom.view.stickybanner

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.dalveren.chat.sdk.ChatSdk
import com.dalveren.chat.sdk.ImageLoader2
import com.dalveren.chat.sdk.ImageScaleType
import com.dalveren.chat.sdk.databinding.BizChatStickyBannerBinding
import com.dalveren.chat.sdk.stickybanner.model.StickyBannerInfo
import com.dalveren.chat.sdk.ui.chatroom.cell.utils.ImageUrlUtils
import com.dalveren.chat.sdk.ui.common.HorizontalIndicator
import com.dalveren.chat.sdk.ui.util.ChatUiDefaults
import com.dalveren.chat.sdk.ui.util.ResourceUtils
import com.dalveren.co.R
import com.dalveren.sdk.util.ViewFinder

class BizChatStickyBannerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    var onAnimationUpdate: ((Int) -> Unit)? = null
    var onAnimationEnd: (() -> Unit)? = null
    private val binding: BizChatStickyBannerBinding
    /**
     * Kept so the next bind can remove it; otherwise each bind would add another listener that
     * still indexes into an older bannerInfo.
     */
    private var pageChangeListener: ViewPager.OnPageChangeListener? = null

    /**
     * Each read re-measures this view with unspecified width and height, so it returns the height
     * the content wants with no limit from the parent.
     */
    private val targetHeight: Int
        get() {
            measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
            return this.measuredHeight
        }

    init {
        LayoutInflater.from(context).inflate(R.layout.chat_sdk_sticky_banner_view, this)
        binding = BizChatStickyBannerBinding(
            this,
            ViewFinder.findChildViewById(this, R.id.indicator) as HorizontalIndicator?
                ?: throw NullPointerException(
                    "Missing required view with ID: ${
                    resources.getResourceName(R.id.indicator)}"),
            ViewFinder.findChildViewById(this, R.id.view_pager) as ViewPager?
                ?: throw NullPointerException(
                    "Missing required view with ID: ${
                    resources.getResourceName(R.id.view_pager)}")
        )
        layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        orientation = VERTICAL
        setBackgroundResource(R.color.white)
    }

    fun bind(bannerInfo: StickyBannerInfo, listener: StickyBannerCallback) {
        pageChangeListener?.let { binding.viewPager.removeOnPageChangeListener(it) }
        pageChangeListener = null
        val bannerAdapter = BannerPagerAdapter(bannerInfo, BannerCallbackAdapter(listener))
        binding.viewPager.adapter = bannerAdapter
        // The indicator is shown and the page listener added only when there are two or more
        // items; otherwise page 0 is used.
        val defaultIndex = if (bannerAdapter.count > 1) {
            binding.indicator.count = bannerAdapter.count
            binding.indicator.visibility = View.VISIBLE
            val orderId = bannerInfo.selectedOrderId
            val index = if (orderId != null) {
                // For example, with order ids 11, 22 and 33, a selectedOrderId of 22 gives index
                // 1, while 99 gives -1 and falls back to DEFAULT_INDEX.
                bannerInfo.items.indexOfFirst { it.orderId == orderId }.takeIf { it != -1 }
                    ?: DEFAULT_INDEX
            } else DEFAULT_INDEX
            binding.indicator.currentPosition = index
            // The jump happens before the page listener is added, so it does not fire
            // onPageSelected; the starting item is reported once below instead.
            binding.viewPager.setCurrentItem(index, false)
            pageChangeListener = object : ViewPager.SimpleOnPageChangeListener() {
                override fun onPageSelected(position: Int) {
                    binding.indicator.currentPosition = position
                    val item = bannerInfo.items[position]
                    listener.onItemShown(item.orderId, item.orderStatus)
                }
            }.also { binding.viewPager.addOnPageChangeListener(it) }
            index
        } else {
            DEFAULT_INDEX
        }
        // With no items, getOrNull returns null and onItemShown is not called.
        val defaultItem = bannerInfo.items.getOrNull(defaultIndex)
        defaultItem?.let { listener.onItemShown(it.orderId, it.orderStatus) }

        // Animates from 0 to the measured height over 300 ms; the attached listeners receive this
        // view.
        val animator = ValueAnimator.ofInt(0, targetHeight)
        animator.duration = 300
        animator.addUpdateListener(StickyBannerUpdateListener(this))
        animator.addListener(StickyBannerAnimatorListener(this))
        animator.start()
    }

    /**
     * Each page is a new StickyBannerItemView that also serves as the page's key object, so
     * isViewFromObject compares by identity and destroyItem removes that same view.
     */
    class BannerPagerAdapter(
        private val bannerInfo: StickyBannerInfo,
        private val listener: StickyBannerItemListener
    ) : PagerAdapter() {
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val context = container.context
            val binding = StickyBannerItemView(context, null)
            val item = bannerInfo.items[position]
            binding.data = item
            binding.listener = listener
            // Only the first image is shown; an item with no images gets the placeholder drawable
            // directly, without a load request.
            val imageId = item.images.firstOrNull()
            if (imageId == null) {
                binding.binding.ivThumbnail.setImageResource(R.drawable.chat_sdk_shopee_placeholder_small)
            } else {
                val request = ImageLoader2.ImageRequest(binding.binding.ivThumbnail)
                request.url = ImageUrlUtils.getImageUrl(imageId)
                request.width = ChatUiDefaults.THUMBNAIL_SIZE
                request.height = ChatUiDefaults.THUMBNAIL_SIZE
                request.scaleType = ImageScaleType.CENTER_CROP
                request.placeholder = ResourceUtils.drawable(R.drawable.chat_sdk_shopee_placeholder_small)
                ChatSdk.getImageLoader().load(binding.context, request)
            }
            val status = item.orderStatus
            // Only these two status codes, compared ignoring case, get a label; any other status
            // leaves the text empty.
            binding.binding.tvStatus.text = when {
                status.equals("F600", ignoreCase = true) ->
                    ResourceUtils.string(R.string.chat_sdk_sticky_order_banner_status_shipping)
                status.equals("F650", ignoreCase = true) ->
                    ResourceUtils.string(R.string.chat_sdk_sticky_order_banner_status_on_hold)
                else -> ""
            }
            // An itemCount of 0 or 1 uses the singular string; the price is formatted by
            // binding.chatSdkCallback with the item's currency.
            binding.binding.tvDescription.text = ResourceUtils.string(
                if (item.itemCount <= 1) R.string.chat_sdk_sticky_order_banner_description
                else R.string.chat_sdk_sticky_order_banner_description_plural,
                item.itemCount,
                binding.chatSdkCallback.formatPrice(item.totalPrice, item.currency)
            )
            binding.binding.tvTrackingNo.text = ResourceUtils.string(
                R.string.chat_sdk_sticky_order_banner_tracking_no_label,
                item.trackingNumber
            )
            container.addView(binding)
            return binding
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            container.removeView(obj as View)
        }

        override fun getCount(): Int {
            return bannerInfo.items.size
        }

        override fun isViewFromObject(view: View, obj: Any): Boolean {
            return view === obj
        }
    }

    /**
     * Interface for handling sticky banner events.
     */
    interface StickyBannerCallback {
        /**
         * Called when a sticky banner item is shown.
         */
        fun onItemShown(orderId: Long, orderStatus: String)

        /**
         * Called when a sticky banner item is clicked.
         */
        fun onItemClick(orderId: Long, fOrderId: String, orderStatus: String)
    }

    companion object {
        /**
         * Page used when there is no selected order id or when it matches no item.
         */
        const val DEFAULT_INDEX = 0
    }
}
