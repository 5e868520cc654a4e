package com.dalveren.pluginaccount.socialmedia.line

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dalveren.addon.application.ApplicationHelper
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.navigator.Navigator
import com.dalveren.pluginaccount.PluginComponentHolder
import com.dalveren.pluginaccount.di.plugin.PluginComponent
import com.dalveren.pluginaccount.network.http.api.HttpApiService
import com.dalveren.user.externalaccount.line.LineAuthData
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * The LINE re-auth prompt: outside the LINE countries it closes at once; the LINE login it hands
 * back goes to the server, and the server's refusal is shown.
 */
@RunWith(RobolectricTestRunner::class)
class LineReAuthActivityTest {
    private val server = MockWebServer()

    @After
    fun tearDown() {
        server.shutdown()
    }

    private fun openScreen(): LineReAuthActivity {
        val api = Retrofit.Builder().baseUrl(server.url("/")).addConverterFactory(GsonConverterFactory.create())
            .build().create(HttpApiService::class.java)
        val app = ShopeeApplication.get().component
        PluginComponentHolder.pluginComponent = object : PluginComponent {
            override fun coroutineDispatcher(): CoroutineDispatcher = Dispatchers.IO
            override fun httpApiService(): HttpApiService = api
            override fun navigator(): Navigator = app.navigator2()
            override fun applicationHelper(): ApplicationHelper = app.applicationAddon().provider
        }
        return Robolectric.buildActivity(LineReAuthActivity::class.java).setup().get()
    }

    private fun texts(view: View?): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun closesWithoutAPromptOutsideTheLineCountries() {
        val activity = openScreen()

        assertTrue(activity.isFinishing)
        assertEquals(null, activity.dialog)
    }

    @Test
    fun theLineLoginGoesToTheServerAndItsRefusalIsShown() {
        server.enqueue(MockResponse().setBody("""{"error":3,"error_msg":"LINE account taken"}"""))
        val activity = openScreen()

        val login = LineAuthData("line-token", "id-token", "Ana", "U42")
        shadowOf(activity).callOnActivityResult(30, Activity.RESULT_OK, Intent().putExtra("data", login))

        // The request starts on the main looper and its answer comes back there.
        val end = System.currentTimeMillis() + 5000
        while (ShadowToast.getLatestToast() == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
        val request = server.takeRequest(1, TimeUnit.SECONDS)!!
        assertEquals("/api/v4/account/management/line_reauth", request.path)
        val body = request.body.readUtf8()
        assertTrue(body, body.contains("\"access_token\":\"line-token\"") && body.contains("\"target_uid\":\"U42\""))
        val toast = ShadowToast.getLatestToast()!!
        val shown = ShadowToast.getTextOfLatestToast()?.let { listOf(it) }.orEmpty() + texts(toast.view)
        assertTrue(shown.toString(), shown.contains("LINE account taken"))
    }
}
