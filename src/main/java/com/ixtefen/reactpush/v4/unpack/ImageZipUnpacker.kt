/*
 * Downloads the image zip for the device's density when the stored bundle state says one is still
 * needed, doing the work on the IO executor. unpack reads a raw-text manifest, looks up the
 * download URL for the current image scale and hands it to BundleInstaller with a listener. The
 * listener records the result in the stored state, saves it through manifestStore and clears the
 * in-memory flag, so a later unpack call either skips or retries.
 */
package com.ixtefen.reactpush.v4.unpack

import android.content.Context
import com.facebook.react.modules.network.OkHttpClientProvider
import com.ixtefen.reactpush.DensityHelper
import com.ixtefen.reactpush.data.PrepackageManifest
import com.ixtefen.reactpush.store.BundleStore
import com.ixtefen.reactpush.util.BundleInstaller
import com.ixtefen.reactpush.util.Downloader
import com.ixtefen.reactpush.util.FileUtil
import com.ixtefen.reactpush.util.IOExecutor
import com.ixtefen.reactpush.v2.unpack.BundleUnpacker
import com.ixtefen.reactpush.v3.data.VersionInfo
import java.io.File
import okhttp3.Call

class ImageZipUnpacker(
  private val context: Context,
  private val manifestConfig: VersionInfo,
  private val manifestStore: BundleStore,
  private val manifestResId: Int,
  private val imageDir: String,
  private val appVersion: Int,
  private val configResId: Int,
  private val bundleVersion: Int,
  private val version: Int,
) :
  BundleUnpacker(
    manifestConfig,
    manifestStore,
    manifestResId,
    imageDir,
    appVersion,
    configResId,
    bundleVersion
  ) {

  /**
   * In-memory guard against starting a second download while one is running; only the listener
   * callbacks and a failed setup clear it.
   */
  private var downloadingImageZip = false

  override fun unpack() {
    val state = manifestStore.bundleState
    // The persisted flag stays true until the download finishes, so without the in-memory check
    // every call made during a running download would start another one.
    if (state.isNeedImageZipDownload && !downloadingImageZip) {
      downloadingImageZip = true
      DensityHelper.logger.info("Start downloading image zip pack")
      IOExecutor.execute {
        try {
          // The manifest is read using version as the raw-text identifier and then parsed with the
          // shared Gson instance.
          val bundleVersionManifestJson = FileUtil.readRawText(context, version)
          val bundleVersionManifest: PrepackageManifest =
            DensityHelper.gson.fromJson(bundleVersionManifestJson, PrepackageManifest::class.java)
          // If there is no entry for the current scale name, the lookup gives null; that case is
          // only logged and nothing is downloaded.
          val downloadUrl: String? =
            bundleVersionManifest.images[DensityHelper.getImageScaleName(manifestConfig.diffThreshold)] as String?
          if (downloadUrl == null) {
            DensityHelper.logger.info("Failed to download image zip pack: URL is null")
          } else {
            // The folder name is appended directly to imageDir, so imageDir must end with a
            // separator; for example, "/x/img/" with folder "d" gives "/x/img/d.zip".
            val dstPath =
              imageDir + "${DensityHelper.getDensityFolder(manifestConfig.diffThreshold)}.zip"
            BundleInstaller(
              OkHttpClientProvider.getOkHttpClient(),
              dstPath,
              imageDir,
              downloadUrl,
              object : Downloader.DownloadListener {
                override fun onDownloaded(file: File) {
                  DensityHelper.logger.info("Successfully downloaded image zip pack")
                  // The need flag is cleared and saved before the in-memory flag is reset, so the
                  // next unpack sees no pending download.
                  state.isNeedImageZipDownload = false
                  manifestStore.saveBundleState(state)
                  downloadingImageZip = false
                  // The file handed to the listener is deleted once the download succeeds.
                  FileUtil.deleteFiles(file)
                }

                override fun onFailed(call: Call?, e: Exception?) {
                  DensityHelper.logger.info("Failed to download image zip pack")
                  DensityHelper.logger.error(e)
                  // The need flag stays true and is saved, so the next unpack call tries the
                  // download again.
                  state.isNeedImageZipDownload = true
                  manifestStore.saveBundleState(state)
                  downloadingImageZip = false
                }
              }
            )
              .start()
          }
        } catch (e: Exception) {
          // This catches failures in reading or parsing the manifest and in setting up the
          // installer; it resets the flag so a later call can try again.
          DensityHelper.logger.info("Failed to download image zip pack")
          DensityHelper.logger.error(e)
          downloadingImageZip = false
        }
      }
    }
  }
}
