package com.dalveren.core.imageloader

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.widget.ImageView
import com.dalveren.core.imageloader.target.Target2
import java.io.File

/**
 * Each terminal call (getResult, intoImageView, intoTarget, preload) builds a fresh Request from
 * the current state. The builder keeps its settings afterwards and can be used again.
 */
class RequestBuilder<TranscodeType> internal constructor(
  private val context: Context,
  private val engine: ImageLoader2,
  private val transcodeClass: Class<TranscodeType>
) : BaseRequestBuilder<RequestBuilder<TranscodeType>>() {

  /**
   * Null is accepted. Any other type outside this list throws UnsupportedOperationException. Only
   * loadObject runs this check; the typed load methods skip it.
   */
  private fun verifyModel(model: Any?) {
    if (model == null || model is Uri || model is String || model is Bitmap ||
      model is ByteArray || model is UrlWithHeaders || model is Int ||
      model is File) return
    else throw UnsupportedOperationException(
        ".load() is not supported with type ${model.javaClass.canonicalName}"
    )
  }

  private var thumbnailBuilder: RequestBuilder<TranscodeType>? = null

  private var model: Any? = null
  private var requestListeners: ArrayList<LoadCallback<TranscodeType>>? = null

  /**
   * The thumbnail builder is built here, recursively, so its settings are read now and not when
   * setThumbnail was called.
   */
  private fun buildRequest(): Request<TranscodeType> {
    return Request(
        context = this.context,
        transcodeClass = this.transcodeClass,
        source = model,
        thumbnailRequest = thumbnailBuilder?.buildRequest(),
        placeholderId = this.placeholderResId,
        placeholderDrawable = this.placeholder,
        errorId = this.errorResId,
        errorDrawable = this.error,
        fallbackId = this.fallbackResId,
        fallbackDrawable = this.fallback,
        overrideHeight = this.overrideHeight,
        overrideWidth = this.overrideWidth,
        scaleType = this.scaleType,
        transformations = this.transformations,
        diskCacheStrategy = this.diskCacheStrategy,
        skipMemoryCache = this.skipMemoryCache,
        dontAnimate = this.dontAnimate,
        crossFadeDurationMs = this.crossFadeDurationMs,
        timeoutMs = this.timeoutMs,
        memoryCacheChoice = this.memoryCacheChoice,
        diskCacheChoice = this.diskCacheChoice,
        decodeFormat = this.decodeFormat,
        rotationDegrees = this.rotationDegrees,
        onlyRetrieveFromCache = this.onlyRetrieveFromCache,
        priority = this.priority,
        requestListeners = this.requestListeners
    )
  }

  /**
   * Sets the [model] to load
   */
  private fun setModel(model: Any?): RequestBuilder<TranscodeType> {
    // Every load method goes through here, so the last load call replaces any earlier model.
    this.model = model
    return this
  }

  /**
   * Callbacks for lifecycle changes of the load request
   */
  fun addRequestListener(requestListener: LoadCallback<TranscodeType>): RequestBuilder<TranscodeType> {
    // The list is created lazily, so a request with no listeners carries null.
    if (requestListeners == null) {
      requestListeners = arrayListOf()
    }
    // This same list object is passed into every built Request. A listener added after a build
    // also shows up in that earlier Request.
    requestListeners!!.add(requestListener)
    return this
  }

  /**
   * Fetches the requested resource from the engine
   */
  fun getResult(): TranscodeType {
    return engine.fetch(buildRequest())
  }

  /**
   * Loads the resource into the given [imageView].
   */
  fun intoImageView(imageView: ImageView) {
    return engine.loadInto(imageView, buildRequest())
  }

  fun intoTarget(target: Target2<TranscodeType>) {
    return engine.loadTarget(target, buildRequest())
  }

  /**
   * Loads the given [android.graphics.Bitmap].
   *
   * @param bitmap The bitmap to load.
   */
  fun loadBitmap(bitmap: Bitmap?): RequestBuilder<TranscodeType> = setModel(bitmap)

  /**
   * Loads an image from the given [android.net.Uri].
   *
   * @param uri The uri pointing to the image.
   */
  fun loadUri(uri: Uri?): RequestBuilder<TranscodeType> = setModel(uri)

  /**
   * Loads a [File].
   *
   * @param file file object pointing to an on-device [File]
   */
  fun loadFile(file: File?): RequestBuilder<TranscodeType> = setModel(file)

  /**
   * Loads a resource.
   *
   * @param resourceId The ID of a drawable resource.
   */
  fun loadResourceId(resourceId: Int?): RequestBuilder<TranscodeType> = setModel(resourceId)

  /**
   * Loads the given object after checking that its type is supported:
   * null, [Uri], [String], [Bitmap], [ByteArray], [UrlWithHeaders], [Int] or [File]
   *
   * @param model The object to load
   */
  fun loadObject(model: Any?): RequestBuilder<TranscodeType> {
    // The check runs before storing, so a rejected model throws and leaves the previous model in
    // place.
    this.verifyModel(model)
    return setModel(model)
  }

  /**
   * Loads an image from the given string
   *
   * @param string The string pointing to the resource.
   */
  fun loadString(string: String?): RequestBuilder<TranscodeType> = setModel(string)

  /**
   * Builds the request and returns the engine's target for it.
   */
  fun preload(): Target2<TranscodeType> {
    return engine.buildTarget(buildRequest())
  }

  /**
   * Set the thumbnail of the current request to the result of this [RequestBuilder].
   *
   * @param thumbnailRequest The request used to load the thumbnail.
   */
  fun setThumbnail(thumbnailRequest: RequestBuilder<TranscodeType>): RequestBuilder<TranscodeType> {
    // Stores the builder itself, not a snapshot. Changes made to it later still apply when this
    // request is built.
    thumbnailBuilder = thumbnailRequest
    return this
  }
}
