package com.dalveren.app.dre

import android.util.Log
import com.dalveren.app.apm.utils.toJsonObject
import com.dalveren.leego.adapter.packagermanager.model.DREAsset
import com.dalveren.leego.utils.ToastUtils
import com.google.gson.JsonObject
import java.util.concurrent.ConcurrentHashMap

/**
 * Code push of DRE modules from the config center (CCMS): each module's entity names the bundle
 * to use, `{"asset": {"moduleName", "versionCode", "version", "md5", "enableModuleCache", "url"}}`.
 */
object StaticCodePushEnhance {
    private const val TAG = "StaticCodePushEnhance"
    private val entities = ConcurrentHashMap<String, DREAsset>()

    /** Sets [moduleName]'s entity from the config's JSON [content]; content that is no such JSON is refused. */
    @JvmStatic
    fun setCodePushCCMSEntity(moduleName: String, content: String) {
        val asset = try {
            content.toJsonObject().getAsJsonObject("asset")?.let { toAsset(it) }
        } catch (e: RuntimeException) {
            Log.e(TAG, "bad CCMS entity for $moduleName", e)
            null
        }
        if (asset == null) {
            ToastUtils.showIfNotPublic("No asset in the CCMS entity of $moduleName")
            return
        }
        entities[moduleName] = asset
    }

    /** Writes each module's entity and where its bundle is taken from to the log. */
    @JvmStatic
    fun printProfile() {
        val source = if (DREConfig.isUseLocalFile) "local file" else "remote"
        Log.i(TAG, "code push profile: ${entities.size} module(s), bundles from $source")
        entities.forEach { (moduleName, asset) ->
            Log.i(
                TAG,
                "$moduleName: ${asset.moduleName} ${asset.version} (${asset.versionCode}) md5=${asset.md5} " +
                    "cache=${asset.enableModuleCache} url=${asset.url}"
            )
        }
    }

    private fun toAsset(json: JsonObject): DREAsset = DREAsset(
        json.get("moduleName").asString,
        json.get("versionCode").asInt,
        json.get("version").asString,
        "",
        json.get("url").asString,
        json.get("md5").asString,
        json.get("enableModuleCache")?.asBoolean ?: false,
        false,
        null
    )
}
