package com.dalveren.pluginaccount.ui.editprofile.identity

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.dalveren.addon.application.ApplicationHelper
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.co.R
import com.dalveren.navigator.Navigator
import com.dalveren.pluginaccount.PluginComponentHolder
import com.dalveren.pluginaccount.di.plugin.PluginComponent
import com.dalveren.pluginaccount.network.http.api.HttpApiService
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * The identity information page: it shows the stored identity, checks a typed CPF (its check digits,
 * then the server) and sends the CPF with the birthday for verification, showing the verdict.
 */
@RunWith(RobolectricTestRunner::class)
class IdentityInformationActivityTest {
    private val server = MockWebServer()

    @After
    fun tearDown() {
        server.shutdown()
    }

    private fun openScreen(): IdentityInformationActivity {
        val api = Retrofit.Builder().baseUrl(server.url("/")).addConverterFactory(GsonConverterFactory.create())
            .build().create(HttpApiService::class.java)
        val app = ShopeeApplication.get().component
        PluginComponentHolder.pluginComponent = object : PluginComponent {
            override fun coroutineDispatcher(): CoroutineDispatcher = Dispatchers.IO
            override fun httpApiService(): HttpApiService = api
            override fun navigator(): Navigator = app.navigator2()
            override fun applicationHelper(): ApplicationHelper = app.applicationAddon().provider
        }
        return Robolectric.buildActivity(IdentityInformationActivity::class.java).setup().get()
    }

    /** Runs the main looper (and its delayed work) until [done] holds, for at most 5 s. */
    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!done() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            Thread.sleep(10)
        }
        assertTrue(done())
    }

    private fun IdentityInformationActivity.cpfField(): EditText = requireViewById<View>(R.id.cpf_item).requireViewById(R.id.et_action)

    @Test
    fun aCheckedCpfWithTheBirthdayIsSentForVerification() {
        server.enqueue(MockResponse().setBody("""{"error":0,"data":{"status":0,"birthday":"02/03/1990","name":"Maria Silva"}}"""))
        server.enqueue(MockResponse().setBody("""{"error":0}"""))
        server.enqueue(MockResponse().setBody("""{"error":0,"data":{"status":2,"cpf":"529.***.***-25","birthday":"02/03/1990"}}"""))
        val activity = openScreen()
        val name = activity.requireViewById<View>(R.id.name_item).requireViewById<TextView>(R.id.tv_action)
        idleUntil { name.text.toString() == "M**** ****a" }
        assertEquals("/api/v4/account/management/get_identity_info", server.takeRequest(1, TimeUnit.SECONDS)!!.path)
        val button = activity.requireViewById<View>(R.id.btn_continue)
        assertFalse(button.isEnabled)

        activity.cpfField().setText("52998224725")
        assertEquals("529.982.247-25", activity.cpfField().text.toString())
        idleUntil { button.isEnabled }
        val check = server.takeRequest(1, TimeUnit.SECONDS)!!
        assertEquals("/api/v4/account/management/check_cpf", check.path)
        assertEquals("""{"cpf":"52998224725"}""", check.body.readUtf8())

        button.performClick()
        val banner = activity.requireViewById<View>(R.id.banner)
        idleUntil { banner.visibility == View.VISIBLE }
        val verify = server.takeRequest(1, TimeUnit.SECONDS)!!
        assertEquals("/api/v4/account/management/verify_identity", verify.path)
        assertEquals("""{"cpf":"52998224725","birthday":"02/03/1990"}""", verify.body.readUtf8())
        assertTrue(banner.requireViewById<TextView>(R.id.textview).text.toString().startsWith("Your identity has been verified"))
    }

    @Test
    fun aCpfWithAWrongCheckDigitIsRefusedWithoutAsking() {
        server.enqueue(MockResponse().setBody("""{"error":0,"data":{"status":0}}"""))
        val activity = openScreen()
        idleUntil { server.requestCount == 1 }

        activity.cpfField().setText("52998224724")
        val error = activity.requireViewById<TextView>(R.id.cpf_error_textview)
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS)
        assertEquals(View.VISIBLE, error.visibility)
        assertEquals("Invalid CPF", error.text.toString())
        assertEquals(1, server.requestCount)
    }
}
