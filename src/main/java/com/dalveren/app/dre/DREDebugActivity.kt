/*
 * A debug screen for the DRE engine. onCreate initialises the engine, restores the download URL,
 * module name and page name from Storage under the "DREConfig" namespace, and wires every checkbox
 * and button to engine settings, MMKV flags or file helpers. Pressing download saves the fields,
 * then downloadDebugAsset parses the URL into an asset and stores it in the shared
 * remoteAssetConfig. It then installs a provider that hands that config to the debug asset manager
 * and starts a download that reports progress. All view lookups go through getCachedView, and many
 * toggles are saved at once but only take effect after a restart.
 */
package com.dalveren.app.dre

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.dalveren.addon.commonerrorhandler.impl.ui.FileRetryRunnable
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.hermes.HermesManager
import com.dalveren.co.R
import com.dalveren.leego.adapter.packagermanager.IDREAssetDataProvider
import com.dalveren.leego.adapter.packagermanager.model.DREAsset
import com.dalveren.leego.adapter.packagermanager.model.DREAssetsConfig
import com.dalveren.leego.context.DREEngine
import com.dalveren.leego.dre.base.log.DRELogger
import com.dalveren.leego.js.core.util.DebugUtil
import com.dalveren.leego.module.Storage
import com.dalveren.leego.packagemanager.DREAssetManager
import com.dalveren.leego.packagemanager.DownloadUtil
import com.dalveren.leego.packagemanager.util.setUsePatchIfNeed
import com.dalveren.leego.tools.ThreadUtils
import com.dalveren.leego.utils.ToastUtils
import com.tencent.mmkv.MMKV
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import java.util.regex.Matcher
import java.util.regex.Pattern

/**
 * Every view access casts the result of getCachedView to a concrete widget type, so the ids in
 * R.layout.dre_debug must match those types.
 */
class DREDebugActivity : AppCompatActivity() {
    /**
     * Memo of findViewById results keyed by view id. getCachedView fills it, and only non-null
     * views are stored.
     */
    private val viewCache = mutableMapOf<Int, View>()

    /**
     * Lazy because cacheDir needs the activity's base context, which is attached only after
     * construction. Reading it in a field initialiser would run too early.
     */
    private val downloadDirPath by lazy {
        "${this@DREDebugActivity.cacheDir.path}/dynamic_rendering_engine/download"
    }
    private val bundleDirPath by lazy {
        "${this@DREDebugActivity.cacheDir.path}/dynamic_rendering_engine/bundle"
    }
    /**
     * One config object is shared with the provider installed in downloadDebugAsset. Each download
     * replaces its remoteAsset, and fetchAssets hands out this same instance, so the manager sees
     * the latest asset.
     */
    private val remoteAssetConfig = DREAssetsConfig(null)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Initialisation uses the application context rather than the activity. On failure, a
        // toast is shown and finish is requested.
        if (!DREInitHelper.tryInit(ShopeeApplication.getAppContext())) {
            Toast.makeText(ShopeeApplication.getAppContext(), "DRE init fail", Toast.LENGTH_SHORT).show()
            finish()
        }
        setContentView(R.layout.dre_debug)
        // Stored values win over the defaults when either the download URL or the module name is
        // non-empty. For example, an empty URL with module "x" takes the else branch at the next
        // check and fills all three fields from storage.
        val downloadUrl = readStoredValue("downloadUrl")
        if (downloadUrl.isNullOrEmpty()) {
            val moduleName = readStoredValue("moduleName")
            // The hard-coded URL, module and page defaults are used only when nothing useful was
            // saved.
            if (moduleName.isNullOrEmpty()) {
                (getCachedView(R.id.downloadUrlView) as EditText).setText("https://cdn.example/ccms-live/data/file/471f0de021f156fe07c32affae5d1338")
                (getCachedView(R.id.moduleNameView) as EditText).setText("searchModule")
                (getCachedView(R.id.pageNameView) as EditText).setText("PRE_SEARCH")
            } else {
                (getCachedView(R.id.downloadUrlView) as EditText).setText(readStoredValue("downloadUrl").toString())
                (getCachedView(R.id.moduleNameView) as EditText).setText(readStoredValue("moduleName").toString())
                (getCachedView(R.id.pageNameView) as EditText).setText(readStoredValue("pageName").toString())
            }
        } else {
            (getCachedView(R.id.downloadUrlView) as EditText).setText(readStoredValue("downloadUrl").toString())
            (getCachedView(R.id.moduleNameView) as EditText).setText(readStoredValue("moduleName").toString())
            (getCachedView(R.id.pageNameView) as EditText).setText(readStoredValue("pageName").toString())
        }
        // debug
        (getCachedView(R.id.enableDebug) as CheckBox).isChecked = MMKV.defaultMMKV().getBoolean("debug_enabled", false)
        (getCachedView(R.id.enableDebug) as CheckBox).setOnCheckedChangeListener { _, isChecked ->
            DRELogger.setDebug(isChecked)
            // The MMKV flag "debug_enabled" seeds this checkbox on the next opening.
            // DRELogger.setDebug applies the change right away as well.
            MMKV.defaultMMKV().putBoolean("debug_enabled", isChecked)
            // The toast tells the user that the change takes effect after a restart.
            Toast.makeText(this, "重启后生效", Toast.LENGTH_SHORT).show()
        }
        (getCachedView(R.id.forceUseDRE) as CheckBox).isChecked = false
        (getCachedView(R.id.forceUseDRE) as CheckBox).setOnCheckedChangeListener { _, isChecked ->
            DebugUtil.setForceUseDre(this@DREDebugActivity, isChecked)
            // This checkbox is reset to unchecked on every opening, before its listener is
            // attached, so that reset does not call setForceUseDre.
            Toast.makeText(this@DREDebugActivity, "重启后生效", Toast.LENGTH_SHORT).show()
        }
        (getCachedView(R.id.autoDumpJsMemory) as CheckBox).isChecked = DebugUtil.shouldDumpJsMem()
        (getCachedView(R.id.autoDumpJsMemory) as CheckBox).setOnCheckedChangeListener { _, isChecked ->
            DebugUtil.enableDumpJsMem(this@DREDebugActivity, isChecked)
        }
        // clear
        (getCachedView(R.id.clearDebugBundleButton) as Button).setOnClickListener {
            // Clears both debug caches under cacheDir/dynamic_rendering_engine. Each is handed to
            // FileUtil.deleteContent by absolute path.
            File(downloadDirPath).run {
                FileUtil.deleteContent(this.absolutePath)
            }
            File(bundleDirPath).run {
                FileUtil.deleteContent(this.absolutePath)
            }
        }

