package com.dalveren.app.domain.interactor

import android.util.Pair
import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.app.manager.ImageProcessor
import com.dalveren.app.util.NetworkEventBus
import java.io.File
import java.io.IOException
import java.net.URL

/**
 * Downloads an image and saves it under the given file name in the app's image directory. The
 * result is posted as WEB_IMAGE_SAVE with Pair(flag, saved): the flag is the caller's own, handed
 * back as given (the e-mail composer passes true, the image manager false).
 */
class ImageSaveInteractor(eventBus: NetworkEventBus) : BaseInteractor(eventBus) {
    @Volatile
    private var imageUrl: String? = null

    @Volatile
    private var fileName: String? = null

    @Volatile
    private var flag = false

    fun saveImage(imageUrl: String?, fileName: String?, flag: Boolean) {
        this.imageUrl = imageUrl
        this.fileName = fileName
        this.flag = flag
        execute()
    }

    /** The image manager's name for saveImage. */
    fun execute(imageUrl: String?, fileName: String?, flag: Boolean) = saveImage(imageUrl, fileName, flag)

    override fun onExecute() {
        eventBus.post("WEB_IMAGE_SAVE", Pair(flag, save(imageUrl, fileName)))
    }

    private fun save(url: String?, name: String?): Boolean {
        if (url.isNullOrEmpty() || name.isNullOrEmpty()) return false
        return try {
            val target = File(ImageProcessor.getImageDirectory(), name)
            target.parentFile?.mkdirs()
            URL(url).openStream().use { input -> target.outputStream().use { input.copyTo(it) } }
            true
        } catch (e: IOException) {
            Logger2.d(e)
            false
        }
    }

    override fun getName(): String = "ImageSaveInteractor"
}
