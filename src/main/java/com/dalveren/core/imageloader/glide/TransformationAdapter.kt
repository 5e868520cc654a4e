/*
 * Lets a library BitmapTransformation run as a Glide bitmap transformation. The bitmap pool is
 * ignored, and the delegate's key drives both hashing and the disk cache key.
 */
package com.dalveren.core.imageloader.glide

import android.graphics.Bitmap
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.dalveren.core.imageloader.transformation.BitmapTransformation
import java.security.MessageDigest

class TransformationAdapter(private val delegate: BitmapTransformation) : com.bumptech.glide.load.resource.bitmap.BitmapTransformation() {
    override fun transform(
        pool: BitmapPool,
        toTransform: Bitmap,
        outWidth: Int,
        outHeight: Int
    ): Bitmap {
        return delegate.transform(toTransform, outWidth, outHeight)
    }

    override fun equals(other: Any?): Boolean {
        return other is TransformationAdapter && other.delegate == this.delegate
    }

    /**
     * Equality compares delegates, but the hash uses the delegate's key, so equal delegates must
     * have equal keys.
     */
    override fun hashCode(): Int {
        return delegate.key.hashCode()
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(delegate.key.toByteArray(Key.CHARSET))
    }
}
