/*
 * Switches the image monitor on and off and saves the switch in SharedPreferences. That saved flag
 * controls whether registerGlideComponents installs the monitoring URL loader and the Bitmap and
 * Gif decoders. The flag is only read at registration time, so Glide set up before start() keeps
 * its default components, and calling stop() later does not remove components already installed.
 * report() picks a module tag, fills in the page id and screen density, logs the record in debug
 * builds, and passes it to Reporter only while monitorEnabled is true.
 */
package com.dalveren.hamster.sg.monitor.image

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.text.TextUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.dalveren.hamster.base.apm.base.BaseApmMonitor
import com.dalveren.hamster.base.log.HamsterLogger
import com.dalveren.hamster.base.manager.AppGlobals
import com.dalveren.hamster.sg.ApmSG
import com.dalveren.hamster.sg.monitor.image.glide.BitmapDecoder
import com.bumptech.glide.load.resource.bitmap.Downsampler
import com.dalveren.hamster.sg.monitor.image.glide.GifDecoder
import com.dalveren.hamster.sg.monitor.image.glide.OkHttpGlideUrlLoader
import com.dalveren.hamster.sg.monitor.uistack.UIStackMonitor
import com.dalveren.hamster.sg.report.ReportDataBuilder
import com.dalveren.hamster.sg.report.Reporter
import java.io.InputStream
import java.nio.ByteBuffer

class ImageTask(private val application: Application) : BaseApmMonitor() {

    /**
     * This uses the same preference file and key that registerGlideComponents reads, so both sides
     * see one flag.
     */
    private val preferences: SharedPreferences = application.getSharedPreferences("com.dalveren.hamster", Context.MODE_PRIVATE)

    override fun start() {
        try {
            HamsterLogger.debug("image_monitor", "start")
            monitorEnabled = true
            // apply() writes to disk in the background, but readers in the same process see the
            // new value at once.
            preferences.edit().putBoolean("IMAGE_TASK_MONITOR", monitorEnabled).apply()
            sampleRate = ApmSG.config.imageMonitor.sampleRate
        } catch (e: Exception) {
            HamsterLogger.error("image_monitor", "start failed, " + e.message)
        }
    }

    override fun stop() {
        HamsterLogger.debug("image_monitor", "stop")
        // This only stops report() from sending data; Glide components registered earlier stay in
        // place.
        monitorEnabled = false
        preferences.edit().putBoolean("IMAGE_TASK_MONITOR", monitorEnabled).apply()
    }

    override fun name(): String {
        return "image_monitor"
    }

    companion object {

        /**
         * Java callers see this getter as isMonitorEnabled().
         */
        @get:JvmName("isMonitorEnabled")
        var monitorEnabled: Boolean = false
            private set
        var sampleRate: Int = 0
            private set

        fun registerGlideComponents(context: Context, glide: Glide, registry: Registry) {
            val preferences = context.getSharedPreferences("com.dalveren.hamster", Context.MODE_PRIVATE)
            // The default is false, so nothing is registered until start() has saved true.
            val enableGlideMonitor = preferences.getBoolean("IMAGE_TASK_MONITOR", false)
            if (!enableGlideMonitor) {
                return
            }
            // 注册带监控的加载与解码组件
            registry.replace(GlideUrl::class.java, InputStream::class.java, OkHttpGlideUrlLoader.OkHttpModelLoaderFactory())
            val downsampler = Downsampler(registry.imageHeaderParsers, context.resources.displayMetrics,
                    glide.bitmapPool, glide.arrayPool)
            // prepend puts these decoders ahead of the default ByteBuffer decoders in the "Bitmap"
            // and "Gif" buckets, so they are tried first.
            registry.prepend("Bitmap", ByteBuffer::class.java, Bitmap::class.java, BitmapDecoder(downsampler))
            registry.prepend("Gif", ByteBuffer::class.java, GifDrawable::class.java,
                    GifDecoder(context, registry.imageHeaderParsers, glide.bitmapPool, glide.arrayPool))
        }

        /**
         * 上报图片监控数据
         *
         */
        @JvmStatic
        fun report(model: ImageMonitorModel) {
            /**
             * Fresco请求没有businessType字段，统一处理为APM_FRESCO
             */
            val module = if ("Native" == model.businessType) {
                "APM_GLIDE"
            } else {
                "APM_FRESCO"
            }

            if (TextUtils.isEmpty(model.pageId)) {
                // A blank page id is filled from ApmSG.currentPage, or from
                // UIStackMonitor.getPageId() when that is null.
                model.pageId = ApmSG.currentPage ?: UIStackMonitor.getPageId()
            }
            val returnDM = AppGlobals.appContext.resources.displayMetrics
            // This is overwritten on every report, for example 3.0 on an xxhdpi screen.
            model.deviceScale = returnDM.density.toDouble()
            // Here module is only used as the log tag: "Native" gives APM_GLIDE, and any other
            // value, including blank, gives APM_FRESCO.
            if (AppGlobals.debugEnabled) {
                HamsterLogger.debug(module, model.toString())
            }
            if (monitorEnabled) {
                // A record marked decoded but not downloaded is dropped; records where both flags
                // are false are still sent.
                if (model.decodeFinished && !model.downloadFinished) {
                    return
                }
                // The payload is built inside the lambda, so building it is left to Reporter.
                Reporter.report("image_monitor") {
                    ReportDataBuilder.buildImageData(
                            AppGlobals.appContext,
                            model)
                }
            }
        }
    }
}
