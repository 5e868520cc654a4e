package com.dalveren.splogger

import android.os.Looper
import android.util.Base64
import com.dalveren.splogger.data.Config
import com.dalveren.splogger.encrypt.AesGcmEncryptor
import com.dalveren.splogger.handler.FileHandler
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPausedLooper
import java.io.File
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec

@RunWith(RobolectricTestRunner::class)
// The library's singleton on its own: the app's start (LaunchTasks) would set it up first, and it keeps the first set-up.
@org.robolectric.annotation.Config(application = android.app.Application::class)
class SploggerTest {

    @Test
    fun logsAreWrittenEncryptedThenHandedToUpload() {
        val context = RuntimeEnvironment.getApplication()
        val uploaded = mutableListOf<String>()
        // An earlier test's app start set the logger up in this process: this test's set-up takes its place.
        Splogger::class.java.getDeclaredField("initialized").apply { isAccessible = true }.setBoolean(null, false)
        Splogger.init(
            Config.Builder(context)
                .setAppVersionName("9.9")
                .setSecretKeyInitializer { "test-key" }
                .setHandler(FileHandler { file -> uploaded += file.readText() })
        )
        val written = CountDownLatch(2)
        val callback = object : Splogger.LogCallback {
            override fun onSuccess() = written.countDown()
        }
        Splogger.instance.log("BCI", mapOf("message" to "hello"), callback)
        Splogger.instance.log("BCI", mapOf("message" to "world"), callback)
        assertTrue(written.await(10, TimeUnit.SECONDS))

        // The callback fires before the writer is flushed: the content is read once uploaded.
        assertTrue(File(context.filesDir, "sp_logs").listFiles()!!.single().name.endsWith("-9.9.log"))

        var result = ""
        Splogger.instance.upload(false, object : Splogger.UploadCallback {
            override fun onFailed(errorMessage: String) { result = "failed $errorMessage" }
            override fun onSkipped() { result = "skipped" }
            override fun onSuccess() { result = "success" }
        })
        // The worker posts the result to the main looper: wait for that post, then run it.
        val mainLooper = shadowOf(Looper.getMainLooper()) as ShadowPausedLooper
        repeat(10) { if (result.isEmpty()) { mainLooper.poll(1000); mainLooper.idle() } }
        assertEquals("success", result)
        val records = uploaded.single().split("\u001F\n").filter { it.isNotEmpty() }
        assertEquals(2, records.size)
        val plain = decrypt(records[0])
        assertTrue(plain, plain.contains("\"tag\":\"BCI\"") && plain.contains("hello"))
        assertTrue(File(context.filesDir, "sp_logs").listFiles()!!.isEmpty())
    }

    /** A forced upload (the About page's "upload logs") runs even right after another upload. */
    @Test
    fun forcedUploadRunsRightAfterAnUpload() {
        val context = RuntimeEnvironment.getApplication()
        Splogger::class.java.getDeclaredField("initialized").apply { isAccessible = true }.setBoolean(null, false)
        Splogger.init(
            Config.Builder(context)
                .setAppVersionName("9.9")
                .setSecretKeyInitializer { "test-key" }
                .setHandler(FileHandler { })
        )
        assertEquals("success", upload(false))
        assertEquals("success", upload(true))
    }

    private fun upload(force: Boolean): String {
        var result = ""
        Splogger.instance.upload(force, object : Splogger.UploadCallback {
            override fun onFailed(errorMessage: String) { result = "failed $errorMessage" }
            override fun onSkipped() { result = "skipped" }
            override fun onSuccess() { result = "success" }
        })
        val mainLooper = shadowOf(Looper.getMainLooper()) as ShadowPausedLooper
        repeat(10) { if (result.isEmpty()) { mainLooper.poll(1000); mainLooper.idle() } }
        return result
    }

    private fun decrypt(record: String): String {
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(Cipher.DECRYPT_MODE, AesGcmEncryptor.deriveKey("test-key"), GCMParameterSpec(128, ByteArray(12)))
        return String(cipher.doFinal(Base64.decode(record, Base64.NO_WRAP)))
    }
}
