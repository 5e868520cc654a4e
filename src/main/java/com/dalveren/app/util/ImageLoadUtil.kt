/*
 * Loads an image into a touch image view at a size based on the screen. loadImage forwards to
 * loadFittedImage. loadFittedImage picks the target and the size, then calls loadImageInto.
 * loadImageInto chooses one of three sources and builds the bitmap request. All three branches use
 * the same size, the same crop mode and no animation.
 */
@file:JvmName("ImageLoadUtil")

package com.dalveren.app.util

import android.content.Context
import android.graphics.Bitmap
import com.ixtefen.android.appkit.tools.ResourceHelper
import com.ixtefen.android.uikit.image.touch.GTouchImageLoadingView
import com.dalveren.app.ui.image.ImageRequestFactory
import com.dalveren.core.imageloader.RequestBuilder
import com.dalveren.core.imageloader.target.Target2
import java.io.File

fun loadImageInto(
    context: Context,
    image: GTouchImageLoadingView,
    path: String,
    target: Target2<Bitmap>,
    width: Int,
    height: Int,
    centerCrop: Boolean = false
) {
    // The view keeps the target as its tag, and its progress indicator shows until the target gets
    // a result.
    image.setTag(target)
    image.showProgress()

    val destFile = File(path)
    // Data URIs are checked first, so they never go through the file-exists test. An existing
    // local file is loaded as a file. Any other path is passed as a string.
    if (path.startsWith("data:image")) {
        val builder = ImageRequestFactory.buildImageRequest(context, path) as RequestBuilder<Bitmap>
        builder
            .overrideSize(width, height)
            .apply { if (centerCrop) centerCrop() else centerInside() }
            .dontAnimate(true)
            .intoTarget(target)
    } else if (destFile.exists()) {
        ImageLoaderUtil.getShopeeImageLoader2()
            .with(context)
            .asBitmap()
            .loadFile(destFile)
            .overrideSize(width, height)
            .apply { if (centerCrop) centerCrop() else centerInside() }
            .dontAnimate(true)
            .intoTarget(target)
    } else {
        ImageLoaderUtil.getShopeeImageLoader2()
            .with(context)
            .asBitmap()
            .loadString(path)
            .overrideSize(width, height)
            .apply { if (centerCrop) centerCrop() else centerInside() }
            .dontAnimate(true)
            .intoTarget(target)
    }
}

fun loadFittedImage(
    context: Context,
    image: GTouchImageLoadingView,
    path: String?,
    disableRatioLimit: Boolean = false,
    centerCrop: Boolean = false
) {
    // A null or blank path returns before any progress is shown or any target is set.
    if (path.isNullOrBlank()) return

    // The request is one and a half screens wide and one screen high. For example, a
    // 1080-pixel-wide screen gives a width of 1620.
    val width = (ResourceHelper.getScreenWidth() * 1.5).toInt()
    val height = ResourceHelper.getScreenHeight()

    // Data URIs, or calls that disable the ratio limit, use the plain view target. Other paths use
    // a target that also receives the path.
    val target = if (path.startsWith("data:image") || disableRatioLimit) {
        ImageViewBitmapTarget(
            image
        )
    } else {
        PathBitmapTarget(
            image,
            path
        )
    }

    image.setDisableRatioLimit(disableRatioLimit)

    loadImageInto(
        context,
        image,
        path,
        target,
        width,
        height,
        centerCrop
    )
}

/** [centerCrop]: the image fills its bounds, cut at the sides, instead of fitting inside them. */
@JvmOverloads
fun loadImage(
    context: Context,
    image: GTouchImageLoadingView,
    path: String?,
    centerCrop: Boolean = false
) {
    loadFittedImage(
        context,
        image,
        path,
        centerCrop = centerCrop
    )
}
