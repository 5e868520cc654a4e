/*
 * Gives a combined modules-and-RN status listener that ignores every response; startDownloads
 * passes it when starting a MODULE_AND_RN session.
 */
package com.dalveren.app.plugin.df

import com.dalveren.addon.common.DataResponse2
import com.dalveren.addon.dynamicfeatures.proto.GetCombinedDownloadSessionStatusResponse
import com.dalveren.addon.dynamicfeatures.proto.ModulesAndRnResponseListener

internal class NoOpModulesAndRnResponseListener internal constructor() : ModulesAndRnResponseListener {
    override fun onResponse(response: DataResponse2<GetCombinedDownloadSessionStatusResponse?>) {}
}
