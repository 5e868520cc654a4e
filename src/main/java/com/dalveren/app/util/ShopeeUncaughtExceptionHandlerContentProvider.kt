/*
 * Content provider used only for its creation hook. When the platform creates it, onCreate starts
 * a launch trace span and then installs CrashHandler as the process-wide default
 * uncaught-exception handler. Every data method returns null or zero.
 */
package com.dalveren.app.util

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import com.dalveren.alpha.alphastart.aspect.LaunchTracer

class ShopeeUncaughtExceptionHandlerContentProvider : ContentProvider() {
    override fun onCreate(): Boolean {
        LaunchTracer.startSpans(
            "Launch_Provider",
            "com/dalveren/app/util/ShopeeUncaughtExceptionHandlerContentProvider#onCreate"
        )
        Thread.setDefaultUncaughtExceptionHandler(CrashHandler())
        // Returning true reports the provider as loaded successfully.
        return true
    }

    override fun query(
        uri: Uri,
        projection: Array<String?>?,
        selection: String?,
        selectionArgs: Array<String?>?,
        sortOrder: String?
    ): Cursor? {
        return null
    }

    override fun getType(uri: Uri): String? {
        return null
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        return null
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String?>?): Int {
        return 0
    }

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<String?>?
    ): Int {
        return 0
    }
}
