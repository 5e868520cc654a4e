/*
 * Holds every option of one image load as a fixed snapshot. RequestBuilder fills it and hands it
 * to the ImageLoader2 engine.
 */
package com.dalveren.core.imageloader

import android.content.Context
import android.graphics.drawable.Drawable
import com.dalveren.core.imageloader.transformation.BitmapTransformation

/**
 * A null field means the option was never set. thumbnailRequest holds a second snapshot built by
 * the thumbnail's own builder, so thumbnails can nest.
 */
internal data class Request<TranscodeType>(
  val context: Context,
  val transcodeClass: Class<TranscodeType>,
  val source: Any?,
  val thumbnailRequest: Request<TranscodeType>?,
  val errorId: Int?,
  val errorDrawable: Drawable?,
  val fallbackId: Int?,
  val fallbackDrawable: Drawable?,
  val placeholderId: Int?,
  val placeholderDrawable: Drawable?,
  val overrideHeight: Int?,
  val overrideWidth: Int?,
  val scaleType: ImageScaleType?,
  val transformations: ArrayList<BitmapTransformation>?,
  val diskCacheStrategy: DiskCacheStrategy?,
  val onlyRetrieveFromCache: Boolean?,
  val skipMemoryCache: Boolean?,
  val timeoutMs: Int?,
  val diskCacheChoice: String?,
  val memoryCacheChoice: String?,
  val decodeFormat: DecodeFormat?,
  val rotationDegrees: Int?,
  val dontAnimate: Boolean?,
  val crossFadeDurationMs: Long?,
  val priority: Priority?,
  val requestListeners: ArrayList<LoadCallback<TranscodeType>>?
)
