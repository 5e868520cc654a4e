package com.dalveren.app.ui.home.native_home

import android.content.res.Resources
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.Request
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.hamster.sg.monitor.image.glide.OkHttpGlideUrlLoader
import com.dalveren.launch.network.LaunchNetworkManager
import com.dalveren.launch.network.SHPNetworkRequestType
import com.dalveren.leego.util.IInnerImageSetter
import com.dalveren.leego.util.ImageLoaderListener
import com.dalveren.leego.util.Size
import com.dalveren.leego.vaf.virtualview.view.image.ImageBase
import com.dalveren.leego.vaf.virtualview.view.image.VirtualImage
import com.squareup.picasso.Picasso
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

object NativeImageLoader : IInnerImageSetter {

    private val appContext = ShopeeApplication.get()

    // Drawable resource ids by resource name.
    private val drawableIdCache = ConcurrentHashMap<String, Int>()

    /**
     * In-flight Glide loads, raised by onRequestStarted and lowered by onRequestFinished.
     */
    private var pendingRequests = 0
    /**
     * Once set, neither counter method calls LaunchNetworkManager again, even if new loads start.
     */
    private var launchRequestSent = false

    override fun doLoadImageUrl(view: ImageView, url: String?) {
        doLoadImageUrl(view, url, null)
    }

    /**
     * Only clears the drawable lookups held in DisposableHolder; it does not cancel Glide loads.
     */
    override fun release() {
        DisposableHolder.instance.clear()
    }

    override fun doLoadImageUrl(view: ImageView, url: String?, size: Size?) {
        loadImageUrl(url, view, -1, -1, size, null)
    }

    override fun doLoadImageUrl(view: ImageView, url: String?, width: Int, height: Int) {
        loadImageUrl(url, view, width, height, null, null)
    }

    override fun doLoadImageUrl(
        view: ImageView,
        url: String?,
        width: Int,
        height: Int,
        size: Size?,
    ) {
        loadImageUrl(url, view, width, height, size, null)
    }

    override fun doLoadImageUrl(listener: ImageLoaderListener, url: String?) {
        doLoadImageUrl(listener, url, null)
    }

    override fun doLoadImageUrl(listener: ImageLoaderListener, url: String?, size: Size?) {
        loadImageUrl(url, null, -1, -1, size, listener)
    }

    fun loadImageUrl(
        url: String?,
        view: ImageView?,
        width: Int,
        height: Int,
        size: Size?,
        listener: ImageLoaderListener?,
    ) {
        loadImage(url, view, width, height, size, listener, null)
    }

    fun loadImage(
        url: String?,
        view: ImageView?,
        width: Int,
        height: Int,
        size: Size?,
        listener: ImageLoaderListener?,
        imageBase: ImageBase?,
    ) {
        // A null URL is ignored with no listener callback.
        if (url == null) return

        if (url.startsWith("res://")) {
            loadDrawableResource(url, view, width, height, size, listener, imageBase)
        } else {
            val uri = Uri.parse(url)
            val request = ImageRequest.create(uri, size)
            loadWithGlide(request, view, width, height, listener, imageBase)
        }
    }

    private fun loadDrawableResource(
        url: String,
        view: ImageView?,
        width: Int,
        height: Int,
        size: Size?,
        listener: ImageLoaderListener?,
        imageBase: ImageBase?,
    ) {
        val uri = Uri.parse(url)
        if (uri.host?.startsWith("drawable", false) == true) {
            // getIdentifier runs on the io scheduler, and the id comes back on the main thread,
            // where the Glide load is started.
            val disposable: Disposable = io.reactivex.Observable.fromCallable {
                val urlName = uri.getQueryParameter("name")
                if (urlName != null) {
                    if (drawableIdCache.containsKey(urlName)) {
                        return@fromCallable drawableIdCache[urlName] ?: 0
                    } else {
                        val resources: Resources = appContext.resources
                        val packageName = appContext.packageName
                        val id: Int = resources.getIdentifier(
                            urlName,
                            "drawable",
                            packageName,
                        )
                        // Only ids that resolved are cached. A name that fails is looked up again
                        // on every request, which is why the cache is concurrent: lookups run on
                        // io threads.
                        if (id != 0) {
                            drawableIdCache[urlName] = id
                        }
                        return@fromCallable id
                    }
                } else {
                    return@fromCallable 0
                }
            }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { identifier: Int ->

                    if (identifier != 0) {
                        // Reached only for a non-zero id. An id of 0 (no name parameter or no such
                        // drawable) ends the request with no listener callback.
                        val resUri = buildResourceUri(identifier)
                        loadWithGlide(
                            ImageRequest.create(resUri, size),
                            view,
                            width,
                            height,
                            listener,
                            imageBase,
                        )
                    }
                }
            DisposableHolder.instance.add(disposable)
        }
    }

