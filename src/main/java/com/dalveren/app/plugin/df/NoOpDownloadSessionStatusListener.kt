/*
 * Gives a module session status listener whose onResponse does nothing; startDownloads passes it
 * in PLAIN mode so those updates are ignored.
 */
package com.dalveren.app.plugin.df

import com.dalveren.addon.common.DataResponse2
import com.dalveren.addon.dynamicfeatures.proto.DownloadSessionStatusListener
import com.dalveren.addon.dynamicfeatures.proto.DynamicFeaturesGetDownloadSessionStatusResponse

internal class NoOpDownloadSessionStatusListener internal constructor() : DownloadSessionStatusListener {
    override fun onResponse(response: DataResponse2<DynamicFeaturesGetDownloadSessionStatusResponse>) {}
}
