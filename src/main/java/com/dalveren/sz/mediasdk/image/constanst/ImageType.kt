package com.dalveren.sz.mediasdk.image.constanst

/** The image types the processor reads and writes, as the React module hands them on. */
object ImageType {
    const val UNKNOWN = 0L
    const val PNG = 1L
    const val JPEG = 2L

    @JvmStatic
    fun validType(type: Long): Boolean = type == UNKNOWN || type == PNG || type == JPEG

    /** The type of a decoded image's MIME type (BitmapFactory's outMimeType). */
    @JvmStatic
    fun fromMimeType(mimeType: String?): Long = when (mimeType) {
        "image/png" -> PNG
        "image/jpeg", "image/jpg" -> JPEG
        else -> UNKNOWN
    }
}