    @Suppress("Deprecation")
    private fun loadWithGlide(
        request: ImageRequest,
        view: ImageView?,
        width: Int,
        height: Int,
        listener: ImageLoaderListener?,
        imageBase: ImageBase?,
    ) {
        // Explicit width and height (-1 meaning unset) are applied one at a time, and then a Size
        // carried by the ImageRequest replaces both. Example: width 200, height -1 and a 300x400
        // Size end as 300x400; width 200 with no Size overrides only the width.
        val requestOptions: RequestOptions = RequestOptions()
        if (width != -1) {
            requestOptions.override(width, requestOptions.overrideHeight)
        }
        if (height != -1) {
            requestOptions.override(requestOptions.overrideWidth, height)
        }
        if (request.width != null && request.height != null) {
            requestOptions.override(request.width, request.height)
        }
        requestOptions.set(OkHttpGlideUrlLoader.URL_OPTION, request.uri.toString())

        // Counted before the load begins and balanced by onRequestFinished in the success and
        // failure callbacks below.
        onRequestStarted()

        if (view != null) {
            Glide.with(appContext)
                .load(request.uri)
                .listener(object : RequestListener<Drawable?> {
                    // Both callbacks only lower the counter. Returning false leaves Glide to put
                    // the result or error drawable into the view as usual.
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable?>,
                        isFirstResource: Boolean,
                    ): Boolean {
                        onRequestFinished()
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable?,
                        model: Any?,
                        target: Target<Drawable?>,
                        dataSource: DataSource,
                        isFirstResource: Boolean,
                    ): Boolean {
                        onRequestFinished()
                        return false
                    }
                })
                .apply(requestOptions)
                .into(view)
        } else {
            // Without a view, the result goes to the listener: onStart when loading starts,
            // onSuccess with the drawable (animated drawables are started), and onFailure on
            // error. Clearing does nothing.
            val target: CustomTarget<Drawable> = object : CustomTarget<Drawable>() {
                override fun onLoadCleared(drawable: Drawable?) {
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    super.onLoadFailed(errorDrawable)
                    onRequestFinished()
                    listener?.onFailure()
                }

                override fun onResourceReady(
                    resource: Drawable,
                    transition: Transition<in Drawable>?,
                ) {
                    onRequestFinished()
                    listener?.onSuccess(resource)
                    (resource as? Animatable)?.start()
                }

                override fun onLoadStarted(placeholder: Drawable?) {
                    super.onLoadStarted(placeholder)
                    // Stores this target's Glide request on the VirtualImage, so the next load for
                    // the same image can be linked to it below.
                    if (imageBase is VirtualImage) {
                        (imageBase as VirtualImage).imgRequestTag = this.request
                    }
                    listener?.onStart()
                }
            }

            // Gives the new target the request stored by the previous load of this VirtualImage.
            // Glide's into() then either reuses that request if it is equivalent or clears it, so
            // one image does not run two loads at once.
            if (imageBase is VirtualImage) {
                val obj = (imageBase as VirtualImage).imgRequestTag
                if (obj != null && obj is Request) {
                    target.setRequest(obj)
                }
            }
            Glide.with(appContext)
                .load(request.uri)
                .apply(requestOptions)
                .into(target)
        }
    }

    private fun onRequestFinished() {
        // Example: three loads raise the count to 3, and the launch request starts at the first.
        // Finishes bring it to 2, 1, then 0, and at 0 the launch request is finished once.
        val pending = --pendingRequests
        if (!launchRequestSent && pending == 0) {
            launchRequestSent = true
            LaunchNetworkManager.getInstance()
                .finishRequest(SHPNetworkRequestType.SHPLaunchNetworkRequestNativeHomeImages)
        }
    }

    private fun onRequestStarted() {
        // Starts the launch request only when nothing is in flight and it was never finished, with
        // a 30-second timeout given in milliseconds.
        if (!launchRequestSent && pendingRequests == 0) {
            LaunchNetworkManager.getInstance().startRequest(
                SHPNetworkRequestType.SHPLaunchNetworkRequestNativeHomeImages,
                TimeUnit.SECONDS.toMillis(30),
            )
        }
        pendingRequests++
    }

    private fun buildResourceUri(resourceId: Int): Uri {
        return Uri.parse("android.resource://${appContext.packageName}/$resourceId")
    }

    /**
     * Uses Picasso at high priority instead of Glide, so this load skips the size options,
     * listeners and pendingRequests counting.
     */
    fun loadBackgroundImage(imageView: ImageView, bgImgUrl: String) {
        val requestTarget = Picasso.with(ShopeeApplication.get())
            .load(bgImgUrl)

        requestTarget.priority(Picasso.Priority.HIGH)
        requestTarget.into(imageView)
    }
}