        (getCachedView(R.id.downloadButton) as Button).setOnClickListener {
            // The fields are saved first so that the next onCreate restores exactly what was
            // downloaded.
            saveInputFields()
            // The module name and URL are passed untrimmed, unlike the launch, check and preload
            // buttons, which trim their inputs.
            downloadDebugAsset(
                (getCachedView(R.id.moduleNameView) as EditText).text.toString(),
                (getCachedView(R.id.downloadUrlView) as EditText).text.toString()
            )
        }
        (getCachedView(R.id.changeToggle) as Button).setOnClickListener {
            // Only this button sets useLocalFile to true. The launch button sets it back to false
            // before opening a page.
            DRELogger.useLocalFile = true
        }
        (getCachedView(R.id.launchButton) as Button).setOnClickListener {
            // Module and page names are trimmed so that stray spaces typed in the fields do not
            // change the lookup.
            val moduleName = (getCachedView(R.id.moduleNameView) as EditText).text.toString().trim()
            val pageName = (getCachedView(R.id.pageNameView) as EditText).text.toString().trim()
            DRELogger.useLocalFile = false
            // The window's current status bar colour is passed along to the launched page.
            DSLRecyclerViewBaseActivity.launch(
                this,
                moduleName,
                pageName,
                window.statusBarColor
            )
        }
        (getCachedView(R.id.checkButton) as Button).setOnClickListener {
            // runCatching swallows any exception from the lookup or the casts, so a failure shows
            // no toast at all.
            kotlin.runCatching {
                val moduleName =
                    (getCachedView(R.id.moduleNameView) as EditText).text.toString().trim()
                val pageName = (getCachedView(R.id.pageNameView) as EditText).text.toString().trim()
                // A non-null render view gives the "exists" toast. A null result falls through ?:
                // to the "does not exist" toast.
                DRERenderManager.getRenderView(
                    this@DREDebugActivity,
                    moduleName,
                    pageName
                )?.run {
                    Toast.makeText(this@DREDebugActivity, "存在", Toast.LENGTH_SHORT).show()
                } ?: run {
                    Toast.makeText(this@DREDebugActivity, "不存在", Toast.LENGTH_SHORT).show()
                }
            }
        }

