/*
 * Shows up to four images in four fixed ImageView slots taken from an inflated layout.
 * setImageUrls fills the slots from the end, so fewer URLs leave the leading slots empty. Each
 * slot then goes through loadImageInto, which either clears and hides the slot or starts a sized
 * load and shows it.
 */
package com.dalveren.app.ui.chat2.image

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.ixtefen.android.appkit.tools.helper.SpacingConstants
import com.dalveren.app.util.ImageLoaderUtil
import com.dalveren.app.util.ImageUrlUtils
import com.dalveren.co.R

class MultiImageView(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    /**
     * This must come before the property initializers below, since Kotlin runs them in declaration
     * order and requireViewById would throw on a layout not yet inflated.
     */
    init {
        inflate(context, R.layout.multi_image_view, this)
    }

    private val firstImage = requireViewById<ImageView>(R.id.iv_1)
    private val secondImage = requireViewById<ImageView>(R.id.iv_2)
    private val thirdImage = requireViewById<ImageView>(R.id.iv_3)
    private val fourthImage = requireViewById<ImageView>(R.id.iv_4)

    /**
     * Example: urls = [a, b] gives slots 1 and 2 null (cleared and GONE), slot 3 = a and slot 4 =
     * b. Five or more URLs use only the first four.
     */
    fun setImageUrls(urls: List<String>) {
        // don't care if there is more than urls with size > 4
        when (urls.size) {
            0 -> {
                bindImages(null, null, null, null)
            }
            1 -> {
                bindImages(null, null, null, urls[0])
            }
            2 -> {
                bindImages(null, null, urls[0], urls[1])
            }
            3 -> {
                bindImages(null, urls[0], urls[1], urls[2])
            }
            else -> {
                bindImages(urls[0], urls[1], urls[2], urls[3])
            }
        }
    }

    /**
     * Both null and blank URLs clear the loader's image for this view and hide it, so an earlier
     * image is not left showing.
     */
    fun loadImageInto(url: String?, imageView: ImageView) {
        if (url.isNullOrBlank()) {
            ImageLoaderUtil.getShopeeImageLoader2().with(context).clear(imageView)
            imageView.visibility = View.GONE
            return
        }

        url?.let {
            ImageLoaderUtil.getShopeeImageLoader2().with(context)
                .load(ImageUrlUtils.getImageUrl(it, 4231))
                .run {
                    // The request is sized to IMAGE_SIZE by IMAGE_SIZE, whatever the URL's own
                    // dimensions.
                    val size = SpacingConstants.IMAGE_SIZE
                    overrideSize(size, size)
                    intoImageView(imageView)
                }

        }
        // The slot becomes visible as soon as the load is started, before the image arrives.
        imageView.visibility = View.VISIBLE
    }

    /**
     * Arguments map in order onto slots one to four; it is public, so callers can also place URLs
     * in any slot directly.
     */
    fun bindImages(
        firstUrl: String?,
        secondUrl: String?,
        thirdUrl: String?,
        forthUrl: String?
    ) {
        loadImageInto(firstUrl, firstImage)
        loadImageInto(secondUrl, secondImage)
        loadImageInto(thirdUrl, thirdImage)
        loadImageInto(forthUrl, fourthImage)
    }
}
