package com.dalveren.sz.mediasdk.image

/**
 * How a processed image is to come out: where it is saved (none: the bitmap is handed back), its type
 * and quality, the largest file size, the size box it must fit (max) and fill (min), the size it is
 * scaled to, and for crop and fill the aspect ratio ([ratioWidth]:[ratioHeight]), where the image sits
 * ([orientation], flags as [ORIENTATION_START]…) and the fill colour.
 */
class ImageOutRequest private constructor(builder: Builder) {
    val targetPath: String? = builder.targetPath
    val imageType: Long = builder.imageType
    val quality: Int = builder.quality
    val fileSize: Long = builder.fileSize
    val isNeedDecode: Boolean = builder.needDecode
    val maxWidth: Int = builder.maxWidth
    val maxHeight: Int = builder.maxHeight
    val minWidth: Int = builder.minWidth
    val minHeight: Int = builder.minHeight
    val targetWidth: Int = builder.targetWidth
    val targetHeight: Int = builder.targetHeight
    val ratioWidth: Int = builder.ratioWidth
    val ratioHeight: Int = builder.ratioHeight
    val orientation: Int = builder.orientation
    val color: Int = builder.color

    fun newBuilder(): Builder = Builder(this)

    class Builder() {
        internal var targetPath: String? = null
        internal var imageType = 0L
        internal var quality = 0
        internal var fileSize = 0L
        internal var needDecode = false
        internal var maxWidth = 0
        internal var maxHeight = 0
        internal var minWidth = 0
        internal var minHeight = 0
        internal var targetWidth = 0
        internal var targetHeight = 0
        internal var ratioWidth = 0
        internal var ratioHeight = 0
        internal var orientation = 0
        internal var color = 0

        internal constructor(request: ImageOutRequest) : this() {
            targetPath = request.targetPath
            imageType = request.imageType
            quality = request.quality
            fileSize = request.fileSize
            needDecode = request.isNeedDecode
            maxWidth = request.maxWidth
            maxHeight = request.maxHeight
            minWidth = request.minWidth
            minHeight = request.minHeight
            targetWidth = request.targetWidth
            targetHeight = request.targetHeight
            ratioWidth = request.ratioWidth
            ratioHeight = request.ratioHeight
            orientation = request.orientation
            color = request.color
        }

        fun targetPath(value: String?) = apply { targetPath = value }
        fun imageType(value: Long) = apply { imageType = value }
        fun quality(value: Int) = apply { quality = value }
        fun fileSize(value: Long) = apply { fileSize = value }
        fun needDecode(value: Boolean) = apply { needDecode = value }
        fun maxWidth(value: Int) = apply { maxWidth = value }
        fun maxHeight(value: Int) = apply { maxHeight = value }
        fun minWidth(value: Int) = apply { minWidth = value }
        fun minHeight(value: Int) = apply { minHeight = value }
        fun targetWidth(value: Int) = apply { targetWidth = value }
        fun targetHeight(value: Int) = apply { targetHeight = value }
        fun ratio(width: Int, height: Int) = apply { ratioWidth = width; ratioHeight = height }
        fun orientation(value: Int) = apply { orientation = value }
        fun color(value: Int) = apply { color = value }
        fun build() = ImageOutRequest(this)
    }

    companion object {
        const val ORIENTATION_START = 1
        const val ORIENTATION_END = 2
        const val ORIENTATION_CENTER_HORIZONTAL = 4
        const val ORIENTATION_TOP = 8
        const val ORIENTATION_BOTTOM = 16
        const val ORIENTATION_CENTER_VERTICAL = 32
    }
}