        (getCachedView(R.id.preloadButton) as Button).setOnClickListener {
            val moduleName = (getCachedView(R.id.moduleNameView) as EditText).text.toString().trim()
            val pageName = (getCachedView(R.id.pageNameView) as EditText).text.toString().trim()
            // Preloads the typed module and page through DREInitManager.
            DREInitManager.preLoadDRE(moduleName, pageName)
        }

        (getCachedView(R.id.clearButton) as Button).setOnClickListener {
            // Clears the engine's cache through DREEngine.clearCache.
            DREEngine.clearCache()
        }

        (getCachedView(R.id.forceGcButton) as Button).setOnClickListener {
            // Collect, run pending finalizers, then collect again, so that objects released by
            // finalizers can be reclaimed in the second pass. All three are only requests to the
            // runtime.
            System.gc()
            System.runFinalization()
            System.gc()
        }

        (getCachedView(R.id.enablePreload) as CheckBox).isChecked = MMKV.defaultMMKV().getBoolean("preload_enabled", true)
        (getCachedView(R.id.enablePreload) as CheckBox).setOnCheckedChangeListener { _, isChecked ->
            MMKV.defaultMMKV().putBoolean("preload_enabled", isChecked)
            // The MMKV flag "preload_enabled" defaults to true, both here and when the checkbox is
            // seeded.
            Toast.makeText(this, "重启后生效", Toast.LENGTH_SHORT).show()
        }

        (getCachedView(R.id.preCalculate) as CheckBox).isChecked = MMKV.defaultMMKV().getBoolean("pre_calculate_enabled", true)
        (getCachedView(R.id.preCalculate) as CheckBox).setOnCheckedChangeListener { _, isChecked ->
            DREInitManager.getRenderViewPreloader()?.setPreCalculateEnablePage(isChecked)
            // If the preloader is null, the ?. call is skipped and only the MMKV flag
            // "pre_calculate_enabled" is saved.
            MMKV.defaultMMKV().putBoolean("pre_calculate_enabled", isChecked)
            Toast.makeText(this, "重启后生效", Toast.LENGTH_SHORT).show()
        }

        (getCachedView(R.id.vvTrace) as CheckBox).setOnCheckedChangeListener { _, isChecked ->
            DREConfig.modEnablePVTrace(isChecked)
        }

        (getCachedView(R.id.diskLogSize) as TextView).text = "diskLogSize=" + DRELogger.getDiskLogSize() / 1024 / 1024.0f + "M"

        (getCachedView(R.id.clearDiskLog) as Button).setOnClickListener {
            // After clearing, the label is recomputed from bytes divided by 1024 twice. For
            // example, 3145728 bytes shows "diskLogSize=3.0M".
            FileUtil.clearDiskLog(this@DREDebugActivity)
            (getCachedView(R.id.diskLogSize) as TextView).text = "diskLogSize=" + DRELogger.getDiskLogSize() / 1024 / 1024.0f + "M"
        }

        (getCachedView(R.id.shareDiskLog) as Button).setOnClickListener {
            // Sharing goes through FileUtil.shareDiskLog with this activity as context.
            FileUtil.shareDiskLog(this@DREDebugActivity)
        }

        (getCachedView(R.id.writeMMKV) as Button).setOnClickListener {
            // Writes a fixed test entry to the default MMKV instance, with a toast to confirm.
            MMKV.defaultMMKV().putString("test", "testValue")
            Toast.makeText(this, "写入成功", Toast.LENGTH_SHORT).show()
        }

        (getCachedView(R.id.writeSP) as Button).setOnClickListener {
            // Inside the apply scope the receiver is the Editor, so the inner apply() is
            // Editor.apply, which saves asynchronously.
            getSharedPreferences("test", Context.MODE_PRIVATE).edit().apply {
                putString("test", "testValue")
                apply()
            }
            // The toast appears as soon as apply is called, not after the write reaches disk.
            Toast.makeText(this, "写入成功", Toast.LENGTH_SHORT).show()
        }

