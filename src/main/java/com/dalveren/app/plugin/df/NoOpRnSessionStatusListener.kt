/*
 * Gives an RN session status listener whose onResponse does nothing; startDownloads passes it in
 * RN_ONLY mode so those callbacks change nothing.
 */
package com.dalveren.app.plugin.df

import com.dalveren.addon.common.DataResponse2
import com.dalveren.addon.dynamicfeatures.proto.DynamicFeaturesGetRNDownloadSessionStatusResponse
import com.dalveren.addon.dynamicfeatures.proto.RnSessionStatusListener

internal class NoOpRnSessionStatusListener internal constructor() : RnSessionStatusListener {
    override fun onResponse(response: DataResponse2<DynamicFeaturesGetRNDownloadSessionStatusResponse>) {}

}
