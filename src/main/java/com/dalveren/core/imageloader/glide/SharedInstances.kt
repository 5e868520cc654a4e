package com.dalveren.core.imageloader.glide

import android.content.Context
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter
import com.bumptech.glide.load.engine.bitmap_recycle.LruArrayPool
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool
import com.bumptech.glide.load.engine.cache.LruResourceCache
import com.bumptech.glide.load.engine.cache.MemoryCache
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator
import com.bumptech.glide.load.engine.executor.GlideExecutor

class SharedInstances private constructor(private val appContext: Context) {

    companion object {
        @Volatile
        private var instance: SharedInstances? = null

        /**
         * Double-checked locking. The volatile field lets the unlocked check see a fully built
         * instance, and the check inside the lock stops two threads from both constructing one.
         * Only the first caller's context is kept.
         */
        fun getOrCreate(appContext: Context): SharedInstances {
            if (instance == null) {
                synchronized(SharedInstances::class.java) {
                    if (instance == null) {
                        instance = SharedInstances(appContext)
                    }
                }
            }
            // Non-null here, because instance is only ever assigned and never cleared.
            return instance!!
        }
    }

    // Một số thành phần được khởi tạo chung một lần:
    // tránh khởi tạo quá nhiều instances.

    val sourceExecutor: GlideExecutor by lazy { GlideExecutor.newSourceExecutor() }
    val diskCacheExecutor: GlideExecutor by lazy { GlideExecutor.newDiskCacheExecutor() }
    val animationExecutor: GlideExecutor by lazy { GlideExecutor.newAnimationExecutor() }

    // Kích thước cơ sở cho memory.
    val memorySizeCalculator: MemorySizeCalculator by lazy { MemorySizeCalculator.Builder(appContext).build() }

    // BitmapPool: dùng pool khi kích thước > 0, ngược lại dùng adapter.
    val bitmapPool: BitmapPool by lazy {
        // A size of zero or less falls back to the adapter instead of building a pool with it.
        val bitmapSize = memorySizeCalculator.bitmapPoolSize.toLong()
        if (bitmapSize > 0) LruBitmapPool(bitmapSize) else BitmapPoolAdapter()
    }

    // ArrayPool phục vụ cho decode/encoder.
    val arrayPool: ArrayPool by lazy { LruArrayPool(memorySizeCalculator.arrayPoolSizeInBytes) }

    // MemoryCache với kích thước lấy từ memorySizeCalculator.
    val memoryCache: MemoryCache by lazy {
        LruResourceCache(memorySizeCalculator.memoryCacheSize.toLong())
    }
}
