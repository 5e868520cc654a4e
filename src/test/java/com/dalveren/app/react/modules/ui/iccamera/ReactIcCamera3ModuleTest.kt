package com.dalveren.app.react.modules.ui.iccamera

import android.app.Activity
import android.provider.MediaStore
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import androidx.core.content.FileProvider
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class ReactIcCamera3ModuleTest {
    private val results = mutableListOf<String>()

    /** FileProvider keeps each authority's roots for the process: an earlier test's roots name its own data folder. */
    @Before
    fun forgetFileProviderRoots() {
        val roots = FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>
        synchronized(roots) { roots.clear() }
    }

    private fun promise(name: String) = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(Promise::class.java)) { _, method, args ->
        results.add(if (method.name == "resolve") "$name resolved ${args[0]}" else "$name rejected")
        null
    } as Promise

    @Test
    fun thePhotoTakenIsAnsweredAndACancelledOneRejected() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val context = ReactApplicationContext(RuntimeEnvironment.getApplication())
        context.onHostResume(activity)
        val module = ReactIcCamera3Module(context)

        module.openCamera(promise("first"))
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(activity).nextStartedActivityForResult.intent.action)
        val photo = File(activity.cacheDir, "ic_camera.jpg")
        photo.writeBytes(byteArrayOf(1, 2, 3))
        context.onActivityResult(activity, ReactIcCamera3Module.REQUEST_CAMERA, Activity.RESULT_OK, null)

        module.openCamera(promise("second"))
        context.onActivityResult(activity, ReactIcCamera3Module.REQUEST_CAMERA, Activity.RESULT_CANCELED, null)

        assertEquals(listOf("first resolved ${photo.absolutePath}", "second rejected"), results)
    }
}
