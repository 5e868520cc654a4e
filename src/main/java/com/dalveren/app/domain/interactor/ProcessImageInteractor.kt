package com.dalveren.app.domain.interactor

import android.net.Uri
import com.dalveren.app.data.store.SettingConfigStore
import com.dalveren.app.manager.ImageProcessor
import com.dalveren.app.util.NetworkEventBus
import java.io.File
import java.util.LinkedList
import java.util.UUID

/**
 * Prepares a picked picture for upload: decodes it scaled down to the configured full image size,
 * saves it as a new JPEG in the image folder and posts IMAGE_PROCESSED with the saved path (null
 * when the picture could not be read or written).
 */
open class ProcessImageInteractor(
    eventBus: NetworkEventBus,
    private val configStore: SettingConfigStore,
) : BaseInteractor(eventBus) {
    @Volatile
    private var path: String? = null

    private val pending = LinkedList<String?>()

    fun processImage(path: String?) {
        synchronized(pending) { pending.add(path) }
        this.path = path
        execute()
    }

    override fun onExecute() {
        val next = synchronized(pending) { if (pending.isEmpty()) path else pending.poll() }
        eventBus.post("IMAGE_PROCESSED", process(next))
    }

    private fun process(source: String?): String? {
        if (source.isNullOrEmpty()) return null
        val config = configStore.chatImageConfig
        val processor = ImageProcessor.getInstance()
        val bitmap = processor.decodeBitmap(Uri.fromFile(File(source)), config.fullImageWidth, config.fullImageHeight)
            ?: return null
        return processor.saveBitmap(bitmap, UUID.randomUUID().toString() + ".jpg")
    }

    override fun getName(): String = "ProcessImageInteractor"
}
