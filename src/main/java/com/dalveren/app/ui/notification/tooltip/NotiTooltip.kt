/*
 * Shows a guided tooltip made of two popups: a full-screen dimming overlay with a hole over an
 * anchor view, and a card placed below or above that anchor with text and buttons. The constructor
 * styles both popups from params.style, then launches a main-thread coroutine in params.scope that
 * registers this object as a lifecycle observer and collects events. Items sent to events
 * therefore reach handleTooltipItem one at a time. handleTooltipItem resolves the anchor and calls
 * showTooltip or dismissTooltip. showTooltip holds the anchor weakly and tags the card's content
 * view with the shown item, and later calls compare against that tag.
 */
package com.dalveren.app.ui.notification.tooltip

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Point
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.PopupWindow
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.app.util.FabricClient
import com.dalveren.app.databinding.NotiTooltipLayoutBinding
import com.dalveren.app.databinding.NotiTooltipOverlayLayoutBinding
import com.dalveren.app.ui.auth2.otp.base.TooltipClickListener
import com.dalveren.app.ui.notification.tooltip.data.TooltipItem
import com.dalveren.app.ui.notification.tooltip.data.TooltipStyle
import com.dalveren.co.R
import java.lang.ref.WeakReference
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class NotiTooltip(context: Context, val params: TooltipParams) : DefaultLifecycleObserver {

    val overlayBinding = NotiTooltipOverlayLayoutBinding.inflate(LayoutInflater.from(context))
    val binding = NotiTooltipLayoutBinding.inflate(LayoutInflater.from(context))

    val overlayPopup = PopupWindow(overlayBinding.root, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
    val tooltipPopup = PopupWindow(binding.root, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT)

    val layoutListener = LayoutChangeListener(this)

    /**
     * No replay and one extra slot with DROP_OLDEST means emitting never suspends, and while an
     * item is being handled only the newest pending item is kept.
     */
    val events: MutableSharedFlow<TooltipItem> = MutableSharedFlow(replay = 0, extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    init {
        val style = params.style
        val background = GradientDrawable().apply {
            setColor(ContextCompat.getColor(binding.tooltipCard.context, style.backgroundColor))
            cornerRadius = style.cornerRadius.toFloat()
        }

        binding.tooltipCard.background = background
        binding.tooltipCard.setPadding(style.padding, style.padding, style.padding, style.padding)
        // FrameLayout.LayoutParams extends MarginLayoutParams, so the cast below holds and the
        // margins go onto these new params.
        binding.tooltipCard.layoutParams = FrameLayout.LayoutParams(style.cardWidth, ViewGroup.LayoutParams.MATCH_PARENT)
        (binding.tooltipCard.layoutParams as ViewGroup.MarginLayoutParams).setMargins(
            style.horizontalMargin,
            style.verticalMargin,
            style.horizontalMargin,
            style.verticalMargin
        )

        // set up popup
        tooltipPopup.setBackgroundDrawable(ColorDrawable(0))
        tooltipPopup.isOutsideTouchable = false
        // Routes dismissals not started by dismissTooltip through it, so the anchor listener is
        // removed and params.listener is told.
        tooltipPopup.setOnDismissListener {
            dismissTooltip()
        }
        tooltipPopup.setTouchInterceptor(TouchInterceptor(this))
        tooltipPopup.animationStyle = R.style.NotiTooltipFade

        // set up overlay popup
        overlayPopup.animationStyle = R.style.NotiTooltipFade

        binding.root.setOnClickListener {
            dismissTooltip()
        }

        // The content's top and bottom padding equals style.verticalPadding, and showTooltip gives
        // the arrow that same height.
        binding.tooltipContent.setPadding(0, style.verticalPadding, 0, style.verticalPadding)

        // set up overlay layer
        overlayBinding.overlay.overlayColor = style.overlayColor
        // Lets the overlay window extend past the screen bounds instead of being clipped to them.
        overlayPopup.isClippingEnabled = false

        binding.tooltipText.setTextColor(ContextCompat.getColor(binding.tooltipText.context, R.color.primary))
        binding.tooltipCounter.setTextColor(ContextCompat.getColor(binding.tooltipCounter.context, R.color.primary))

        val btnPaddingH = 14.spToPx()
        val btnPaddingV = 6.spToPx()
        binding.tooltipPrimaryBtn.background = GradientDrawable().apply {
            setColor(ContextCompat.getColor(binding.tooltipPrimaryBtn.context, style.primaryBackgroundColor))
            cornerRadius = style.primaryCornerRadius.toFloat()
        }
        binding.tooltipPrimaryBtn.setPadding(btnPaddingH, btnPaddingV, btnPaddingH, btnPaddingV)
        binding.tooltipPrimaryBtn.setTextColor(ContextCompat.getColor(binding.tooltipPrimaryBtn.context, style.primaryTextColor))
        // primaryInitialText is shown only until showTooltip replaces it with primaryText.
        binding.tooltipPrimaryBtn.text = style.primaryInitialText
        binding.tooltipSecondaryBtn.background = GradientDrawable().apply {
            setStroke(1.spToPx(), ContextCompat.getColor(binding.tooltipSecondaryBtn.context, style.secondaryStrokeColor))
            cornerRadius = style.primaryCornerRadius.toFloat()
        }
        binding.tooltipSecondaryBtn.setPadding(btnPaddingH, btnPaddingV, btnPaddingH, btnPaddingV)
        binding.tooltipSecondaryBtn.setTextColor(ContextCompat.getColor(binding.tooltipSecondaryBtn.context, style.secondaryTextColor))
        binding.tooltipSecondaryBtn.text = style.secondaryText

        // The owner is params.owner if set, otherwise the context when it is a LifecycleOwner,
        // which is stored back into params. With neither, no observer is added and onDestroy never
        // runs. collect then suspends for as long as the scope stays active.
        params.scope.launch(Dispatchers.Main) {
            when {
                params.owner == null && context is LifecycleOwner -> {
                    params.owner = context
                    context.lifecycle.addObserver(this@NotiTooltip)
                }
                params.owner != null -> {
                    params.owner!!.lifecycle.addObserver(this@NotiTooltip)
                }
            }

            events.collect(TooltipCollector(this@NotiTooltip))
        }
    }

    /**
     * Held weakly so the tooltip does not keep the anchor view alive; showTooltip sets it and
     * detachAnchor clears it.
     */
    var anchorRef: WeakReference<View>? = null

    fun detachAnchor() {
        // Removes the listener from the root view it was added to in showTooltip; if the anchor
        // has been collected, get returns null and nothing is removed.
        anchorRef?.get()?.rootView?.removeOnLayoutChangeListener(layoutListener)
        anchorRef = null
    }

    override fun onPause(owner: LifecycleOwner) {
    }

    override fun onCreate(owner: LifecycleOwner) {
    }

    override fun onStart(owner: LifecycleOwner) {
    }

    override fun onResume(owner: LifecycleOwner) {
    }

    override fun onStop(owner: LifecycleOwner) {
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // Keeps the popups from staying open after the owner is destroyed.
        dismissTooltip()
    }

    class TooltipParams(
        context: Context,
        val style: TooltipStyle,
        val listener: TooltipListener?,
        val scope: CoroutineScope
    ) {
        /**
         * Filled in by the init coroutine from the context when not set beforehand.
         */
        var owner: LifecycleOwner? = null
    }

    suspend fun handleTooltipItem(item: TooltipItem) {
        try {
            // while a tooltip is showing, only the same item is handled again
            if (tooltipPopup.isShowing) {
                // Example: while item A is showing, B is ignored, but A again is repositioned, or
                // dismissed if its anchor is now null.
                val current = getItem(tooltipPopup)
                if (current == null || current != item) {
                    return
                }
            }
            // A null anchor dismisses the tooltip instead of showing it.
            val anchor = item.anchorProvider()
            if (anchor != null) {
                showTooltip(anchor, item)
            } else {
                dismissTooltip()
            }
        } catch (e: Exception) {
            // This also catches the RuntimeException from showTooltip for an anchor that is not
            // laid out or not visible; the error is logged and reported, and nothing is shown.
            Logger2.logException(e)
            FabricClient.getInstance().reportException(e)
        }
    }

    fun dismissTooltip() {
        try {
            // Order: detach the anchor listener, close both popups, then notify the listener.
            // Errors are reported and swallowed. The content tag stays set, so showing the same
            // item again later does not call onShow.
            detachAnchor()
            tooltipPopup.isOutsideTouchable = false
            tooltipPopup.dismiss()
            overlayPopup.dismiss()
            params.listener?.onDismiss()
        } catch (e: Exception) {
            FabricClient.getInstance().reportException(e)
        }
    }

    fun showTooltip(anchor: View, item: TooltipItem) {
        // getLocalVisibleRect returns false when the anchor is fully clipped, so this also rejects
        // anchors that are scrolled off or hidden.
        if (!(anchor.isLaidOut && anchor.getLocalVisibleRect(Rect()))) {
            throw RuntimeException("Cannot show Tooltip, either anchor view hasn't been laid out or it's not visible on the screen")
        }

        // Detaching first keeps the listener on at most one root view when the anchor changes or
        // the same anchor is shown again.
        detachAnchor()
        anchor.rootView.addOnLayoutChangeListener(layoutListener)
        anchorRef = WeakReference(anchor)

        // setting up the card
        binding.tooltipText.text = item.text

        // size popup to the measured content
        binding.root.measure(
            View.MeasureSpec.UNSPECIFIED,
            View.MeasureSpec.UNSPECIFIED
        )
        // The UNSPECIFIED specs measure the content at its natural size, and that size becomes the
        // popup size.
        tooltipPopup.width = binding.root.measuredWidth
        tooltipPopup.height = binding.root.measuredHeight

        // setting up arrow
        val arrow = binding.tooltipArrow
        val style = params.style
        // The arrow is style.arrowWidth wide and as tall as the content's vertical padding, so it
        // fits inside that padding.
        arrow.layoutParams = FrameLayout.LayoutParams(style.arrowWidth, style.verticalPadding)
        ImageViewCompat.setImageTintList(arrow, ColorStateList.valueOf(ContextCompat.getColor(arrow.context, style.backgroundColor)))
        arrow.outlineProvider = ViewOutlineProvider.BOUNDS
        // The arrow is positioned later, through the card's message queue, after this method
        // returns.
        binding.tooltipCard.post(TooltipArrowPosition(this, anchor, arrow))

        // set up overlay
        overlayBinding.overlay.anchorView = anchor
        // Covers the screen starting from 0,0; later repositioning redraws the overlay through
        // dirty instead of showing it again.
        overlayPopup.showAtLocation(anchor, style.gravity, 0, 0)

        // set up button
        binding.tooltipPrimaryBtn.text = style.primaryText
        binding.tooltipPrimaryBtn.setOnClickListener(TooltipClickListener(this, item))
        binding.tooltipSecondaryBtn.visibility = View.GONE

        // INVISIBLE hides the counter but keeps its space in the layout.
        binding.tooltipCounter.visibility = View.INVISIBLE
        val anchorCenterX = anchor.measuredWidth * 0.5f
        val tipCenterX = style.cardWidth * 0.5f
        // Centres the card on the anchor. With anchor width 200 and cardWidth 300, horPos = 100 -
        // 150 = -50, so the card starts 50 px left of the anchor's left edge.
        val horPos = anchorCenterX.roundToInt() - tipCenterX.roundToInt()

        // Only y is used: the system display height in pixels.
        val screenHeight = Point(Resources.getSystem().displayMetrics.widthPixels, Resources.getSystem().displayMetrics.heightPixels).y
        val tooltipHeight = binding.root.measuredHeight

        // below the anchor if it fits on screen, otherwise above it
        val verticalPos = if (screenHeight - anchor.bottom - style.verticalMargin >= tooltipHeight) {
            // An offset of 0 keeps showAsDropDown's default placement directly under the anchor.
            0
        } else {
            // Example: screen 2000, anchor.bottom 1800 and verticalMargin 16 leave 184, which is
            // less than a tooltipHeight of 300. With content height 250 and anchor height 60,
            // verticalPos = -310, which lifts the card above the anchor.
            val anchorMeasuredHeight = anchor.measuredHeight
            val tooltipContentHeight = binding.tooltipContent.measuredHeight
            -tooltipContentHeight - anchorMeasuredHeight
        }

        when {
            // The first show drops the card down from the anchor; when the card is already
            // showing, it is moved in place.
            !tooltipPopup.isShowing -> tooltipPopup.showAsDropDown(anchor, horPos, verticalPos)
            else -> {
                tooltipPopup.update(anchor, horPos, verticalPos, tooltipPopup.width, tooltipPopup.height)
                val overlay = overlayBinding.overlay
                // Makes the overlay rebuild its cached bitmap so the hole follows the anchor's
                // current bounds.
                overlay.dirty = true
                overlay.invalidate()
            }
        }

        // Read before the tag is overwritten below, so onShow fires only when the item differs
        // from the one last shown.
        val itemTag = getItem(tooltipPopup)
        if (itemTag == null || itemTag != item) {
            params.listener?.onShow(item)
        }
        tooltipPopup.contentView.tag = item
    }

    /**
     * Returns null when the tag is unset or is not a TooltipItem.
     */
    fun getItem(window: PopupWindow) = window.contentView.tag as? TooltipItem
}
