package com.dalveren.library.dsmodeldownloader

/**
 * Executes clean logic after the config fetch job completes.
 */
internal suspend fun cleanDeferred(cleanBlock: CleanModelsBlock): DownloadResponse {
    // Waits for the config fetch so the block reads its final status and JSON.
    instance.configJSONTask.join()
    return cleanBlock()
}