        /************** CodePush Enhance Debug **************/
        (getCachedView(R.id.codePushUseLocal) as CheckBox).setOnCheckedChangeListener { _, isChecked ->
            DREConfig.isUseLocalFile = isChecked
            // The flag is set on DREConfig immediately, but the toast says it takes effect after a
            // restart.
            Toast.makeText(this@DREDebugActivity, "重启生效", Toast.LENGTH_SHORT).show()
        }
        (getCachedView(R.id.codePushCCMSContent) as EditText).setText("{\n            \"asset\": {\n            \"moduleName\": \"safeMode\",\n            \"versionCode\": 20,\n            \"version\": \"0.0.20\",\n            \"md5\": \"ab1dcbd27eed9dc4551fd84efd4000e2\",\n            \"enableModuleCache\": false,\n            \"url\": \"https://cdn.example/ccms-live/data/file/ab1dcbd27eed9dc4551fd84efd4000e2\"\n            }\n            }")
        (getCachedView(R.id.setCodePushCCMS) as Button).setOnClickListener {
            // The module name is trimmed, but the JSON text is passed exactly as typed, including
            // the indentation of the prefilled sample.
            StaticCodePushEnhance.setCodePushCCMSEntity((getCachedView(R.id.codePushModuleName) as EditText).text.toString().trim(), (getCachedView(R.id.codePushCCMSContent) as EditText).text.toString())
        }
        (getCachedView(R.id.getCodePushProfileButton) as Button).setOnClickListener {
            // Prints the CodePush profile through StaticCodePushEnhance.
            StaticCodePushEnhance.printProfile()
        }
        (getCachedView(R.id.btn_codePush) as Button).setOnClickListener {
            // Opens the CodePush list screen through the intent that CodePushListActivity builds.
            startActivity(CodePushListActivity.getIntent(this@DREDebugActivity))
        }
        (getCachedView(R.id.writeDiskLog) as CheckBox).isChecked = DRELogger.isDiskLogEnable()
        (getCachedView(R.id.writeDiskLog) as CheckBox).setOnCheckedChangeListener { _, isChecked ->
            DRELogger.setDiskLogEnable(isChecked)
            // The checkbox was seeded from DRELogger.isDiskLogEnable, so it reflects the logger's
            // current state.
            Toast.makeText(this@DREDebugActivity, "重启生效", Toast.LENGTH_SHORT).show()
        }

        (getCachedView(R.id.writeImpressionLog) as CheckBox).isChecked = DRELogger.isWriteImpression()
        (getCachedView(R.id.writeImpressionLog) as CheckBox).setOnCheckedChangeListener { _, isChecked ->
            DRELogger.setWriteImpression(isChecked)
            // Seeded from DRELogger.isWriteImpression, and changed directly on the logger.
            Toast.makeText(this@DREDebugActivity, "重启生效", Toast.LENGTH_SHORT).show()
        }

        (getCachedView(R.id.writeCallBackLog) as CheckBox).isChecked = DRELogger.isWriteCallBack()
        (getCachedView(R.id.writeCallBackLog) as CheckBox).setOnCheckedChangeListener { _, isChecked ->
            DRELogger.setWriteCallBack(isChecked)
            // Seeded from DRELogger.isWriteCallBack, and changed directly on the logger.
            Toast.makeText(this@DREDebugActivity, "重启生效", Toast.LENGTH_SHORT).show()
        }

