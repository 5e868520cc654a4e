package com.dalveren.library.dsmodeldownloader

import com.dalveren.addon.modeldownloader.impl.ModelDownloaderServiceImpl
import com.dalveren.addon.modeldownloader.proto.ModelDownloaderRequest
import com.dalveren.sdk.ShopeeSdk
import com.dalveren.sdk.modules.SdkModules
import com.dalveren.sdk.modules.app.application.AppConfig
import com.dalveren.sdk.modules.app.application.AppInfo
import com.dalveren.sdk.modules.app.application.ApplicationModule
import java.io.File
import java.math.BigInteger
import java.security.MessageDigest
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DSModelDownloaderTest {
    private val server = MockWebServer()
    private val model = "face model weights".toByteArray()

    private fun md5(bytes: ByteArray) =
        BigInteger(1, MessageDigest.getInstance("MD5").digest(bytes)).toString(16).padStart(32, '0')

    private fun key(name: String) = md5("<salt>$name".toByteArray())

    /** region -> feature "alc" -> product line "general" -> app versions -> model type "aurora" -> file "model". */
    private fun config(): String {
        fun version(file: String, md5: String) =
            JSONObject().put(key("aurora"), JSONObject().put(key("model"), JSONArray().put(file).put(md5)))
        val versions = JSONObject()
            .put("2.0", version("face.bin", md5(model)))
            .put("3.0", version("face-next.bin", md5(model)))
        return JSONObject().put(key("android__app"), JSONObject().put(key("alc"),
            JSONObject().put(key("general"), versions))).toString()
    }

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun downloadsTheModelOfTheAppVersionAndLoadsItOnlyWhileItsChecksumHolds() = runBlocking {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = when (request.path) {
                "/cdn/config.json" -> MockResponse().setBody(config())
                "/cdn/face.bin" -> MockResponse().setBody(Buffer().write(model))
                else -> MockResponse().setResponseCode(404)
            }
        }
        ShopeeSdk.setModules(SdkModules.SdkModulesBuilder().setApplication(object : ApplicationModule {
            override fun getAppConfig(): AppConfig = AppConfig.Builder().setAppVersion("2.5.0").build()
            override fun getAppInfo(): AppInfo? = null
        }).build())
        val context = RuntimeEnvironment.getApplication()
        DSModelDownloader.initDownloader(context, server.url("/cdn/").toString(), null, null, null, null)

        var check = DSModelDownloader.checkDownloaded("android__app", "alc", "general", null)
        check.output.deferred?.let { check = it.await() }
        assertEquals(Code.checkSuccessDownloadNeeded, check.statusCode)
        assertEquals(listOf("face.bin"), check.output.fileList)

        val download = DSModelDownloader.downloadProductLineModels(context, "android__app", "general", null, "alc")
        assertEquals(Code.success, download.statusCode)
        var load = DSModelDownloader.loadProductLineModels("android__app", "general", null, "alc")
        for (i in 0 until 100) {
            if (load.statusCode == Code.success) break
            Thread.sleep(50)
            load = DSModelDownloader.loadProductLineModels("android__app", "general", null, "alc")
        }
        val path = File(context.filesDir, "kyc/face.bin").absolutePath
        assertEquals(mapOf("face.bin" to path), load.output.filePathDict)
        assertFalse(File(context.filesDir, "kyc/face-next.bin").exists())

        File(path).writeText("tampered")
        assertEquals(Code.failure, DSModelDownloader.loadProductLineModels("android__app", "general", null, "alc").statusCode)
        assertEquals(Code.checkSuccessDownloadNeeded,
            DSModelDownloader.checkDownloaded("android__app", "alc", "general", null).statusCode)
    }

    /** The add-on's keep mode removes the stored files the manifest no longer names and keeps the listed ones. */
    @Test
    fun keepModeCleansOnlyFilesTheManifestDropped() = runBlocking {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse =
                if (request.path == "/cdn/config.json") MockResponse().setBody(config())
                else MockResponse().setResponseCode(404)
        }
        ShopeeSdk.setModules(SdkModules.SdkModulesBuilder().setApplication(object : ApplicationModule {
            override fun getAppConfig(): AppConfig = AppConfig.Builder().setAppVersion("2.5.0").build()
            override fun getAppInfo(): AppInfo? = null
        }).build())
        val context = RuntimeEnvironment.getApplication()
        DSModelDownloader.initDownloader(context, server.url("/cdn/").toString(), null, null, null, null)
        val ready = DSModelDownloader.checkDownloaded("android__app", "alc", "general", null)
        ready.output.deferred?.await()
        val folder = File(context.filesDir, "kyc")
        File(folder, "face.bin").writeBytes(model)
        File(folder, "old-face.bin").writeText("stale")

        val request = com.google.gson.Gson().fromJson(
            "{\"appnameRegion\":\"android__app\",\"ivFeature\":\"alc\",\"productLine\":\"general\",\"keepMode\":true}",
            ModelDownloaderRequest::class.java)
        val answer = ModelDownloaderServiceImpl().checkModel(context, request)

        assertEquals(answer.statusMessage, 200, answer.statusCode)
        assertTrue(File(folder, "face.bin").exists())
        assertFalse(File(folder, "old-face.bin").exists())
    }
}
