package com.dalveren.core.imageloader.glide

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Looper
import com.dalveren.core.context.BaseContext
import com.dalveren.core.imageloader.ImageLoaderFactory
import com.dalveren.core.imageloader.target.Target2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class GlideEngineTest {

    /** The app's Glide engine loads a file as a bitmap into a target, at its own size. */
    @Test
    fun fileIsLoadedIntoTargetThroughGlide() {
        // Glide kept an earlier test's app (and its closed pools): it starts again on this one, with new shared
        // executors (tearDown shut down the ones the shared instances hold).
        com.bumptech.glide.Glide.tearDown()
        SharedInstances::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        val app = RuntimeEnvironment.getApplication()
        val file = File(app.cacheDir, "red.png")
        val source = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888)
        source.eraseColor(0xFFFF0000.toInt())
        file.outputStream().use { source.compress(Bitmap.CompressFormat.PNG, 100, it) }

        val engine = GlideEngineFactory(app).createLoader(null, BaseContext.Builder("test", "test").build())
        val results = ArrayList<Bitmap>()
        val failures = ArrayList<Drawable?>()
        val target = object : Target2<Bitmap> {
            override fun onResourceReady(resource: Bitmap) { results.add(resource) }
            override fun onLoadFailed(errorDrawable: Drawable?) { failures.add(errorDrawable) }
            override fun onLoadStarted(placeholder: Drawable?) {}
        }
        ImageLoaderFactory(engine).createLoader(app).asBitmap().loadFile(file).intoTarget(target)

        val end = System.currentTimeMillis() + 10_000
        while (results.isEmpty() && failures.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals(emptyList<Drawable?>(), failures)
        assertNotNull(results.singleOrNull())
        assertEquals(40, results[0].width)
    }
}