        (getCachedView(R.id.maxLogFileCount) as EditText).setText(DRELogger.getMaxFileCount().toString())
        (getCachedView(R.id.confirmLogCount) as Button).setOnClickListener {
            // Input that is not an integer, such as blank or "abc", returns early with no change
            // and no toast. "5" sets the limit to 5.
            val count = (getCachedView(R.id.maxLogFileCount) as EditText).text.toString().trim().toIntOrNull()
                ?: return@setOnClickListener
            // Any value that parses as an integer is passed on as it is.
            DRELogger.setMaxFileCount(count)
            // The confirmation toast is shown only after a value that parsed.
            Toast.makeText(this@DREDebugActivity, "重设成功", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * save {@link EditText} view value to storage
     */
    private fun saveInputFields() {
        // The keys must match those read in onCreate: "downloadUrl", "moduleName" and "pageName".
        storeValue(
            "downloadUrl",
            (getCachedView(R.id.downloadUrlView) as EditText).text.toString()
        )
        storeValue(
            "moduleName",
            (getCachedView(R.id.moduleNameView) as EditText).text.toString()
        )
        storeValue(
            "pageName",
            (getCachedView(R.id.pageNameView) as EditText).text.toString()
        )
    }

    /**
     * download and give config to asset manager
     */
    private fun downloadDebugAsset(moduleName: String, url: String) {
        // The greedy ".*" leaves the last two path segments for the groups. Group 2 is the final
        // run of word characters, and group 1 is the segment before it. For example,
        // ".../90/abc123" gives hbcVersion "90" and md5 "abc123".
        val pattern: Pattern = Pattern.compile("^.*/(.+)/(\\w+)\$")
        val matcher: Matcher = pattern.matcher(url)
        var md5 = ""
        var hbcVersion = ""
        // The whole URL must match. A last segment with non-word characters, as in ".../file.js",
        // fails, so md5 and hbcVersion stay empty.
        if (matcher.matches()) {
            md5 = matcher.group(2) ?: ""
            hbcVersion = matcher.group(1) ?: ""
        } else {
            // After the warning, the asset is still built and downloaded with an empty md5.
            ToastUtils.showIfNotPublic("The url maybe not valid, no md5")
        }
        // Positional arguments: the typed module name, the fixed values 1 and "0.0.1", the URL and
        // the parsed md5. The rest are fixed as well.
        val dreAsset = DREAsset(
            moduleName,
            1,
            "0.0.1",
            "",
            url,
            md5,
            false,
            false,
            null
        )
        // The warnings go both ways: Hermes is on but the segment is not "90", or Hermes is off
        // but the segment is "90". Either way the download goes ahead.
        if (HermesManager.isHermesEnable()) {
            if (hbcVersion != "90") {
                ToastUtils.showIfNotPublic("The url is not hbc 90 url, new hermes is on")
            }
            // With Hermes on, the asset carries one "hbc" patch at version 90 that points back to
            // the same URL and md5.
            dreAsset.patch = listOf(
                DREAsset.Patch(
                    "hbc",
                    90,
                    DREAsset.Patch.Content(md5, url)
                )
            )
            // setUsePatchIfNeed receives the asset only after its patch list is set.
            setUsePatchIfNeed(dreAsset)
        } else {
            if (hbcVersion == "90") {
                ToastUtils.showIfNotPublic("The url is hbc 90 url, new hermes is off")
            }
        }
        // The new asset replaces any earlier one in the shared config, so only the latest download
        // is offered.
        remoteAssetConfig.remoteAsset = dreAsset
        // If getDebugAAssetsManager returns null, the ?. calls skip both installing the provider
        // and starting the download, without any message.
        DREAssetManager.getDebugAAssetsManager()?.dreDebugAssetsProvider =
            object : IDREAssetDataProvider {
                // Each call builds a new list holding the one shared config, so later changes to
                // remoteAsset are still seen.
                override fun fetchAssets(): CopyOnWriteArrayList<DREAssetsConfig> {
                    val result = CopyOnWriteArrayList<DREAssetsConfig>()
                    result.add(remoteAssetConfig)
                    return result
                }

                // No config md5 is reported for this provider.
                override fun getAssetConfigMd5(): String? = null
            }
        // The provider must be installed before downloadDebug is called, because the manager reads
        // its assets from it.
        DREAssetManager.getDebugAAssetsManager()?.downloadDebug(object :
            DownloadUtil.OnDownloadListener {
            // A success toast with the stored path unused.
            override fun onDownloadSuccess(path: String) {
                ToastUtils.show("download success")
            }

            // Progress is written straight to the progress bar on each callback.
            override fun onDownloading(progress: Int) {
                (getCachedView(R.id.downloadProgress) as ProgressBar).progress = progress
            }

            // On failure, the error is shown through a FileRetryRunnable posted to the UI thread.
            override fun onDownloadFailed(e: Exception?) {
                // The exception may be null and is passed on as is.
                ThreadUtils.runOnUiThread(FileRetryRunnable(this@DREDebugActivity, e, 3))
            }
        })
    }


    /**
     * return view with viewId, read from cache first
     */
    private fun getCachedView(viewId: Int): View? {
        // The first call for an id runs findViewById and caches a non-null result. Later calls hit
        // the map. An id with no view returns null and is looked up again on every call.
        return viewCache[viewId] ?: findViewById<View?>(viewId)?.also { viewCache[viewId] = it }
    }

    /**
     *  Simply delegate to [Storage.get].
     *
     * @return the stored value, or null if there is none
     */
    private fun readStoredValue(key: String): String? {
        // The namespace "DREConfig" is shared with storeValue, so both read and write the same
        // entries.
        val DRECONIFG = "DREConfig"
        // The result is cast to String?, so a stored value of another type makes the cast throw.
        return Storage.get(DRECONIFG, key) as String?
    }

    /**
     * Simply delegate to [Storage.set]. Store value with key.
     */
    private fun storeValue(key: String, value: String) {
        // Writes go to the same "DREConfig" namespace that readStoredValue reads.
        val DRECONIFG = "DREConfig"
        // Values are stored exactly as given, untrimmed, so restored fields show whatever was
        // typed.
        Storage.set(DRECONIFG, key, value)
    }
}
