package com.dalveren.library.dsmodeldownloader

/**
 * Executes the download-all-models logic after both the config
 * and endpoint JSON fetch jobs have completed.
 */
internal suspend fun downloadAllModelsDeferred(
    appnameRegion: String,
    ivFeature: String,
    trackingData: String
): DownloadResponse {
    // triggerDownload needs both the config and the endpoint JSON. Joining both jobs in sequence
    // waits until both are done, whichever finishes first.
    instance.configJSONTask.join()
    instance.endpointJSONTask.join()
    return instance.triggerDownload(
        appnameRegion = appnameRegion,
        ivFeature = ivFeature,
        trackingData = trackingData
    )
}
