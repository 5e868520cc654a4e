/*
 * Displays React image sources through the shared image loader, adding rounded corners, blur,
 * resizing and load events. Prop setters only store values, and most of them also set needsReload.
 * Loading happens in loadImage, which the view manager calls after each prop batch and
 * onSizeChanged calls once the view has a non-zero size. loadImage picks a primary source and an
 * optional fallback source and builds a request for each. It applies blur, resize and decode
 * options to both, applies fade and scale options to the primary only, and hands the primary to
 * the loader with the fallback as its thumbnail. Load results reach JavaScript through
 * loadCallback and the event dispatcher.
 */
package com.dalveren.react.modules.imageview

import android.content.Context
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.util.Log
import android.widget.ImageView
import com.facebook.react.bridge.ReactContext
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.uimanager.DisplayMetricsHolder
import com.facebook.react.uimanager.PixelUtil
import com.facebook.react.uimanager.UIManagerHelper
import com.facebook.react.uimanager.events.EventDispatcher
import com.facebook.react.views.image.ImageLoadEvent
import com.facebook.react.views.image.ImageResizeMethod
import com.facebook.react.views.imagehelper.ResourceDrawableIdHelper
import com.dalveren.core.context.BaseContext
import com.dalveren.core.imageloader.DecodeFormat
import com.dalveren.core.imageloader.ImageLoaderManager
import com.dalveren.core.imageloader.LoadCallback
import com.dalveren.core.imageloader.RequestBuilder
import com.dalveren.react.modules.imageview.drawable.LoadingIndicatorDrawable
import com.dalveren.react.modules.imageview.util.ImageSourceSelector
import com.dalveren.react.modules.imageview.util.UriSchemeChecker

open class RNImageView(context: Context, private val baseContext: BaseContext) : RoundedImageView(context) {
    /**
     * Filled only by setSource. One entry means a single fixed source; with more entries,
     * selectSources chooses between them by view size.
     */
    private val sources = ArrayList<ImageSource>()
    /**
     * Reassigned by selectSources on every load that gets past the size checks.
     */
    private var currentSource: ImageSource? = null
    /**
     * Stays null unless there are several sources.
     */
    private var fallbackSource: ImageSource? = null
    /**
     * Set by the setters that change what or how to load, and cleared only after a load reaches
     * the loader. Every early return in loadImage leaves it set, so a later call retries.
     */
    private var needsReload = false
    /**
     * Resolved on first use with the view's id at that moment, so the first access should come
     * after the React tag is assigned. The context must be a ReactContext or the cast throws.
     */
    private val eventDispatcher: EventDispatcher? by lazy { UIManagerHelper.getEventDispatcherForReactTag(context as ReactContext, id) }
    private val imageLoader = ImageLoaderManager.getEngine(baseContext).createLoader(context)

    /**
     * Nullable, so both "never set" and false skip the load-start event; it fires only on true.
     */
    private var notifyLoadEvents: Boolean? = null
    private var resizeMethod = ImageResizeMethod.AUTO
    private var tempLoadingIndicatorDrawable: Drawable? = null
    private var blurTransformation: BlurTransformation? = null
    private var tempDefaultDrawable: Drawable? = null
    private var resizeWidth: Int? = null
    private var resizeHeight: Int? = null
    private var bitmapFormat: DecodeFormat? = null
    private var forceDisplayGif = false
    private var headers: ReadableMap? = null
    private var optimizeEnabled = false
    private var loadCallback: LoadCallback<Drawable>? = null
    private var fadeDuration: Int? = null

