/*
 * Lists dynamic feature modules in a RecyclerView and lets the user install one by tapping its
 * row. On creation, and after each successful install that has a plugin config, loadModules
 * gathers module names from the plugin providers' dfConfig entries. It then asks the
 * DynamicFeatureManager for their status and rebuilds the adapter rows from the JSON reply. A tap
 * starts a bundle download for that single module; when the session status is 5, the matching
 * plugin config is installed and the list is reloaded. Names are added to installedModules by both
 * paths, and this class never clears it.
 */
package com.dalveren.app.ui.setting.ForbiddenZone.view

import android.content.Context
import android.widget.FrameLayout
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalveren.addon.common.DataResponse2
import com.dalveren.addon.dynamicfeatures.proto.DownloadSessionStatusListener
import com.dalveren.addon.dynamicfeatures.proto.DynamicFeaturesGetDownloadSessionStatusResponse
import com.dalveren.addon.dynamicfeatures.proto.DynamicFeaturesModuleStatusResponse
import com.dalveren.addon.dynamicfeatures.proto.ModuleStatusListener
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.manager.ToastManager
import com.dalveren.app.plugin.DynamicPluginManager
import com.dalveren.app.plugin.PluginConfig
import com.dalveren.app.plugin.PluginManager
import com.dalveren.app.plugin.PluginProviders
import com.dalveren.app.react.debug.DynamicFeaturesModulesInfo
import com.dalveren.app.react.debug.DynamicFeaturesModulesAdapter
import com.dalveren.app.react.modules.app.dynamicfeatures.DynamicFeatureManager
import com.dalveren.app.util.DeviceUtils2

class DynamicFeatureModuleView(context: Context): FrameLayout(context) {
  private val installedModules = HashSet<String>()
  private val dynamicFeaturesClient: DynamicFeatureManager
  private val adapter = DynamicFeaturesModulesAdapter(object: DynamicFeaturesModulesAdapter.OnModuleInstallListener {
    override fun onModuleInstallClick(module: DynamicFeaturesModulesInfo) {
      val moduleName = module.dynamicFeatureModuleName

      // Requests only the tapped module. The first listener ignores its response, so the outcome
      // is judged only by the session-status listener that follows.
      dynamicFeaturesClient.startRnBundleDownload(listOf(moduleName), 1, false, EmptyDownloadSessionCallback(), object: DownloadSessionStatusListener {
        override fun onResponse(response: DataResponse2<DynamicFeaturesGetDownloadSessionStatusResponse>) {
          // The data is cast to the session-status type; any status other than 5 produces no toast
          // and no reload.
          if ((response.data as DynamicFeaturesGetDownloadSessionStatusResponse).status == 5) {
            ToastManager.getInstance().showToast("$moduleName has been installed successfully")
            val pluginProvider = DynamicPluginManager.getPluginConfigByModuleName(moduleName)

            // A module with no matching plugin config still gets the success toast but is neither
            // installed as a plugin nor reloaded.
            if (pluginProvider != null) {
              PluginManager.installPlugin(pluginProvider, PluginManager.getCoContext())
              loadModules()
            }
          }
        }
      })
    }

  })
  /**
   * Assigned in setupRecyclerView during init, so it is ready before any other method reads it.
   */
  private lateinit var recyclerView: RecyclerView

  init {
    // The client has to be set before setupRecyclerView runs, because that calls loadModules,
    // which uses the client.
    dynamicFeaturesClient = DynamicFeatureManager(ShopeeApplication.getApplication(), true, DeviceUtils2.getChannelId(ShopeeApplication.getApplication()))
    setupRecyclerView()
  }

  private fun collectInstalledModules() {
    val providers = PluginProviders.providers

    for (plugin: PluginConfig in providers) {
      // Providers without a dfConfig are skipped, and the set drops repeated module names.
      plugin.dfConfig?.let { installedModules.add(it.moduleName) }
    }
  }

  private fun setupRecyclerView() {
    recyclerView = RecyclerView(context)
    recyclerView.layoutManager = LinearLayoutManager(context)
    recyclerView.adapter = adapter
    recyclerView.addItemDecoration(DividerItemDecoration(recyclerView.context, DividerItemDecoration.VERTICAL))
    // The list stays empty until the status reply arrives, since adapter data is set only inside
    // that callback.
    loadModules()
    addView(recyclerView)
  }

  private fun loadModules() {
    collectInstalledModules()
    // Copying to an array and then to a list sends a snapshot, so later additions to the set don't
    // change this request.
    val installedModuleNames = installedModules.toTypedArray()

    dynamicFeaturesClient.fetchModuleSizes(installedModuleNames.toList(), object: ModuleStatusListener {
      override fun onResponse(response: DataResponse2<DynamicFeaturesModuleStatusResponse>) {
        // A reply without a modules key, or entries lacking moduleName or status, are skipped, so
        // the rows can end up empty.
        val json = response.data.toJsonObject()
        val data = ArrayList<DynamicFeaturesModulesInfo>()

        if (json.has("modules")) {
          val modulesList = json.getAsJsonArray("modules")

          for (i in 0 until modulesList.size()) {
            val moduleElement = modulesList[i]
            val module = moduleElement.asJsonObject

            if (module.has("moduleName") && module.has("status")) {
              val name = module["moduleName"].asString
              // Any nonzero status counts as installed: status 0 gives false, and status 2 gives
              // true.
              val isInstalled = module["status"].asInt != 0
              data.add(DynamicFeaturesModulesInfo(name, isInstalled))
            }
          }
        }
        // The adapter data is always replaced, even with an empty list.
        adapter.setData(data)
      }
    })
  }

}
