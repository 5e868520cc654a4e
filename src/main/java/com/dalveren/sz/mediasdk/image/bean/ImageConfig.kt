package com.dalveren.sz.mediasdk.image.bean

/**
 * The image processor's set-up: [fromType] names the business the images come from, and picks the
 * strategies (crop, fill, scale, compress, check) registered for it.
 */
data class ImageConfig(val fromType: Int = FROM_TYPE_DEFAULT) {
    companion object {
        const val FROM_TYPE_DEFAULT = 0
    }
}
