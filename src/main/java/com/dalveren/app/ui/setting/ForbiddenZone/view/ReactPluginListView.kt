/*
 * Shows every plugin named in the stored React manifest, marks whether its bundle file is present,
 * and on tap offers to download or re-download it. loadPlugins rescans the bundle directory and
 * marks a plugin installed when a file named after it with a .bundle suffix exists there. A
 * confirmed dialog shows the shared loading overlay and asks the BundleDownloader for that one
 * plugin. Progress, success and failure come back through ThreadExecutors.post, and success
 * reloads the list.
 */
package com.dalveren.app.ui.setting.ForbiddenZone.view

import android.content.Context
import android.widget.FrameLayout
import android.widget.Toast
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixtefen.android.appkit.thread.ThreadExecutors
import com.ixtefen.reactpush.data.Manifest
import com.ixtefen.reactpush.v4.download.BundleDownloader
import com.dalveren.app.react.ReactApplication
import com.dalveren.app.react.debug.PluginInfo
import com.dalveren.app.react.debug.PluginsAdapter
import com.dalveren.app.ui.common.LoadingOverlay
import com.dalveren.app.ui.dialog.DialogHelper
import com.dalveren.co.R
import com.dalveren.materialdialogs.MaterialDialog
import java.io.File

class ReactPluginListView(context: Context, pluginDownloader: BundleDownloader, progress: LoadingOverlay): FrameLayout(context) {
  /**
   * Collects file names across reloads. Names are replaced on each successful listing, so a deleted
   * bundle no longer counts as present.
   */
  private val installedPluginFiles = HashSet<String>()
  private lateinit var manifest: Manifest
  private lateinit var recyclerView: RecyclerView
  private val progressDialog = progress
  private val manifestStore = ReactApplication.get().appComponent.reactStore
  private val reactConfig = ReactApplication.get().appComponent.reactConfig

  private val adapter = PluginsAdapter(object: PluginsAdapter.OnPluginClickListener {
    override fun onPluginClick(plugin: PluginInfo) {
      showInstallDialog(plugin.pluginName, plugin.pluginInstalled, pluginDownloader)
    }

  })

  /**
   * setupRecyclerView has to run first because it creates recyclerView; adding the view before
   * that would read the uninitialized lateinit and throw.
   */
  init {
    this.setupRecyclerView()
    addView(recyclerView)
  }

  private fun setupRecyclerView() {
    // The manifest is read once here. Later changes to the store's manifest only appear in a
    // new view.
    this.manifest = this.manifestStore.manifest
    recyclerView = RecyclerView(context)
    recyclerView.layoutManager = LinearLayoutManager(context)
    recyclerView.adapter = adapter
    recyclerView.addItemDecoration(DividerItemDecoration(recyclerView.context, DividerItemDecoration.VERTICAL))
    loadPlugins()
  }

  private fun collectInstalledFiles() {
    val pluginDirectory = this.reactConfig.bundleDir
    // When listFiles returns null, for example for a missing directory, the set keeps the names
    // from the last listing that worked.
    val files = File(pluginDirectory).listFiles()

    if (files != null) {
      installedPluginFiles.clear()
      for (file in files) {
        installedPluginFiles.add(file.name)
      }
    }
  }

  private fun showInstallDialog(pluginName: String, reinstall: Boolean, downloader: BundleDownloader) {
    // The tapped row's installed flag picks the wording: true shows re-install, false shows
    // install.
    val action = if (reinstall) {
      "re-install"
    } else{
      "install"
    }

    DialogHelper.showConfirmDialog(
        context,
        "Do you want to $action the following RN plugin?",
        pluginName,
        R.string.sp_label_no,
        R.string.sp_label_yes,
        object: MaterialDialog.ButtonCallback() {

          override fun onNegative(dialog: MaterialDialog?) {
            super.onNegative(dialog)
          }

          override fun onPositive(dialog: MaterialDialog?) {
            super.onNegative(dialog)
            progressDialog.setLinearProgress(true)
            // The overlay stays visible until onSuccess or onFailure hides it.
            progressDialog.show()
            downloader.downloadPlugins(listOf(pluginName), object: BundleDownloader.DownloadListener {

              override fun onSuccess() {
                ThreadExecutors.getInstance().post {
                  progressDialog.hide()
                  // Progress is reset to 0 on both outcomes, so the next download starts from
                  // zero.
                  progressDialog.setProgress(0)
                  Toast.makeText(context, "Successfully installed plugin", Toast.LENGTH_LONG).show()
                  // Reloading rescans the directory, so the newly written .bundle file turns the
                  // row to installed.
                  loadPlugins()
                }
              }

              override fun onFailure(exception: Exception) {
                ThreadExecutors.getInstance().post {
                  progressDialog.hide()
                  // The list is not reloaded on failure, so the rows keep their previous state.
                  Toast.makeText(context, "Failed to install.\n$exception", Toast.LENGTH_LONG).show()
                  progressDialog.setProgress(0)
                }
              }

              override fun onProgress(progress: Int) {
                ThreadExecutors.getInstance().post {
                  progressDialog.setProgress(progress)
                }
              }

            })
          }
        },
        false
    )
  }

  private fun loadPlugins() {
    collectInstalledFiles()
    val data = ArrayList<PluginInfo>()

    for (pluginFile in this.manifest.plugins) {
      val pluginName = pluginFile.plugin
      // For a manifest entry home, only a directory entry named home.bundle counts; home.js does
      // not.
      val isInstalled = installedPluginFiles.contains("$pluginName.bundle")
      data.add(PluginInfo(pluginName, isInstalled))
    }
    // Rows follow the manifest's plugin order.
    adapter.setData(data)
  }

}
