/*
 * Holds picker settings that both the React and web option mappers produce. showType is the only
 * mutable field and defaults to CAMERA. Crop ratio and image sizes are plain integers, and the web
 * mapper uses -1 for both crop sides when there is no crop.
 */
package com.dalveren.addon.imagepicker

data class ImagePickerData(
    val maxCount: Int,
    val cropRatio: CropRatio,
    val isAllowCrop: Boolean,
    val isAllowEdit: Boolean,
    val imageOption: ImageOption,
    val isAllowPreview: Boolean,
    val isSelectFromInstagram: Boolean,
    var showType: ShowType = ShowType.CAMERA,
) {
    enum class ShowType {
        CAMERA,
        GALLERY,
        SELECTION
    }

    data class CropRatio(
        val width: Int,
        val height: Int
    )

    data class ImageOption(
        val width: Int,
        val height: Int,
        val quality: Int,
        val minWidth: Int,
        val minHeight: Int,
        val thumbWidth: Int,
        val thumbHeight: Int,
        val thumbQuality: Int
    )
}
