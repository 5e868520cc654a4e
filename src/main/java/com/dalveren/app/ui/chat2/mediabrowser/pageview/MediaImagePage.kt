/*
 * Browser page that shows one chat image with touch zoom, plus a mask that warns about QR-code
 * scams. The constructor injects dependencies from the hosting ChatComponent, inflates the layout
 * and wires the mask's buttons. setMediaData binds an image and loads it at once unless the mask
 * applies. activate re-checks the mask, loads a blurred copy behind it and tracks impressions.
 * Picasso delivers bitmaps through ImageTarget, and release drops that target.
 */
package com.dalveren.app.ui.chat2.mediabrowser.pageview

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.ixtefen.android.appkit.tools.ResourceHelper
import com.ixtefen.android.uikit.image.touch.GTouchImageLoadingView
import com.ixtefen.android.uikit.image.touch.GTouchImageView
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.data.store.DeviceStore
import com.dalveren.app.data.store.SettingConfigStore
import com.dalveren.app.manager.BBPathManager
import com.dalveren.app.ui.chat.ChatComponent
import com.dalveren.app.ui.chat2.mediabrowser.base.BaseMediaPage
import com.dalveren.app.ui.chat2.mediabrowser.tracking.MediaBrowserTracker
import com.dalveren.app.ui.chat2.mediabrowser.viewmodel.ChatMediaData
import com.dalveren.app.ui.chat2.mediabrowser.viewmodel.ChatMediaImageData
import com.dalveren.app.util.BlurTransformation
import com.dalveren.app.util.EventBusHelper
import com.dalveren.app.util.Navigator
import com.dalveren.app.util.Provider2
import com.dalveren.co.R
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import java.io.File
import java.lang.ref.WeakReference
import javax.inject.Inject

class MediaImagePage constructor(context: Context) : BaseMediaPage(context) {

    @Inject
    lateinit var uiEventBus: EventBusHelper

    @Inject
    lateinit var activity: Activity

    @Inject
    lateinit var navigator: Navigator

    @Inject
    lateinit var deviceStore: DeviceStore

    @Inject
    lateinit var settingConfigStore: SettingConfigStore

    @Inject
    lateinit var trackingSession: MediaBrowserTracker

    private var fileNameView: TextView? = null

    /**
     * Set in setMediaData and cleared by release; the view button and activate load into it only
     * while it is non-null.
     */
    private var imageTarget: ImageTarget? = null

    init {
        // The context must be a Provider2 whose get2 returns a ChatComponent, otherwise these
        // casts throw and the page cannot be built.
        val component = (context as Provider2<*>).get2() as ChatComponent
        component.inject(this)
        LayoutInflater.from(context)
                .inflate(R.layout.chat_media_image_page_layout, this)

        requireViewById<GTouchImageLoadingView>(R.id.imageView).setDisableRatioLimit(true)

        requireViewById<TextView>(R.id.backToChatButton).setOnClickListener {
            // finishAfterTransition lets a shared-element return transition play before the
            // activity closes.
            trackingSession.trackQrCodeBackToChat(mediaData as? ChatMediaImageData)
            androidx.core.app.ActivityCompat.finishAfterTransition(activity)
        }
        // Reveals the real image by loading it unblurred into the same target, which replaces the
        // blurred copy from activate, then tracks the open and impression and hides the mask.
        requireViewById<TextView>(R.id.viewImageButton).setOnClickListener {
            imageTarget?.let {
                (mediaData as? ChatMediaImageData)?.loadImage(context)?.into(it)
            }
            trackingSession.trackQrCodeOpenImage(mediaData as? ChatMediaImageData)
            trackingSession.trackQrCodeImpression(mediaData as? ChatMediaImageData)
            requireViewById<ConstraintLayout>(R.id.qrMaskLayoutView).visibility = View.GONE
        }

        val qrScamWarningSpannable = requireViewById<TextView>(R.id.qrScamWarningText)
        qrScamWarningSpannable.text = getQrScamWarningSpannable()
        // Without LinkMovementMethod the ClickableSpan would never receive taps.
        qrScamWarningSpannable.movementMethod = LinkMovementMethod.getInstance()

        ShopeeApplication.get().component.forbiddenZoneStore().refresh()
    }

