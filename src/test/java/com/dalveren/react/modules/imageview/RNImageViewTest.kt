package com.dalveren.react.modules.imageview

import android.content.Context
import android.net.Uri
import android.widget.ImageView
import com.dalveren.core.context.BaseContext
import com.dalveren.core.imageloader.DecodeFormat
import com.dalveren.core.imageloader.ImageLoader2
import com.dalveren.core.imageloader.ImageLoaderConfig
import com.dalveren.core.imageloader.ImageLoaderFactory2
import com.dalveren.core.imageloader.ImageLoaderManager
import com.dalveren.core.imageloader.ImageScaleType
import com.dalveren.core.imageloader.Request
import com.dalveren.core.imageloader.UrlWithHeaders
import com.dalveren.core.imageloader.target.Target2
import com.facebook.react.bridge.JavaOnlyArray
import com.facebook.react.bridge.JavaOnlyMap
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.DisplayMetricsHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
// The library's singleton on its own: the app's start (LaunchTasks) would set it up first, and it keeps the first set-up.
@org.robolectric.annotation.Config(application = android.app.Application::class)
class RNImageViewTest {
    private val loads = mutableListOf<Pair<ImageView, Request<*>>>()

    private val engine = object : ImageLoader2 {
        override fun <T> fetch(request: Request<T>): T = throw UnsupportedOperationException()
        override fun <T> buildTarget(request: Request<T>): Target2<T> = throw UnsupportedOperationException()
        override fun cancel(target: Target2<*>, context: Context) {}
        override fun <T> loadInto(imageView: ImageView, request: Request<T>) {
            loads += imageView to request
        }
        override fun <T> loadTarget(target: Target2<T>, request: Request<T>) {}
        override fun clear(imageView: ImageView, context: Context) {}
        override fun initialize(context: Context) {}
        override fun resume(context: Context) {}
    }

    /** The props React sets become one request into the view: source, cover crop, blur (decoded ARGB_8888). */
    @Test
    fun propsBecomeOneRequestIntoTheView() {
        // An earlier test's app start set the loader up in this process: this test's engine takes its place.
        ImageLoaderManager::class.java.getDeclaredField("engineFactory").apply { isAccessible = true }.set(null, null)
        (ImageLoaderManager::class.java.getDeclaredField("engines").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()
        ImageLoaderManager.init(object : ImageLoaderFactory2() {
            override fun createLoader(config: ImageLoaderConfig?, baseContext: BaseContext): ImageLoader2 = engine
        })
        DisplayMetricsHolder.initDisplayMetricsIfNotInitialized(RuntimeEnvironment.getApplication())
        val baseContext = BaseContext.Builder("rn", "rn").build()
        val manager = RNImageViewManager(baseContext)
        val view = RNImageView(ReactApplicationContext(RuntimeEnvironment.getApplication()), baseContext)

        manager.setSource(view, JavaOnlyArray.of(JavaOnlyMap.of("uri", "https://img.example/a.png")))
        manager.setResizeMode(view, "cover")
        manager.setBlurRadius(view, 4f)
        view.loadImage()
        view.loadImage()

        assertEquals(1, loads.size)
        val (target, request) = loads[0]
        assertSame(view, target)
        assertEquals(Uri.parse("https://img.example/a.png"), request.source)
        assertEquals(ImageScaleType.CENTER_CROP, request.scaleType)
        assertEquals(DecodeFormat.PREFER_ARGB_8888, request.decodeFormat)
        assertTrue(request.transformations!!.single() is BlurTransformation)
    }

    /** A web image given with request headers is fetched from its whole address, query included, with those headers. */
    @Test
    fun networkSourceWithHeadersKeepsItsWholeAddress() {
        val source = ImageSource(RuntimeEnvironment.getApplication(), "https://img.example/a.png?w=200")
        source.setHeaders(mapOf("Referer" to "https://shop.example/"))

        val data = source.getData() as UrlWithHeaders
        assertEquals("https://img.example/a.png?w=200", data.url)
        assertEquals(mapOf("Referer" to "https://shop.example/"), data.headers)
    }
}
