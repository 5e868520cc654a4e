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
import java.io.File
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec

@RunWith(RobolectricTestRunner::class)
class SploggerTest {

    @Test
    fun logsAreWrittenEncryptedThenHandedToUpload() {
        val context = RuntimeEnvironment.getApplication()
        val uploaded = mutableListOf<String>()
        val handled = CountDownLatch(1)
        Splogger.init(
            Config.Builder(context)
                .setAppVersionName("9.9")
                .setSecretKeyInitializer { "test-key" }
                .setHandler(FileHandler { file -> uploaded += file.readText(); handled.countDown() })
        )
        val written = CountDownLatch(2)
        val callback = object : Splogger.LogCallback {
            override fun onSuccess() = written.countDown()
        }
        Splogger.instance.log("BCI", mapOf("message" to "hello"), callback)
        Splogger.instance.log("BCI", mapOf("message" to "world"), callback)
        assertTrue(written.await(10, TimeUnit.SECONDS))

        val logFile = File(context.filesDir, "sp_logs").listFiles()!!.single()
        assertTrue(logFile.name.endsWith("-9.9.log"))
        val records = logFile.readText().split("\u001F\n").filter { it.isNotEmpty() }
        assertEquals(2, records.size)
        val plain = decrypt(records[0])
        assertTrue(plain, plain.contains("\"tag\":\"BCI\"") && plain.contains("hello"))

        var result = ""
        Splogger.instance.upload(false, object : Splogger.UploadCallback {
            override fun onFailed(errorMessage: String) { result = "failed $errorMessage" }
            override fun onSkipped() { result = "skipped" }
            override fun onSuccess() { result = "success" }
        })
        assertTrue(handled.await(10, TimeUnit.SECONDS))
        Thread.sleep(200)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("success", result)
        assertTrue(uploaded.single().startsWith(records[0]))
        assertTrue(File(context.filesDir, "sp_logs").listFiles()!!.isEmpty())
    }

    private fun decrypt(record: String): String {
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(Cipher.DECRYPT_MODE, AesGcmEncryptor.deriveKey("test-key"), GCMParameterSpec(128, ByteArray(12)))
        return String(cipher.doFinal(Base64.decode(record, Base64.NO_WRAP)))
    }
}
