/*
 * Builds one shared thread pool in the companion object and hands it to the Facebook SDK from
 * onCreate, which Android runs at process start before Application.onCreate. The provider serves
 * no data: every query, insert, update and delete answers with null or 0.
 */
package com.dalveren.app.util

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import com.facebook.FacebookSdk
import com.google.android.play.core.missingsplits.MissingSplitsManagerFactory
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadFactory
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import kotlin.math.max
import kotlin.math.min

/**
 * A content provider that sets the Facebook SDK executor on startup.
 */
class FacebookSettingsContentProvider : ContentProvider() {

    companion object {
        private val cpuCount = Runtime.getRuntime().availableProcessors()
        /**
         * Clamps core threads between 2 and 4: 8 processors give min(7, 4) = 4, and 2 processors
         * give max(2, 1) = 2.
         */
        private val corePoolSize = max(2, min(cpuCount - 1, 4))
        /**
         * 8 processors allow at most 17 threads.
         */
        private val maximumPoolSize = cpuCount * 2 + 1

        private val workQueue = LinkedBlockingQueue<Runnable>(128)

        private val threadFactory: ThreadFactory = object : ThreadFactory {
            private val mThreadNumber = AtomicInteger(1)
            override fun newThread(r: Runnable): Thread {
                // Threads are named FB-AsyncTask #1, #2 and so on, counting across the pool's
                // life.
                return Thread(r, "FB-AsyncTask #" + mThreadNumber.getAndIncrement())
            }
        }

        private val executor: AppThreadPoolExecutor

        init {
            executor =
                AppThreadPoolExecutor(
                    corePoolSize, maximumPoolSize, 30L,
                    TimeUnit.SECONDS, workQueue, threadFactory
                )
            // Lets even core threads end after 30 idle seconds, so the pool can shrink to no
            // threads.
            executor.allowCoreThreadTimeOut(true)
        }
    }

    // Skip the setup when required splits are missing.
    override fun onCreate(): Boolean {
        // Without a context the provider reports failure and skips the setup.
        val context = context ?: return false

        val missingSplitsManager = MissingSplitsManagerFactory.create(context)
        if (missingSplitsManager.disableAppIfMissingRequiredSplits()) {
            return false
        }

        // Set the FB SDK's executor to ours
        FacebookSdk.setExecutor(executor)
        return true
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int = 0

    override fun getType(uri: Uri): String? = null

    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    override fun query(
        uri: Uri,
        projection: Array<String>?,
        selection: String?,
        selectionArgs: Array<String>?,
        sortOrder: String?
    ): Cursor? = null

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<String>?
    ): Int = 0
}
