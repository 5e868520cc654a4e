package com.dalveren.library.dsmodeldownloader

class DownloadProductLineModelsDlDeferred1(
        private val appnameRegion: String,
        private val ivFeature: String,
        private val productLine: String,
        private val trackingData: String
) {
    suspend operator fun invoke() : DownloadResponse {
        DSModelDownloader.getConfigJSONTask().join()
        DSModelDownloader.getEndpointJSONTask().join()
        // modelType is not passed, so triggerDownload's default applies to it. That is why
        // trackingData has to be named.
        val downloadResponse = DSModelDownloader.triggerDownload(
                appnameRegion,
                ivFeature,
                productLine,
                trackingData = trackingData
        )
        return downloadResponse
    }
}
