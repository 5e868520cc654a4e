package com.dalveren.library.dsmodeldownloader

import com.dalveren.library.dsmodeldownloader.api.LogApi

object LogApiBlock : () -> LogApi {
    /**
     * Builds the API from the shared retrofitInstance each time it is invoked.
     */
    override fun invoke(): LogApi {

        with(DSModelDownloader.instance) {
            val retrofit = retrofitInstance
            return retrofit.create(LogApi::class.java)
        }
    }
}
