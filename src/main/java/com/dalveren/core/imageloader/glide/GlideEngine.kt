package com.dalveren.core.imageloader.glide

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.request.target.j
import com.dalveren.core.context.BaseContext
import com.dalveren.core.imageloader.DecodeFormat
import com.dalveren.core.imageloader.DiskCacheStrategy
import com.dalveren.core.imageloader.ImageLoader2
import com.dalveren.core.imageloader.ImageLoaderConfig
import com.dalveren.core.imageloader.ImageScaleType
import com.dalveren.core.imageloader.Priority
import com.dalveren.core.imageloader.Request2
import com.dalveren.core.imageloader.UrlWithHeaders
import com.dalveren.core.imageloader.target.ImageViewTarget
import com.dalveren.core.imageloader.target.Target2
import com.dalveren.hamster.sg.ApmSG
import com.dalveren.hamster.sg.monitor.network.okhttp.interceptor.ApmNetProcessInterceptor
import java.io.InputStream
import java.util.WeakHashMap
import okhttp3.OkHttpClient

/**
 * Nothing is built on construction. The config is read once, when glide is first used.
 */
internal class GlideEngine(
    private val appContext: Context,
    private val config: ImageLoaderConfig?,
    private val baseContext: BaseContext
) : ImageLoader2 {

    // Glide targets created for the caller's targets, kept so they can be cancelled later
    private val requestTargets: WeakHashMap<Target2<*>, j<*>> = WeakHashMap()

    /**
     * Kotlin's default lazy takes a lock, so only one thread runs this block. Config changes made
     * after first use are not picked up.
     */
    private val glide: com.bumptech.glide.e by lazy {
        val builder = com.bumptech.glide.f()

        // This uses `?.x.let`, not `?.let`, so the block runs even when config or its field is
        // null. Exactly one branch applies: config's executor, or else the one from
        // SharedInstances.
        config?.diskCacheExecutor.let {
            if (it != null) {
                builder.g(it.executor)
            }
            if (it == null) {
                builder.g(SharedInstances.getOrCreate(appContext).diskCacheExecutor)
            }
        }

        config?.sourceCacheExecutor.let {
            if (it != null) {
                builder.j(it.executor)
            }
            if (it == null) {
                builder.j(SharedInstances.getOrCreate(appContext).sourceExecutor)
            }
        }

        // Without diskCacheInfo, the cache name includes baseContext.id, so each context gets its
        // own directory. The size is 250 * 1024 * 1024 = 262,144,000 bytes.
        config?.diskCacheInfo.let {
            if (it != null) {
                builder.f(it.diskCacheFactory)
            }
            if (it == null) {
                builder.f(
                    com.bumptech.glide.load.engine.cache.f(
                        appContext,
                        "image_manager_disk_cache_${baseContext.id}",
                        250 * 1024 * 1024L
                    )
                )
            }
        }

        config?.networkTimeoutMs?.let {
            val memoryCacheSize = it.toLong()
            builder.h(com.bumptech.glide.load.engine.cache.g(memoryCacheSize))
        }

        // Exactly one of this block and the one above runs. When networkTimeoutMs is null, the
        // memoryCache from SharedInstances is used.
        if (config?.networkTimeoutMs == null) {
            builder.h(SharedInstances.getOrCreate(appContext).memoryCache)
        }

        // The options stay null unless decodeFormat or memoryCacheSize is set. With neither set,
        // builder.e is never called.
        var requestOptions = config?.decodeFormat?.let {
            val requestOptions = com.bumptech.glide.request.h()
            when (it) {
                DecodeFormat.PREFER_ARGB_8888 ->
                    requestOptions.s(com.bumptech.glide.load.DecodeFormat.PREFER_ARGB_8888)

                DecodeFormat.PREFER_RGB_565 ->
                    requestOptions.s(com.bumptech.glide.load.DecodeFormat.PREFER_RGB_565)
            }
            requestOptions
        }

        config?.memoryCacheSize?.let {
            val memoryCacheSize = it.toLong()
            // This is created here only when decodeFormat did not already create it, so both
            // settings end up on one options object.
            if (requestOptions == null) {
                requestOptions = com.bumptech.glide.request.h()
            }
            requestOptions!!.o0(memoryCacheSize.toInt())
        }

        requestOptions?.let { builder.e(it) }

        // These three always come from SharedInstances, whatever the config holds.
        builder.b(SharedInstances.getOrCreate(appContext).animationExecutor)
        builder.d(SharedInstances.getOrCreate(appContext).bitmapPool)
        builder.c(SharedInstances.getOrCreate(appContext).arrayPool)

        val glideManager = com.bumptech.glide.e.o(appContext, builder)
        val registry = glideManager.j()

        ApmSG.initImageMonitor(appContext, glideManager, registry)

        // Without an okHttpClient, nothing is registered below. newBuilder leaves the caller's
        // client unchanged, and only the copy gets the APM interceptor and the merged listener
        // factory.
        config?.okHttpClient?.let {
            val glideClient: OkHttpClient = it.newBuilder()
                .addInterceptor(ApmNetProcessInterceptor())
                .eventListenerFactory(MergedEventListenerFactory(it))
                .build()

            // The model class matches the one createRequestBuilder2 builds for UrlWithHeaders
            // sources.
            glideManager
                .j()
                .s(
                    com.bumptech.glide.load.model.g::class.java,
                    InputStream::class.java,
                    com.bumptech.glide.integration.okhttp3.c.a(glideClient)
                )
        }

        glideManager
    }

    override fun initialize(context: Context) {
        getRequestManager(glide, context).k()
    }

    /**
     * A target from buildTarget cancels itself. Any other target is looked up in requestTargets
     * and removed. A target never passed to loadTarget yields null here.
     */
    override fun cancel(target: Target2<*>, context: Context) {
        when (target) {
            is GlideRequestTarget<*> -> target.load(getRequestManager(glide, context))
            else -> getRequestManager(glide, context).e(requestTargets.remove(target))
        }
    }

    override fun <TranscodeType> loadInto(imageView: ImageView, request: Request2<TranscodeType>) {
        createRequestBuilder2(request).F0(imageView)
    }

    override fun <TranscodeType> buildTarget(request: Request2<TranscodeType>): Target2<TranscodeType> {
        val target = createRequestBuilder2(request).N0()
        return GlideRequestTarget(target)
    }

    override fun <TranscodeType> fetch(request: Request2<TranscodeType>): TranscodeType {
        return createRequestBuilder2(request).P0().get()
    }

    override fun resume(context: Context) {
        getRequestManager(glide, context).l()
    }

    override fun clear(imageView: ImageView, context: Context) {
        getRequestManager(glide, context).d(imageView)
    }

    /**
     * The adapter is stored under the caller's target so cancel can find it. Loading the same
     * target again replaces the entry. The WeakHashMap drops entries once the caller's target is
     * unreachable.
     */
    override fun <TranscodeType> loadTarget(
        target: Target2<TranscodeType>,
        request: Request2<TranscodeType>
    ) {
        val imageTarget = if (target is ImageViewTarget) {
            ImageViewTargetAdapter<TranscodeType>(target)
        } else {
            ImageTargetAdapter<TranscodeType>(target)
        }
        requestTargets[target] = imageTarget
        createRequestBuilder2(request).C0(imageTarget)
    }

    /**
     * Only non-null request fields are applied. A thumbnail recurses into this method with its own
     * context and options.
     */
    private fun <TranscodeType> createRequestBuilder2(
        request: Request2<TranscodeType>
    ): com.bumptech.glide.h<TranscodeType> {
        // Every header is copied into a new model, and a null headers map adds none. Any other
        // source, null included, passes through unchanged.
        val source: Any? = if (request.source is UrlWithHeaders) {
            val urlWithHeaders = request.source as UrlWithHeaders
            val headers = com.bumptech.glide.load.model.j.a()
            urlWithHeaders.headers?.entries?.forEach {
                headers.b(it.key, it.value)
            }
            com.bumptech.glide.load.model.g(urlWithHeaders.url, headers.c())
        } else {
            request.source
        }

        val requestBuilder = getRequestManager(glide, request.context)
            .a(request.transcodeClass)
            .K0(source)

        request.thumbnailRequest?.let {
            val thumbnailRequestBuilder = createRequestBuilder2(it)
            requestBuilder.R0(thumbnailRequestBuilder)
        }

        request.errorId?.let { requestBuilder.m(it) }

        request.errorDrawable?.let { requestBuilder.o(it) }

        request.fallbackId?.let { requestBuilder.p(it) }

        request.fallbackDrawable?.let { requestBuilder.q(it) }

        request.placeholderId?.let { requestBuilder.d0(it) }

        request.placeholderDrawable?.let { requestBuilder.e0(it) }

        // overrideHeight is ignored without overrideWidth. For example, width 200 with height null
        // gives (200, 0).
        request.overrideWidth?.let {
            val width = it
            val height = request.overrideHeight
            requestBuilder.c0(width, height ?: 0)
        }

        request.scaleType?.let {
            when (it) {
                ImageScaleType.FIT_XY -> requestBuilder.r()
                ImageScaleType.CENTER_INSIDE -> requestBuilder.f()
                ImageScaleType.CENTER_CROP -> requestBuilder.e()
            }
        }

        request.diskCacheStrategy?.let {
            when (it) {
                DiskCacheStrategy.ALL -> requestBuilder.i(com.bumptech.glide.load.engine.h.b)
                DiskCacheStrategy.NONE -> requestBuilder.i(com.bumptech.glide.load.engine.h.e)
                DiskCacheStrategy.AUTOMATIC -> requestBuilder.i(com.bumptech.glide.load.engine.h.a)
                DiskCacheStrategy.DATA -> requestBuilder.i(com.bumptech.glide.load.engine.h.c)
                DiskCacheStrategy.RESOURCE -> requestBuilder.i(com.bumptech.glide.load.engine.h.d)
            }
        }

        request.onlyRetrieveFromCache?.let { requestBuilder.W(it) }

        request.skipMemoryCache?.let { requestBuilder.n0(it) }

        request.timeoutMs?.let { requestBuilder.o0(it.toInt()) }

        request.decodeFormat?.let {
            when (it) {
                DecodeFormat.PREFER_ARGB_8888 ->
                    requestBuilder.s(
                        com.bumptech.glide.load
                            .DecodeFormat.PREFER_ARGB_8888
                    )

                DecodeFormat.PREFER_RGB_565 ->
                    requestBuilder.s(com.bumptech.glide.load.DecodeFormat.PREFER_RGB_565)
            }
        }

        request.priority?.let {
            when (it) {
                Priority.IMMEDIATE -> requestBuilder.f0(com.bumptech.glide.Priority.IMMEDIATE)
                Priority.HIGH -> requestBuilder.f0(com.bumptech.glide.Priority.HIGH)
                Priority.NORMAL -> requestBuilder.f0(com.bumptech.glide.Priority.NORMAL)
                Priority.LOW -> requestBuilder.f0(com.bumptech.glide.Priority.LOW)
            }
        }

        request.rotationDegrees?.let {
            requestBuilder.p0(com.bumptech.glide.load.resource.bitmap.s(it))
        }

        // Rotation is passed first, then the transformations in list order.
        request.transformations?.forEach {
            requestBuilder.p0(TransformationAdapter(it))
        }

        request.requestListeners?.let { requestBuilder.H0(CallbackRequestListener(it)) }

        // Only true has an effect; null and false leave the default.
        if (request.dontAnimate == true) {
            requestBuilder.j()
        }

        // This supports only transcode classes assignable to Bitmap or Drawable. Any other class
        // throws before the builder is returned, so no load starts.
        request.crossFadeDurationMs?.let {
            val duration = it.toLong()
            if (Bitmap::class.java.isAssignableFrom(request.transcodeClass)) {
                val crossFadeBuilder = com.bumptech.glide.request.transition.c.a(duration.toInt())
                crossFadeBuilder.b(true)
                val transitionOptions = com.bumptech.glide.load.resource.bitmap.f().h(crossFadeBuilder)
                requestBuilder.S0(transitionOptions as com.bumptech.glide.TransitionOptions<*, TranscodeType>)
            } else if (Drawable::class.java.isAssignableFrom(request.transcodeClass)) {
                val crossFadeBuilder = com.bumptech.glide.request.transition.c.a(duration.toInt())
                crossFadeBuilder.b(true)
                val transitionOptions = com.bumptech.glide.load.resource.drawable.c().h(crossFadeBuilder)
                requestBuilder.S0(transitionOptions as com.bumptech.glide.TransitionOptions<*, TranscodeType>)
            } else {
                throw crossFadeUnsupported(request.transcodeClass)
            }
        }

        return requestBuilder
    }

    /**
     * canonicalName is null for anonymous and local classes, so the class's own string is used
     * instead.
     */
    private fun crossFadeUnsupported(transcodeClass: Class<*>): Throwable {
        return UnsupportedOperationException(
            ".crossFade() is not supported for ${transcodeClass.canonicalName ?: transcodeClass}"
        )
    }
}
