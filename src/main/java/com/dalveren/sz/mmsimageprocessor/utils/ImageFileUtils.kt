package com.dalveren.sz.mmsimageprocessor.utils

import android.content.Context
import com.dalveren.sz.mediasdk.image.constanst.ImageType
import java.io.File
import java.util.UUID

object ImageFileUtils {
    private const val FOLDER = "mms_image_processor"

    /** A new file for one output of [bizId], in the app's cache, named for [imageType] (.png, else .jpg). */
    @JvmStatic
    fun getOutputFile(context: Context, bizId: Int, imageType: Long): File {
        val folder = File(File(context.cacheDir, FOLDER), bizId.toString())
        folder.mkdirs()
        val extension = if (imageType == ImageType.PNG) "png" else "jpg"
        return File(folder, "${UUID.randomUUID()}.$extension")
    }
}
