/*
 * Holds the tracker's runtime Config and pushes its values into per-event-type send strategies. A
 * remote config is fetched asynchronously, reduced to the current locale's values and saved to
 * private SharedPreferences. parseConfig later reads that saved copy, or a built-in default,
 * replaces configInstance and calls updateStrategy, which sets the scheduler period and each
 * strategy entry. refreshSharedPreferences must run first, because sp is lateinit and is read by
 * both paths.
 */
package com.dalveren.shopeetracker.config

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.dalveren.shopeetracker.ShopeeTracker
import com.dalveren.shopeetracker.config.model.Config
import com.dalveren.shopeetracker.config.model.HttpSendStrategy
import com.dalveren.shopeetracker.eventhandler.EventSendScheduler
import com.dalveren.shopeetracker.eventhandler.sender.SendEventAPI
import com.dalveren.shopeetracker.strategy.EventTypeStrategyManager
import com.dalveren.shopeetracker.utils.GsonUtils
import com.dalveren.shopeetracker.utils.Logger
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object ConfigManager {
    private const val SP_NAME = "TRACKER_CONFIG"
    private const val CONFIG_KEY = "TRACKER_CONFIG_KEY"
    private const val CONFIG_KEY_V2 = "TRACKER_CONFIG_KEY_V2"

    private lateinit var sp: SharedPreferences

    private val api: SendEventAPI by lazy {
        val builder: Retrofit.Builder = Retrofit.Builder()
        builder.addConverterFactory(GsonConverterFactory.create(GsonUtils.serializeNullsGson))
        builder.baseUrl("http://content.example/")
        builder.build().create(SendEventAPI::class.java)
    }

    /**
     * Default-constructed until parseConfig succeeds; a parse that yields null keeps whatever
     * value is here.
     */
    var configInstance: Config =
        Config(
        )

    fun refreshSharedPreferences(context: Context) {
        sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
    }

    /**
     * A null strategy, or an event type with no entry in dic, leaves the existing strategy
     * untouched.
     */
    private fun updateSingleStrategy(strategy: HttpSendStrategy?, eventType: Int) {
        strategy ?: return
        EventTypeStrategyManager.dic[eventType]?.let {
            it.enable = strategy.enable
            it.threshold = strategy.threshold
            // The upload interval is written to both defaultInterval and interval, so the current
            // interval resets to the new default.
            it.defaultInterval = strategy.uploadInterval.also { v -> it.interval = v }
            it.shouldUpload = strategy.shouldUpload
            it.maxDataSize = strategy.maxDataSize
            // The batch size comes from the global setting rather than from the per-type strategy,
            // and it resets sendCount as well.
            it.defaultSendCount = configInstance.globalBatchSize.also { s -> it.sendCount = s }
        }
    }

    private fun updateStrategy() {
        EventSendScheduler.set(configInstance.globalPeriod)

        updateSingleStrategy(configInstance.apmStrategy, 3)
        updateSingleStrategy(configInstance.apmsStrategy, 5)
        updateSingleStrategy(configInstance.datapointStrategy, 4)
        updateSingleStrategy(configInstance.realtimeStrategy, 7)
        updateSingleStrategy(configInstance.ubtV4Strategy, 6)
    }

    /**
     * The fetched config is only stored here; configInstance and the strategies change only when
     * parseConfig runs afterwards.
     */
    fun asyncRequestTrackerConfig(configUrl: String?) {
        if (null == configUrl) {
            return
        }
        try {
            val call: Call<ResponseBody> = api.sendGet(configUrl)
            call.enqueue(object : Callback<ResponseBody> {
                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    try {
                        val json: String? = response.body()?.string()
                        // A null or empty body leaves the stored config unchanged.
                        if (null != json && json.isNotEmpty()) {
                            val content = flatConfigString(json)
                            with(sp.edit()) {
                                putString(CONFIG_KEY_V2, content)
                                // The older key is dropped so that only the flattened V2 entry
                                // remains.
                                remove(CONFIG_KEY)
                                apply()
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    t.printStackTrace()
                }
            })
        } catch (e: Exception) {
            Logger.debug(e.toString())
        }
    }

    /**
     * Each top-level object value is replaced by its entry for the tracking locale, falling back
     * to "default", e.g. {"global_period":{"default":40}} becomes {"global_period":40} when the
     * locale has no entry. Non-object values stay as they are, and unparseable input returns "".
     */
    fun flatConfigString(configStr: String): String {
        val jsonObject: JsonObject? = GsonUtils.fromString(configStr)
        jsonObject?.let {
            val keys: MutableSet<String> = it.keySet()
            for (key in keys) {
                if (it.get(key).isJsonObject) {
                    val reportLocale: String = ShopeeTracker.getInstance().getTrackingMeta().locale ?: ""
                    // default locale value is `default key`
                    var value: JsonElement? = it.get(key).asJsonObject.get(reportLocale)
                    if (null == value) {
                        value = it.get(key).asJsonObject.get("default")
                    }

                    // If neither the locale nor "default" is present, the key ends up holding JSON
                    // null.
                    it.add(key, value)
                }
            }
            return GsonUtils.toJson(it, true)
        }
        return ""
    }

    fun parseConfig() {
        // This read sits outside the try, so calling before refreshSharedPreferences throws to the
        // caller.
        val data: String? = sp.getString(CONFIG_KEY_V2, "")
        try {
            // With nothing saved, the built-in default is flattened the same way a fetched config
            // is.
            val config: Config? = if (null == data || data.isEmpty()) {
                GsonUtils.gson.fromJson<Config?>(
                        flatConfigString(
                                generateDefaultConfigString()
                        ),
                        object : TypeToken<Config>() {}.type
                )
            } else {
                GsonUtils.gson.fromJson<Config?>(data, object : TypeToken<Config>() {}.type)
            }
            config?.let { configInstance = it }
            // Runs even when parsing produced null, re-applying the current configInstance.
            updateStrategy()
        } catch (e: Exception) {
            Logger.debug(e.message)
        }
    }

    /**
     * Each field is nested under "default", so flatConfigString resolves it to the plain value for
     * every locale.
     */
    @Suppress("ktlint:standard:max-line-length")
    fun generateDefaultConfigString(): String {
        return "{\"apm_strategy\":{\"default\":{\"threshold\":5," +
            "\"upload_interval\":10,\"enable\":true}},\"apms_strategy\"" +
            ":{\"default\":{\"threshold\":5,\"upload_interval\":10,\"enable\"" +
            ":true}},\"datapoint_strategy\":{\"default\":{\"threshold\"" +
            ":1,\"upload_interval\":10,\"enable\":true}},\"global_batch_size\"" +
            ":{\"default\":50},\"global_period\":{\"default\":40},\"realtime_strategy\"" +
            ":{\"default\":{\"threshold\":1,\"upload_interval\":0,\"enable\":true}},\"ubt_v4_strategy\"" +
            ":{\"default\":{\"threshold\":30,\"upload_interval\":10,\"enable\":true}}}"
    }
}
