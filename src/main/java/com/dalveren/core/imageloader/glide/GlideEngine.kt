/*
 * Implements ImageLoader2 on Glide. The Glide instance is built lazily from ImageLoaderConfig,
 * taking executors, pools and caches from SharedInstances where the config gives none, and URL
 * loads can be routed through a rebuilt OkHttp client. loadInto, loadTarget, buildTarget and fetch
 * all translate the Request through createRequestBuilder2 and differ only in how the builder is
 * started. loadTarget records its Glide adapter in requestTargets for cancel, while buildTarget
 * returns a GlideRequestTarget that cancel handles separately.
 */
package com.dalveren.core.imageloader.glide

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.request.target.Target
import com.dalveren.core.context.BaseContext
import com.dalveren.core.imageloader.DecodeFormat
import com.dalveren.core.imageloader.DiskCacheStrategy
import com.dalveren.core.imageloader.ImageLoader2
import com.dalveren.core.imageloader.ImageLoaderConfig
import com.dalveren.core.imageloader.ImageScaleType
import com.dalveren.core.imageloader.Priority
import com.dalveren.core.imageloader.Request
import com.dalveren.core.imageloader.UrlWithHeaders
import com.dalveren.core.imageloader.target.ImageViewTarget
import com.dalveren.core.imageloader.target.Target2
import com.dalveren.hamster.sg.ApmSG
import com.dalveren.hamster.sg.monitor.network.okhttp.interceptor.ApmNetProcessInterceptor
import java.io.InputStream
import java.util.WeakHashMap
import okhttp3.OkHttpClient

