/*
 * Hands out RequestBuilders tied to one Context and one ImageLoader2 engine, and passes clear,
 * pause and resume calls on to that engine. The load shortcuts all start from asDrawable, so they
 * produce Drawable results. Call asBitmap first to get a Bitmap instead.
 */
package com.dalveren.core.imageloader

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.widget.ImageView
import com.dalveren.core.imageloader.target.Target2

class RequestManager(
  private val context: Context,
  private val engine: ImageLoader2
) {
  /**
   * Each call makes a new builder, so options set for one load never carry over to another.
   */
  private fun <ResourceType> createBuilder(transcodeClass: Class<ResourceType>) =
      RequestBuilder(
          context = this.context,
          transcodeClass = transcodeClass,
          engine = this.engine
      )

  /**
   * Return a [RequestBuilder] that decodes to [android.graphics.Bitmap]
   */
  fun asBitmap(): RequestBuilder<Bitmap> = createBuilder(Bitmap::class.java)

  /**
   * Return a [RequestBuilder] that decodes to [android.graphics.drawable.Drawable]
   */
  fun asDrawable(): RequestBuilder<Drawable> = createBuilder(Drawable::class.java)

  fun clearImageView(imageView: ImageView) = engine.clear(imageView, context)

  fun clearTarget(target: Target2<*>) = engine.cancel(target, context)

  /** The names callers use for clearImageView/clearTarget and loadString/loadUri. */
  fun clear(imageView: ImageView) = clearImageView(imageView)

  fun clear(target: Target2<*>) = clearTarget(target)

  /**
   * Kotlin picks an overload by static type, so a bare null literal is ambiguous between
   * load(String?) and load(Uri?).
   */
  fun load(string: String?) = loadString(string)

  fun load(uri: Uri?) = loadUri(uri)

  fun loadUri(uri: Uri?): RequestBuilder<Drawable> {
    val requestBuilder = asDrawable()
    return requestBuilder.loadUri(uri)
  }

  fun loadResourceId(resourceId: Int?): RequestBuilder<Drawable> {
    return asDrawable().loadResourceId(resourceId)
  }

  /**
   * Unlike the typed loaders, this checks the model's type and throws
   * UnsupportedOperationException for unsupported types, such as a Long.
   */
  fun loadObject(model: Any?): RequestBuilder<Drawable> {
    return asDrawable().loadObject(model)
  }

  fun loadString(string: String?): RequestBuilder<Drawable> {
    return asDrawable().loadString(string)
  }

  fun pauseRequests() = engine.initialize(context)

  fun resumeRequests() = engine.resume(context)
}
