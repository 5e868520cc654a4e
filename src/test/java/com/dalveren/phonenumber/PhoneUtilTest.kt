package com.dalveren.phonenumber

import android.os.Looper
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@RunWith(RobolectricTestRunner::class)
class PhoneUtilTest {
    private val server = MockWebServer()

    @After
    fun tearDown() = server.shutdown()

    private fun check(util: PhoneUtil, phone: String): CheckNumberValidData.Result {
        var result: CheckNumberValidData.Result? = null
        util.checkNumberValid(phone, 0, object : ValidationListener {
            override fun onResult(data: CheckNumberValidData) {
                result = data.result
            }
        })
        val deadline = System.currentTimeMillis() + 10_000
        while (result == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return result!!
    }

    @Test
    fun fixedLineNumbersPassOnlyThroughTheServerWhitelist() {
        server.enqueue(MockResponse().setBody("""{"error":0,"data":{"whitelist":["442079460958"]}}"""))
        val retrofit = Retrofit.Builder().baseUrl(server.url("/"))
            .addConverterFactory(GsonConverterFactory.create()).build()
        val util = PhoneUtil(retrofit, false, "GB")

        // mobile numbers need no whitelist
        assertEquals(CheckNumberValidData.Result.VALID, check(util, "+447911123456"))
        assertEquals(0, server.requestCount)
        // the first fixed-line check fetches the list and only reports that it arrived
        assertEquals(CheckNumberValidData.Result.RESPONSE, check(util, "+442079460958"))
        assertEquals("/api/v4/phone/whitelist", server.takeRequest().path)
        // then the fresh list answers without another request
        assertEquals(CheckNumberValidData.Result.VALID, check(util, "+442079460958"))
        assertEquals(CheckNumberValidData.Result.INVALID, check(util, "+442079460959"))
        assertEquals(CheckNumberValidData.Result.INVALID, check(util, "12"))
        assertEquals(1, server.requestCount)
    }

    @Test
    fun aLocalNumberWithADoubleZeroInsideIsStillFormatted() {
        val retrofit = Retrofit.Builder().baseUrl(server.url("/"))
            .addConverterFactory(GsonConverterFactory.create()).build()
        val util = PhoneUtil(retrofit, true, "GB")

        // only a leading 00 is an international prefix
        assertEquals("(+44) 7911 100456", util.formatPhoneNow(RuntimeEnvironment.getApplication(), "07911 100456"))
    }
}