internal class GlideEngine(
    private val appContext: Context,
    private val config: ImageLoaderConfig?,
    private val baseContext: BaseContext
) : ImageLoader2 {

    // Glide targets created for the caller's targets, kept so they can be cancelled later
    private val requestTargets: WeakHashMap<Target2<*>, Target<*>> = WeakHashMap()

    /**
     * Built on the first access to glide from any method below, under Kotlin's default
     * synchronized lazy, so config is read only at that moment.
     */
    private val glide: Glide by lazy {
        val builder = GlideBuilder()

        // Plain let, not ?.let, so the block also runs when config or the executor is null;
        // exactly one branch then picks the configured executor or the shared one.
        config?.diskCacheExecutor.let {
            if (it != null) {
                builder.setDiskCacheExecutor(it.executor)
            }
            if (it == null) {
                builder.setDiskCacheExecutor(SharedInstances.getOrCreate(appContext).diskCacheExecutor)
            }
        }

        config?.sourceCacheExecutor.let {
            if (it != null) {
                builder.setSourceExecutor(it.executor)
            }
            if (it == null) {
                builder.setSourceExecutor(SharedInstances.getOrCreate(appContext).sourceExecutor)
            }
        }

        // With no configured disk cache, each BaseContext gets its own internal-cache directory
        // suffixed with its id, capped at 250 * 1024 * 1024 = 262,144,000 bytes.
        config?.diskCacheInfo.let {
            if (it != null) {
                builder.setDiskCache(it.diskCacheFactory)
            }
            if (it == null) {
                builder.setDiskCache(
                    com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory(
                        appContext,
                        "image_manager_disk_cache_${baseContext.id}",
                        250 * 1024 * 1024L
                    )
                )
            }
        }

        config?.networkTimeoutMs?.let {
            val memoryCacheSize = it.toLong()
            builder.setMemoryCache(com.bumptech.glide.load.engine.cache.LruResourceCache(memoryCacheSize))
        }

        if (config?.networkTimeoutMs == null) {
            builder.setMemoryCache(SharedInstances.getOrCreate(appContext).memoryCache)
        }

        // The options stay null unless decodeFormat or memoryCacheSize is set. With neither set,
        // setDefaultRequestOptions is never called.
        var requestOptions = config?.decodeFormat?.let {
            val requestOptions = com.bumptech.glide.request.RequestOptions()
            when (it) {
                DecodeFormat.PREFER_ARGB_8888 ->
                    requestOptions.format(com.bumptech.glide.load.DecodeFormat.PREFER_ARGB_8888)

                DecodeFormat.PREFER_RGB_565 ->
                    requestOptions.format(com.bumptech.glide.load.DecodeFormat.PREFER_RGB_565)
            }
            requestOptions
        }

        config?.memoryCacheSize?.let {
            val memoryCacheSize = it.toLong()
            if (requestOptions == null) {
                requestOptions = com.bumptech.glide.request.RequestOptions()
            }
            requestOptions!!.timeout(memoryCacheSize.toInt())
        }

        // Default options apply to every request this Glide instance makes, and the per-request
        // settings from createRequestBuilder2 are layered on top of them.
        requestOptions?.let { builder.setDefaultRequestOptions(it) }

        // The animation executor and both pools always come from SharedInstances, whatever the
        // config holds.
        builder.setAnimationExecutor(SharedInstances.getOrCreate(appContext).animationExecutor)
        builder.setBitmapPool(SharedInstances.getOrCreate(appContext).bitmapPool)
        builder.setArrayPool(SharedInstances.getOrCreate(appContext).arrayPool)

        // The served Glide builds its instance through init; requests reach it through Glide.get.
        Glide.init(appContext, builder)
        val glideManager = Glide.get(appContext)
        val registry = glideManager.registry

        ApmSG.initImageMonitor(appContext, glideManager, registry)

        // GlideUrl loads are replaced only when a client is configured: newBuilder derives a
        // client from the caller's, adds the APM interceptor and installs a factory that also
        // calls the caller's original listener factory.
        config?.okHttpClient?.let {
            val glideClient: OkHttpClient = it.newBuilder()
                .addInterceptor(ApmNetProcessInterceptor())
                .eventListenerFactory(MergedEventListenerFactory(it))
                .build()

            // Registering for GlideUrl to InputStream means the GlideUrl models built in
            // createRequestBuilder2, headers included, are fetched through this client.
            glideManager
                .registry
                .replace(
                    com.bumptech.glide.load.model.GlideUrl::class.java,
                    InputStream::class.java,
                    com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader.Factory(glideClient)
                )
        }

        glideManager
    }

    /**
     * Reading glide runs the lazy setup on first call; requests of that context's manager then
     * stay paused until resume is called for it.
     */
    override fun initialize(context: Context) {
        glide.getRequestManager(context).pauseRequests()
    }

    /**
     * Targets from buildTarget are GlideRequestTarget and are handed the request manager. Any
     * other target is looked up by the adapter that loadTarget stored, and the remove also drops
     * the map entry.
     */
    override fun cancel(target: Target2<*>, context: Context) {
        when (target) {
            is GlideRequestTarget<*> -> target.load(glide.getRequestManager(context))
            else -> glide.getRequestManager(context).clear(requestTargets.remove(target))
        }
    }

    override fun <TranscodeType> loadInto(imageView: ImageView, request: Request<TranscodeType>) {
        // Glide sizes the load from the view and cancels any earlier request on the same view.
        createRequestBuilder2(request).into(imageView)
    }

    override fun <TranscodeType> buildTarget(request: Request<TranscodeType>): Target2<TranscodeType> {
        // preload starts the load with no view, at original size unless an override was set, into
        // a target the wrapper holds for later cancellation.
        val target = createRequestBuilder2(request).preload()
        return GlideRequestTarget(target)
    }

    override fun <TranscodeType> fetch(request: Request<TranscodeType>): TranscodeType {
        // Blocks the calling thread until the load finishes; Glide rejects this call on the main
        // thread, and a failed load surfaces as an exception from get.
        return createRequestBuilder2(request).submit().get()
    }

    override fun resume(context: Context) {
        glide.getRequestManager(context).resumeRequests()
    }

    override fun clear(imageView: ImageView, context: Context) {
        glide.getRequestManager(context).clear(imageView)
    }

    override fun <TranscodeType> loadTarget(
        target: Target2<TranscodeType>,
        request: Request<TranscodeType>
    ) {
        val imageTarget = if (target is ImageViewTarget) {
            ImageViewTargetAdapter<TranscodeType>(target)
        } else {
            ImageTargetAdapter<TranscodeType>(target)
        }
        // Recorded before the load starts so a later cancel can find the adapter for this target;
        // a second loadTarget with the same target replaces the entry.
        requestTargets[target] = imageTarget
        createRequestBuilder2(request).into(imageTarget)
    }

    private fun <TranscodeType> createRequestBuilder2(
        request: Request<TranscodeType>
    ): com.bumptech.glide.RequestBuilder<TranscodeType> {
        // A UrlWithHeaders becomes a GlideUrl carrying its headers, and null headers give an empty
        // header set; any other source, null included, reaches Glide unchanged.
        val source: Any? = if (request.source is UrlWithHeaders) {
            val urlWithHeaders = request.source as UrlWithHeaders
            val headers = com.bumptech.glide.load.model.LazyHeaders.Builder()
            urlWithHeaders.headers?.entries?.forEach {
                headers.addHeader(it.key, it.value)
            }
            com.bumptech.glide.load.model.GlideUrl(urlWithHeaders.url, headers.build())
        } else {
            request.source
        }

        val requestBuilder = glide.getRequestManager(request.context)
            .`as`(request.transcodeClass)
            .load(source)

        request.thumbnailRequest?.let {
            // Recursive: the thumbnail is built by the same rules, and a thumbnail of a thumbnail
            // nests further.
            val thumbnailRequestBuilder = createRequestBuilder2(it)
            requestBuilder.thumbnail(thumbnailRequestBuilder)
        }

        // For error, fallback and placeholder, when both an id and a drawable are set, the
        // drawable call comes later and replaces the id in Glide's options.
        request.errorId?.let { requestBuilder.error(it) }

        request.errorDrawable?.let { requestBuilder.error(it) }

        request.fallbackId?.let { requestBuilder.fallback(it) }

        request.fallbackDrawable?.let { requestBuilder.fallback(it) }

        request.placeholderId?.let { requestBuilder.placeholder(it) }

        request.placeholderDrawable?.let { requestBuilder.placeholder(it) }

        // Applies only when a width is set: a missing height is passed as 0, and a height without
        // a width is ignored. Example: width 200 with no height calls override(200, 0).
        request.overrideWidth?.let {
            val width = it
            val height = request.overrideHeight
            requestBuilder.override(width, height ?: 0)
        }

        request.scaleType?.let {
            when (it) {
                ImageScaleType.FIT_CENTER -> requestBuilder.fitCenter()
                ImageScaleType.CENTER_INSIDE -> requestBuilder.centerInside()
                ImageScaleType.CENTER_CROP -> requestBuilder.centerCrop()
            }
        }

        request.diskCacheStrategy?.let {
            when (it) {
                DiskCacheStrategy.ALL -> requestBuilder.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                DiskCacheStrategy.NONE -> requestBuilder.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)
                // The neutral DEFAULT value maps to Glide's AUTOMATIC strategy.
                DiskCacheStrategy.DEFAULT -> requestBuilder.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.AUTOMATIC)
                DiskCacheStrategy.DATA -> requestBuilder.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.DATA)
                DiskCacheStrategy.RESOURCE -> requestBuilder.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE)
            }
        }

        request.onlyRetrieveFromCache?.let { requestBuilder.onlyRetrieveFromCache(it) }

        request.skipMemoryCache?.let { requestBuilder.skipMemoryCache(it) }

        request.timeoutMs?.let { requestBuilder.timeout(it.toInt()) }

        request.decodeFormat?.let {
            when (it) {
                DecodeFormat.PREFER_ARGB_8888 ->
                    requestBuilder.format(com.bumptech.glide.load.DecodeFormat.PREFER_ARGB_8888)

                DecodeFormat.PREFER_RGB_565 ->
                    requestBuilder.format(com.bumptech.glide.load.DecodeFormat.PREFER_RGB_565)
            }
        }

        request.priority?.let {
            when (it) {
                Priority.IMMEDIATE -> requestBuilder.priority(com.bumptech.glide.Priority.IMMEDIATE)
                Priority.HIGH -> requestBuilder.priority(com.bumptech.glide.Priority.HIGH)
                Priority.NORMAL -> requestBuilder.priority(com.bumptech.glide.Priority.NORMAL)
                Priority.LOW -> requestBuilder.priority(com.bumptech.glide.Priority.LOW)
            }
        }

        request.rotationDegrees?.let {
            requestBuilder.transform(com.bumptech.glide.load.resource.bitmap.Rotate(it))
        }

        request.transformations?.forEach {
            requestBuilder.transform(TransformationAdapter(it))
        }

        // All callbacks share one listener, and calling listener() replaces any listener set
        // earlier on this builder.
        request.requestListeners?.let { requestBuilder.listener(CallbackRequestListener(it)) }

        if (request.dontAnimate == true) {
            requestBuilder.dontAnimate()
        }

        // The transition type follows transcodeClass: Bitmap and its subclasses use bitmap
        // options, and Drawable subclasses use drawable options. Any other class throws while the
        // builder is being built, before any load starts; for example, a File request with a 300
        // ms cross-fade throws.
        request.crossFadeDurationMs?.let {
            val duration = it.toLong()
            if (Bitmap::class.java.isAssignableFrom(request.transcodeClass)) {
                val crossFadeBuilder = com.bumptech.glide.request.transition.DrawableCrossFadeFactory.Builder(duration.toInt())
                // With cross-fade enabled, the previous drawable, such as the placeholder, fades
                // out while the new image fades in.
                crossFadeBuilder.setCrossFadeEnabled(true)
                val transitionOptions = com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions().crossFade(crossFadeBuilder)
                requestBuilder.transition(transitionOptions as com.bumptech.glide.TransitionOptions<*, TranscodeType>)
            } else if (Drawable::class.java.isAssignableFrom(request.transcodeClass)) {
                val crossFadeBuilder = com.bumptech.glide.request.transition.DrawableCrossFadeFactory.Builder(duration.toInt())
                crossFadeBuilder.setCrossFadeEnabled(true)
                val transitionOptions = com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions().crossFade(crossFadeBuilder)
                requestBuilder.transition(transitionOptions as com.bumptech.glide.TransitionOptions<*, TranscodeType>)
            } else {
                throw crossFadeUnsupported(request.transcodeClass)
            }
        }

        return requestBuilder
    }

    /**
     * canonicalName is null for anonymous and local classes, so the message then falls back to the
     * class's toString.
     */
    private fun crossFadeUnsupported(transcodeClass: Class<*>): Throwable {
        return UnsupportedOperationException(
            ".crossFade() is not supported for ${transcodeClass.canonicalName ?: transcodeClass}"
        )
    }
}
