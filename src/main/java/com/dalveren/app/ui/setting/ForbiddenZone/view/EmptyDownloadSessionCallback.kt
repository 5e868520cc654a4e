/*
 * A download-modules listener whose onResponse does nothing, for calls that need one but ignore
 * its result; only this module can construct it.
 */
package com.dalveren.app.ui.setting.ForbiddenZone.view

import com.dalveren.addon.common.DataResponse2
import com.dalveren.addon.dynamicfeatures.proto.DownloadModulesListener
import com.dalveren.addon.dynamicfeatures.proto.DynamicFeaturesDownloadDFModulesResponse

class EmptyDownloadSessionCallback internal constructor(): DownloadModulesListener {
  override fun onResponse(response: DataResponse2<DynamicFeaturesDownloadDFModulesResponse>) {
  }
}