    fun loadImage() {
        if (!needsReload) {
            return
        }
        // With several sources the pick depends on the view size, so an unmeasured view defers the
        // load until onSizeChanged.
        if (hasMultipleSources() && (width <= 0 || height <= 0)) {
            return
        }

        selectSources()
        if (currentSource == null) {
            return
        }
        val resize = shouldResize(currentSource!!)
        // Resizing targets the view size, so a zero size also defers the load, and needsReload
        // stays true.
        if (resize && (width <= 0 || height <= 0)) {
            return
        }
        // The fallback request exists only when selectSources found a secondary source. It is
        // later attached as the primary request's thumbnail.
        val fallbackData = if (fallbackSource != null) { imageLoader.loadObject(fallbackSource!!.getData()) } else { null }

        val sourceData = imageLoader.loadObject(currentSource!!.getData())
        // The default and loading-indicator drawables are both passed to fallback on the primary
        // request only, the indicator after the default.
        tempDefaultDrawable?.let { sourceData.fallback(it) }
        tempLoadingIndicatorDrawable?.let { sourceData.fallback(it) }
        blurOptionTask(fallbackData, sourceData)
        resizeOptionTask(resize, fallbackData, sourceData)
        decodeOptionTask(fallbackData, sourceData)
        loadCallback?.let { sourceData.addRequestListener(it) }
        if (notifyLoadEvents == true) {
            // onLoadStart
            eventDispatcher?.dispatchEvent(ImageLoadEvent.createLoadStartEvent(id))
        }
        // Fade and scale-type options go to the primary request only, not to the thumbnail
        // request.
        fadeDurationOptionTask(currentSource, sourceData)

        // On API 23 and lower the request is switched to preloadOnly unless forceDisplayGif is
        // set.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M && !forceDisplayGif) {
            sourceData.preloadOnly()
        }
        if (fallbackData != null) sourceData.setThumbnail(fallbackData)
        // Exceptions thrown while starting the load are only logged. needsReload is still cleared
        // below, so the same props won't retry until a setter marks the view again.
        try {
            sourceData.intoImageView(this)
        } catch (e: Exception) {
            Log.d("RNImageView", Log.getStackTraceString(e))
        }
        this.needsReload = false
    }

    private fun blurOptionTask(fallbackRequest: RequestBuilder<Drawable>?, sourceData: RequestBuilder<Drawable>) {
        if (blurTransformation != null) {
            sourceData.transform(blurTransformation!!)
            fallbackRequest?.transform(blurTransformation!!)
        }
    }

    private fun resizeOptionTask(resize: Boolean, fallbackRequest: RequestBuilder<Drawable>?, sourceData: RequestBuilder<Drawable>) {
        if (resize) {
            val tmpSize = getBestResize()
            if (tmpSize != null) {
                sourceData.overrideSize(tmpSize.width, tmpSize.height)
                fallbackRequest?.overrideSize(tmpSize.width, tmpSize.height)
            }
        }
    }

    private fun decodeOptionTask(fallbackRequest: RequestBuilder<Drawable>?, sourceData: RequestBuilder<Drawable>) {
        val bestFormat = getBestDecodeFormat()
        if (bestFormat != null) {
            sourceData.decodeFormat(bestFormat)
            fallbackRequest?.decodeFormat(bestFormat)
        }
    }

    private fun fadeDurationOptionTask(currentSource: ImageSource?, sourceData: RequestBuilder<Drawable>) {
        // An explicit fadeDuration wins, and 0 disables the fade. Otherwise resource images get 0
        // and all others get 300. currentSource is dereferenced only in this default branch.
        val fadeDurationMs = fadeDuration ?: (
            if (currentSource!!.fromResource)
                0
            else
                300
            )
        if (fadeDurationMs > 0) {
            sourceData.timestamp(fadeDurationMs.toLong())
        }

        // FIT_START and FIT_END also use fitCenter, and FIT_XY and CENTER use centerInside. Any
        // other scale type, such as MATRIX, adds no transform.
        when (scaleType) {
            ImageView.ScaleType.CENTER_CROP -> {
                sourceData.centerCrop()
            }
            ImageView.ScaleType.FIT_CENTER,
            ImageView.ScaleType.FIT_START,
            ImageView.ScaleType.FIT_END -> {
                sourceData.fitCenter()
            }
            ImageView.ScaleType.CENTER_INSIDE,
            ImageView.ScaleType.FIT_XY,
            ImageView.ScaleType.CENTER -> {
                sourceData.centerInside()
            }
            else -> {
            }
        }
    }

    /**
     * Precedence: a blur forces ARGB_8888; otherwise an explicit bitmapConfig is used; otherwise,
     * with optimizeEnabled, a PNG check runs on the last path segment; otherwise null leaves the
     * loader's default. Example: with optimizeEnabled and no config, ".../photo.png" gives
     * ARGB_8888, while ".../photo.PNG" fails the case-sensitive check and gets RGB_565.
     */
    private fun getBestDecodeFormat(): DecodeFormat? {
        if (this.currentSource == null) {
            return null
        }
        if (this.blurTransformation != null) {
            return DecodeFormat.PREFER_ARGB_8888
        } else {
            val bitmapFormat = bitmapFormat
            if (bitmapFormat != null) {
                return bitmapFormat
            } else if (this.optimizeEnabled) {
                val path = this.currentSource!!.uri?.lastPathSegment
                if (!TextUtils.isEmpty(path) && path!!.endsWith(".png")) {
                    return DecodeFormat.PREFER_ARGB_8888
                } else {
                    return DecodeFormat.PREFER_RGB_565
                }
            } else {
                return null
            }
        }
    }

    /**
     * Starts from the view size, which resizeWidth and resizeHeight replace when both are set. A
     * source counts as local if it has a content or file URI or a host containing "localhost". For
     * local sources with optimizeEnabled on API 21 and above, a view wider than 80% of the screen
     * width or taller than 80% of its height gets half the view size, discarding any explicit
     * resize. Example: a 1000x1600 view on a 1080x1920 screen exceeds 1536 in height, so the
     * target becomes 500x800.
     */
    private fun getBestResize(): ImageSize? {
        if (currentSource == null) {
            return null
        }
        val viewWidth = width
        val viewHeight = height
        val host = currentSource?.uri?.host
        val optimize = optimizeEnabled && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
        val isLocal = UriSchemeChecker.isContentUri(currentSource?.uri) ||
            UriSchemeChecker.isFileUri(currentSource?.uri) ||
            (host != null && host.contains("localhost"))
        // The request is sized to the target sizes computed below.
        var targetWidth = viewWidth
        var targetHeight = viewHeight
        if (resizeWidth != null && resizeHeight != null) {
            targetWidth = resizeWidth!!
            targetHeight = resizeHeight!!
        }
        if (isLocal) {
            if (optimize) {
                val metrics = DisplayMetricsHolder.getScreenDisplayMetrics()
                if (viewWidth > metrics.widthPixels * 0.8f || viewHeight > metrics.heightPixels * 0.8f) {
                    targetWidth = viewWidth / 2
                    targetHeight = viewHeight / 2
                }
            }
        } else if (optimize) {
            val density = DisplayMetricsHolder.getScreenDisplayMetrics().density
            if (!(density >= 3)) {
                val densityOrder = density.compareTo(2f)
            }
        }
        return ImageSize(targetWidth, targetHeight)
    }

    private fun hasMultipleSources(): Boolean {
        return sources.size > 1
    }

    private fun selectSources() {
        // Clears the previous pick first, so an empty source list leaves currentSource null and
        // loadImage stops.
        currentSource = null
        fallbackSource = null
        // This branch returns before the header block, so headers are attached only when there is
        // a single source.
        if (hasMultipleSources()) {
            val selector = ImageSourceSelector.select(width, height, sources, baseContext, this.getContext())
            currentSource = selector.primary
            fallbackSource = selector.secondary
            return
        } else if (sources.isNotEmpty()) {
            currentSource = sources[0]
        }
        // Copies the React map into a plain string map, turning a null string value into an empty
        // string.
        headers?.let {
            val headerMap = HashMap<String, String>()
            var iterator = it.keySetIterator()
            while (iterator.hasNextKey()) {
                val key = iterator.nextKey()
                headerMap.put(key, it.getString(key) ?: "")
            }
            (currentSource)?.setHeaders(headerMap)
        }
    }

    private fun handleEmptyUri(uri: String?) {
    }

    /**
     * AUTO resizes only content and file URIs, RESIZE always resizes, and any other method, such
     * as SCALE, never does.
     */
    private fun shouldResize(uri: ImageSource): Boolean {
        return when (resizeMethod) {
            ImageResizeMethod.AUTO -> UriSchemeChecker.isContentUri(uri.uri) || UriSchemeChecker.isFileUri(uri.uri)
            ImageResizeMethod.RESIZE -> true
            else -> false
        }
    }

    /**
     * Does not set needsReload, so the new value applies at the next load triggered by another
     * setter or by a size change.
     */
    fun setForceDisplayGif(forceDisplayGif: Boolean) {
        this.forceDisplayGif = forceDisplayGif
    }

    fun setCornerBorderRadius(borderRadius: Float, position: Int) {
        setCornerRadius(position, borderRadius)
    }

    override fun setBackgroundDrawable(drawable: Drawable?) {
        setBackgroundEnabled(true)
        super.setBackgroundDrawable(drawable)
    }

    /**
     * With several sources, a size change forces a reload so the pick can follow the new size.
     * With one source, it only retries a load that was deferred by a zero size.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (w > 0 && h > 0) {
            needsReload = needsReload || hasMultipleSources()
            loadImage()
        }
    }

    /**
     * Values are in pixels; the manager converts them from DIP before calling.
     */
    fun setResizeSize(reWidth: Int, reHeight: Int) {
        resizeWidth = reWidth
        resizeHeight = reHeight
        needsReload = true
    }

    /**
     * "rgb_565" selects RGB_565, and any other non-empty string selects ARGB_8888. An empty string
     * keeps the previous value. No reload is requested here.
     */
    fun setBitmapConfig(config: String) {
        if (!TextUtils.isEmpty(config)) {
            if (config == "rgb_565") {
                bitmapFormat = DecodeFormat.PREFER_RGB_565
            } else {
                bitmapFormat = DecodeFormat.PREFER_ARGB_8888
            }
        }
    }

    fun setBlurRadius(blurRadius: Float) {
        // Converted from DIP and truncated, and a result of 0 removes the blur. Example: 0.3 dp at
        // density 2 gives 0.6 px, which truncates to 0, so there is no blur.
        val blurRadiusInt = PixelUtil.toPixelFromDIP(blurRadius).toInt()
        blurTransformation = if (blurRadiusInt == 0) {
            null
        } else {
            BlurTransformation(this.context, blurRadiusInt)
        }
        this.needsReload = true
    }

    fun setBorderRadius(borderRadius: Float) {
        setCornerRadius(borderRadius)
    }

    override fun setBorderWidth(borderWidth: Float) {
        super.setBorderWidth(PixelUtil.toPixelFromDIP(borderWidth))
    }

    /**
     * A name that does not resolve to a drawable clears the indicator.
     */
    fun setLoadingIndicatorSource(name: String?) {
        val drawable = ResourceDrawableIdHelper.getInstance().getResourceDrawable(this.context, name)
        tempLoadingIndicatorDrawable = if (drawable != null) {
            LoadingIndicatorDrawable(drawable, 1000)
        } else {
            null
        }
        needsReload = true
    }

    fun setFadeDuration(durationMs: Int) {
        fadeDuration = durationMs
    }

    fun setShouldNotifyLoadEvents(shouldNotify: Boolean) {
        notifyLoadEvents = shouldNotify
        // The callback is attached only at the next loadImage, which needsReload guarantees. On
        // success it sends onLoad with the drawable's intrinsic size and then onLoadEnd. On error
        // it sends only onError, using a fresh Exception when none is given.
        loadCallback = if (shouldNotify) object : LoadCallback<Drawable> {
            override fun onSuccess(image: Drawable) {
                // onLoad
                eventDispatcher?.dispatchEvent(
                    ImageLoadEvent.createLoadEvent(
                        id,
                        currentSource!!.source,
                        image.intrinsicWidth,
                        image.intrinsicHeight
                    )
                )
                // onLoadEnd
                eventDispatcher?.dispatchEvent(ImageLoadEvent.createLoadEndEvent(id))
            }
            override fun onError(exception: java.lang.Exception?) {
                // onError
                eventDispatcher?.dispatchEvent(ImageLoadEvent.createErrorEvent(id, exception ?: Exception()))
            }
        } else null
        needsReload = true
    }

    fun setResizeMethod(resizeMethod: ImageResizeMethod) {
        this.resizeMethod = resizeMethod
        needsReload = true
    }

    fun setDefaultSource(name: String?) {
        tempDefaultDrawable = ResourceDrawableIdHelper.getInstance().getResourceDrawable(this.context, name)
        needsReload = true
    }

    /**
     * Read only in selectSources and does not set needsReload, so new headers wait for the next
     * triggered load.
     */
    fun setHeaders(headers: ReadableMap?) {
        this.headers = headers
    }

    /**
     * Does not set needsReload; the flag feeds getBestDecodeFormat and getBestResize at the next
     * triggered load.
     */
    fun setOptimizeEnabled(optimizeEnabled: Boolean) {
        this.optimizeEnabled = optimizeEnabled
    }

    /**
     * Each call replaces all sources. A single entry is built from its uri alone. With several
     * entries, each one also needs width and height for the size-based pick. A missing map or uri
     * throws at the !! checks.
     */
    fun setSource(sources: ReadableArray?) {
        this.sources.clear()
        if (sources != null && sources.size() > 0) {
            if (sources.size() == 1) {
                val source = sources.getMap(0)!!
                val uri = source.getString("uri")!!
                this.sources.add(ImageSource(this.context, uri))
                if (Uri.EMPTY == this.sources[0].uri) {
                    handleEmptyUri(uri)
                }
            } else {
                for (i in 0 until sources.size()) {
                    val source = sources.getMap(i)!!
                    val uri = source.getString("uri")!!
                    this.sources.add(
                        ImageSource(
                            this.context,
                            uri,
                            source.getDouble("width"),
                            source.getDouble("height")
                        )
                    )
                    if (Uri.EMPTY == this.sources[i].uri) {
                        handleEmptyUri(uri)
                    }
                }
            }
        }
        needsReload = true
    }

    /**
     * Applies the same tile mode to both axes.
     */
    fun setTileMode(tileMode: Shader.TileMode) {
        setTileModeX(tileMode)
        setTileModeY(tileMode)
    }
}
