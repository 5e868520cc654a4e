package com.dalveren.library.dsmodeldownloader

class DownloadModelDlDeferred1(
        private val appnameRegion: String,
        private val ivFeature: String,
        private val productLine: String,
        private val modelType: String,
        private val trackingData: String
) {
    suspend operator fun invoke() : DownloadResponse {
        // triggerDownload needs both config and endpoint loading finished. join suspends until
        // each job has completed.
        DSModelDownloader.getConfigJSONTask().join()
        DSModelDownloader.getEndpointJSONTask().join()
        val downloadResponse = DSModelDownloader.triggerDownload(
                appnameRegion,
                ivFeature,
                productLine,
                modelType,
                trackingData
        )
        return downloadResponse
    }
}