    /**
     * Produces the warning text, then a space, then a clickable learn-more label coloured with
     * R.color.url.
     */
    private fun getQrScamWarningSpannable(): SpannedString {
        val qrScamWarning = "${ResourceHelper.getString(R.string.sp_chat_qr_code_scam_warning)} "
        val label = ResourceHelper.getString(R.string.sp_label_learn_more)
        val clickableSpan = object : ClickableSpan() {
            // Leaving this empty suppresses ClickableSpan's default underline and link colour, so
            // only the ForegroundColorSpan colours the label.
            override fun updateDrawState(ds: TextPaint) {}

            override fun onClick(widget: View) {
                trackingSession.trackQrCodeLearnMore(mediaData as? ChatMediaImageData)
                val redirectUrl = settingConfigStore.qrScamWarningUrl
                // A null or empty configured URL falls back to the device store's fallback page.
                if (!redirectUrl.isNullOrEmpty()) {
                    navigator.openUrl(redirectUrl)
                } else {
                    navigator.openFallbackPage(deviceStore.fallbackPage)
                }
            }
        }
        val spannable: Spannable = SpannableString(label)
        spannable.setSpan(clickableSpan, 0, label.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannable.setSpan(ForegroundColorSpan(ResourceHelper.getColor(R.color.url)), 0, label.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        val spannableBuilder = SpannableStringBuilder().append(qrScamWarning).append(spannable)
        
        return SpannedString(spannableBuilder)
    }

    private fun bindImageListeners(view: View) {
        // Taps and long presses leave the page through the UI event bus; the long press carries
        // the current mediaData and returns true to consume the event.
        view.setOnClickListener {
            uiEventBus.getEventBusInstance().imageClickEvent.send()
        }

        view.setOnLongClickListener {
            uiEventBus.getEventBusInstance().imageLongClickEvent.also {
                it.setData(mediaData)
                it.send()
            }

            true
        }
    }

    private fun shouldShowQrMask(): Boolean {
        // The mask applies only to image data that is selected (sent by someone other than the
        // stored user, per fillMediaFields) and full size (the QR flag set in MediaDataFactory).
        return mediaData.let { it is ChatMediaImageData && it.isSelected && it.isFullSize }
    }

    override fun setMediaData(data: ChatMediaData) {
        super.setMediaData(data)
        if (data is ChatMediaImageData) {
            requireViewById<GTouchImageLoadingView>(R.id.imageView).showProgress()
            val showMask = shouldShowQrMask()
            requireViewById<GTouchImageLoadingView>(R.id.imageView).let { view ->
                imageTarget = ImageTarget(view)
                // Load the full image at once unless it has to stay behind the QR mask
                if (!showMask) {
                    // A masked page loads nothing here; activate loads a blurred copy when the
                    // page becomes active.
                    data.loadImage(context).into(imageTarget)
                }
            }
            // A cached local file for path and thumbSize is preferred; if no file exists there,
            // the server base URL joined with path is used instead.
            val url = BBPathManager.getInstance().getImagePath(data.path, data.thumbSize)
            if (File(url).exists()) {
                fileNameView?.text = url
            } else {
                val imageUrl = data.getImageServerUrl() + data.path
                fileNameView?.text = imageUrl
            }
            bindImageListeners(requireViewById<GTouchImageLoadingView>(R.id.imageView).actualImageView)
            requireViewById<ConstraintLayout>(R.id.qrMaskLayoutView).visibility = if (showMask) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
    }

    override fun isZoomed(): Boolean {
        // A zoom above 1 counts as zoomed; if the inner view is not a GTouchImageView, the zoom is
        // taken as 1, which means not zoomed.
        return ((requireViewById<GTouchImageLoadingView>(R.id.imageView).actualImageView as? GTouchImageView)?.currentZoom ?: 1f) > 1
    }

    override fun release() {
        super.release()
        // Once the target is null, later button taps and activate calls skip loading.
        imageTarget = null
    }

    override fun activate() {
        super.activate()
        val showMask = shouldShowQrMask()
        requireViewById<ConstraintLayout>(R.id.qrMaskLayoutView).visibility = if (showMask) {
            View.VISIBLE
        } else {
            View.GONE
        }
        if (showMask) {
            trackingSession.trackQrCodeAlertImpression(mediaData as? ChatMediaImageData)
            imageTarget?.let {
                (mediaData as? ChatMediaImageData)?.loadImage(context)?.transform(BlurTransformation(context))?.into(it)
            }
        }
        // The image impression is tracked on every activation, masked or not; masked pages also
        // track the alert impression above.
        trackingSession.trackImageImpression(mediaData as? ChatMediaImageData)
    }

    /**
     * Picasso holds targets only weakly, so the imageTarget field keeps this alive during a load;
     * the view is in turn held weakly, so a bitmap that arrives after the view is gone is dropped.
     */
    class ImageTarget(image: GTouchImageLoadingView) : Target {

        private val viewRef: WeakReference<GTouchImageLoadingView> = WeakReference(image)
        override fun onBitmapLoaded(bitmap: Bitmap, from: Picasso.LoadedFrom) {
            viewRef.get()?.setImageBitmap(bitmap)
        }

        override fun onBitmapFailed(errorDrawable: Drawable?) {}

        override fun onPrepareLoad(placeHolderDrawable: Drawable?) {}
    }
}
