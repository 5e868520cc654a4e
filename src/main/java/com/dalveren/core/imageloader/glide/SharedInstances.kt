package com.dalveren.core.imageloader.glide

import android.content.Context
import com.bumptech.glide.load.engine.bitmap_recycle.b
import com.bumptech.glide.load.engine.bitmap_recycle.e
import com.bumptech.glide.load.engine.bitmap_recycle.f
import com.bumptech.glide.load.engine.bitmap_recycle.j
import com.bumptech.glide.load.engine.bitmap_recycle.k
import com.bumptech.glide.load.engine.cache.g
import com.bumptech.glide.load.engine.cache.h
import com.bumptech.glide.load.engine.cache.i
import com.bumptech.glide.load.engine.executor.a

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

    val sourceExecutor: a by lazy { a.f() }
    val diskCacheExecutor: a by lazy { a.d() }
    val animationExecutor: a by lazy { a.b() }

    // Kích thước cơ sở cho memory.
    val memorySizeCalculator: i by lazy { i.a(appContext).a() }

    // BitmapPool: dùng pool khi kích thước > 0, ngược lại dùng adapter.
    val bitmapPool: e by lazy {
        // A size of zero or less falls back to f instead of building k with it.
        val bitmapSize = memorySizeCalculator.b().toLong()
        if (bitmapSize > 0) k(bitmapSize) else f()
    }

    // ArrayPool phục vụ cho decode/encoder.
    val arrayPool: b by lazy { j(memorySizeCalculator.a()) }

    // MemoryCache với kích thước lấy từ memorySizeCalculator.
    val memoryCache: h by lazy {
        g(memorySizeCalculator.d().toLong())
    }
}
