package com.dalveren.library.dsmodeldownloader

/**
 * Executes check logic after the config fetch job completes.
 */
internal suspend fun checkDeferred(checkBlock: CheckDownloadedBlock): DownloadResponse {
    // Waits for the config fetch so the block reads its final status and JSON.
    instance.configJSONTask.join()
    return checkBlock()
}
