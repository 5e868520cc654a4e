/*
 * Converts the React and web picker option types into ImagePickerData. The React mapping copies
 * fields one to one, renames the tn thumbnail fields and leaves showType at its CAMERA default.
 * The web mapping derives the crop ratio from a single number, sets the minimum sizes to zero, and
 * turns off edit, preview and Instagram selection. It also maps the numeric type to a show type.
 */
package com.dalveren.addon.imagepicker

import com.dalveren.addon.imagepicker.proto.react.ImagePickerOptions
import com.dalveren.addon.imagepicker.proto.web.PickerOptions

fun ImagePickerOptions.toImagePickerData(): ImagePickerData {
    return ImagePickerData(
        maxCount = this.maxCount,
        cropRatio = ImagePickerData.CropRatio(
            width = this.cropRatio.width,
            height = this.cropRatio.height
        ),
        imageOption = ImagePickerData.ImageOption(
            width = this.imageOption.width,
            height = this.imageOption.height,
            quality = this.imageOption.quality,
            minWidth = this.imageOption.minWidth,
            minHeight = this.imageOption.minHeight,
            thumbWidth = this.imageOption.tnWidth,
            thumbHeight = this.imageOption.tnHeight,
            thumbQuality = this.imageOption.tnQuality
        ),
        isAllowCrop = this.isAllowCrop,
        isAllowEdit = this.isAllowEdit,
        isAllowPreview = this.isAllowPreview,
        isSelectFromInstagram = this.isSelectFromInstagram,
    )
}

// Converts PickerOptions (web) -> ImagePickerData
fun PickerOptions.toImagePickerData(): ImagePickerData {
    // This is a var because an unusable ratio switches crop off below, and that final value
    // becomes isAllowCrop.
    var needCrop = this.needCrop

    // Compute cropRatio
    val width: Int
    val height: Int
    if (needCrop) {
        // The ratio is scaled against a fixed height of 1000 and truncated. For example, 1.5 gives
        // 1500 by 1000, while 0.0004 or any negative ratio gives 0 or less and disables crop.
        val scaledRatio = (this.cropRatio * 1000).toInt()
        if (scaledRatio > 0) {
            // ratio with fixed height 1000
            width = scaledRatio
            height = 1000
        } else {
            // invalid ratio, crop is turned off
            width = -1
            height = -1
            needCrop = false
        }
    } else {
        width = -1
        height = -1
    }

    val cropRatio = ImagePickerData.CropRatio(
        width = width,
        height = height
    )

    val imageOption = ImagePickerData.ImageOption(
        width = this.width,
        height = this.height,
        quality = this.quality,
        minWidth = 0,
        minHeight = 0,
        thumbWidth = this.tnWidth,
        thumbHeight = this.tnHeight,
        thumbQuality = this.tnQuality
    )

    // Only 1 and 2 are recognised, so 0 or any other value falls through to SELECTION.
    val showType = when(this.type) {
        1 -> ImagePickerData.ShowType.CAMERA
        2 -> ImagePickerData.ShowType.GALLERY
        else -> ImagePickerData.ShowType.SELECTION
    }

    return ImagePickerData(
        maxCount = this.maxCount,
        cropRatio = cropRatio,
        imageOption = imageOption,
        isAllowCrop = needCrop,
        isAllowEdit = false,
        isAllowPreview = false,
        isSelectFromInstagram = false,
        showType = showType,
    )
}
