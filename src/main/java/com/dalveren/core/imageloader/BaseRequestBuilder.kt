/*
 * Collects optional image request settings in nullable fields, where null means the option was
 * never set. Each setter is chainable and returns the concrete builder type T. Subclasses can read
 * the protected fields, but only this class can change them. Setting the drawable or resource form
 * of placeholder, error or fallback clears the other form.
 */
package com.dalveren.core.imageloader

import android.graphics.drawable.Drawable
import com.dalveren.core.imageloader.transformation.BitmapTransformation

@Suppress("TooManyFunctions")
abstract class BaseRequestBuilder<T : BaseRequestBuilder<T>> {

    protected var placeholderResId: Int? = null
        private set
    protected var placeholder: Drawable? = null
        private set

    protected var errorResId: Int? = null
        private set
    protected var error: Drawable? = null
        private set

    protected var fallbackResId: Int? = null
        private set
    protected var fallback: Drawable? = null
        private set

    protected var overrideWidth: Int? = null
        private set

    protected var overrideHeight: Int? = null
        private set

    protected var scaleType: ImageScaleType? = null
        private set

    /**
     * Stays null until the first transform call. Later calls append to the list, so
     * transformations build up in the order they are called.
     */
    protected var transformations: ArrayList<BitmapTransformation>? = null
        private set

    protected var diskCacheStrategy: DiskCacheStrategy? = null
        private set

    /**
     * This is a three-state flag: null means the caller never chose, which differs from an
     * explicit false.
     */
    protected var skipMemoryCache: Boolean? = null
        private set

    protected var dontAnimate: Boolean? = null
        private set

    protected var animationResId: Int? = null
        private set

    protected var cacheKey: String? = null
        private set

    protected var signature: String? = null
        private set

    protected var decodeFormat: DecodeFormat? = null
        private set

    protected var priority: Priority? = null
        private set

    protected var maxRetries: Int? = null
        private set

    /**
     * Only preloadOnly() sets this, and it always sets true, so the field is either null or true.
     */
    protected var preloadOnly: Boolean? = null
        private set

    protected var timestamp: Long? = null
        private set

    // Options the engine reads from each request; no builder call sets them, so the engine's
    // defaults apply.
    protected var crossFadeDurationMs: Long? = null
    protected var timeoutMs: Int? = null
    protected var memoryCacheChoice: String? = null
    protected var diskCacheChoice: String? = null
    protected var rotationDegrees: Int? = null
    protected var onlyRetrieveFromCache: Boolean? = null

    fun skipMemoryCache(skip: Boolean): T {
        skipMemoryCache = skip
        return self()
    }

    /**
     * Width and height are stored together exactly as given; this setter does not check them.
     */
    fun overrideSize(width: Int, height: Int): T {
        overrideWidth = width
        overrideHeight = height
        return self()
    }


    fun fallbackRes(resId: Int): T {
        fallbackResId = resId
        // Clearing the drawable leaves the resource id as the only fallback source;
        // fallback(drawable) does the reverse.
        fallback = null
        return self()
    }

    fun fallback(drawable: Drawable): T {
        fallback = drawable
        fallbackResId = null
        return self()
    }

    fun maxRetries(retries: Int): T {
        maxRetries = retries
        return self()
    }

    fun dontAnimate(value: Boolean): T {
        dontAnimate = value
        return self()
    }

    fun transform(vararg transformations: BitmapTransformation): T {
        // A transform call with no arguments still creates the list, which turns the field from
        // null into an empty list.
        if (this.transformations == null) {
            this.transformations = ArrayList()
        }
        this.transformations!!.addAll(transformations)
        return self()
    }

    fun centerCrop(): T {
        // centerCrop, centerInside and fitCenter all write scaleType, so the last of these calls
        // wins.
        scaleType = ImageScaleType.CENTER_CROP
        return self()
    }

    fun centerInside(): T {
        scaleType = ImageScaleType.CENTER_INSIDE
        return self()
    }


    fun timestamp(value: Long): T {
        timestamp = value
        return self()
    }

    fun decodeFormat(format: DecodeFormat): T {
        decodeFormat = format
        return self()
    }

    fun preloadOnly(): T {
        preloadOnly = true
        return self()
    }

    fun placeholder(resId: Int): T {
        placeholderResId = resId
        // Clearing the drawable leaves the resource id as the only placeholder source.
        placeholder = null
        return self()
    }

    /**
     * Clears any placeholder resource so that only the drawable is kept.
     */
    fun placeholder(drawable: Drawable): T {
        placeholder = drawable
        placeholderResId = null
        return self()
    }

    /** Shown when the load fails; clears any error resource. */
    fun error(drawable: Drawable): T {
        error = drawable
        errorResId = null
        return self()
    }

    fun fitCenter(): T {
        scaleType = ImageScaleType.FIT_CENTER
        return self()
    }


    @Suppress("UNCHECKED_CAST")
    private fun self(): T {
        // The cast is unchecked. It holds only when T is the runtime subclass, as in class X :
        // BaseRequestBuilder<X>; otherwise a ClassCastException appears where the caller uses the
        // result as T.
        return this as T
    }
}
