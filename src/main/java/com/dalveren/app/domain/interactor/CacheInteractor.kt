package com.dalveren.app.domain.interactor

import com.dalveren.app.manager.BBPathManager
import com.dalveren.app.util.NetworkEventBus
import java.io.File

/**
 * Clears the app's caches on the user's request: the cached images and the temporary files. The
 * folders stay; what they hold is deleted in the background.
 */
class CacheInteractor(eventBus: NetworkEventBus) : BaseInteractor(eventBus) {

    fun clearCache() = execute()

    /** The about screen's name for clearCache. */
    fun clearTemporaryFiles() = execute()

    override fun onExecute() {
        val paths = BBPathManager.getInstance()
        for (dir in listOf(paths.imageCacheDir, paths.tempPath)) {
            File(dir).listFiles()?.forEach { it.deleteRecursively() }
        }
    }

    override fun getName(): String = "CacheInteractor"
}
