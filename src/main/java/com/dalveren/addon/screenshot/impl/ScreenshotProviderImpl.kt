/*
 * Keeps at most one ScreenshotListener per activity name and one MediaStore image observer that
 * all of them share. The first addListener registers the observer. A content change is passed to
 * ScreenshotDetector on a background executor only if the activity shown at that moment has a
 * listener. isListening removes the current activity's entry and unregisters the observer once the
 * map is empty. Every access to the map in this class is synchronized on it.
 */
package com.dalveren.addon.screenshot.impl

import android.content.Context
import android.database.ContentObserver
import android.net.Uri
import android.os.Handler
import android.os.HandlerThread
import android.provider.MediaStore
import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.addon.screenshot.ScreenshotController
import com.dalveren.addon.screenshot.ScreenshotListener
import org.androidannotations.api.BackgroundExecutor

internal class ScreenshotProviderImpl(context: Context, private val activityNameProvider: () -> String) : ScreenshotController {

    /**
     * Entries are keyed by currentActivityName at call time, so a second addListener from the same
     * activity replaces the first.
     */
    val listeners: HashMap<String, ScreenshotListener> = HashMap()

    private val observer = ScreenshotObserver(context)

    val currentActivityName: String
        get() = activityNameProvider.invoke()

    override fun isListening(): Boolean {
        synchronized(listeners) {
            listeners.remove(currentActivityName)
            // With two activities registered, removing one leaves one entry and returns true
            // without touching the observer. Removing the last entry returns unregisterObserver's
            // result.
            return listeners.isNotEmpty() || observer.unregisterObserver()
        }
    }

    override fun startListening() {
        if (synchronized(listeners) { listeners.isNotEmpty() }) {
            Logger2.info("[Screenshot] Registering again")
            // The observer is registered again only while listeners remain; stopListening keeps
            // the map, so a stop followed by a start resumes the same listeners.
            observer.registerObserver()
        }
    }

    override fun stopListening() {
        Logger2.info("[Screenshot] unregistering")
        observer.unregisterObserver()
    }

    override fun addListener(listener: ScreenshotListener): Boolean {
        synchronized(listeners) {
            // The observer is registered only for the first listener. If that fails, nothing is
            // stored and false is returned.
            if (listeners.isEmpty() && !observer.registerObserver()) {
                return false
            }
            listeners[currentActivityName] = listener
            Logger2.info("[Screenshot] Registered for $currentActivityName")
            return true
        }
    }

    /**
     * Callbacks arrive on a dedicated HandlerThread started at construction, not on the main
     * thread.
     */
    inner class ScreenshotObserver(private val context: Context) : ContentObserver(Handler(HandlerThread("ScreenshotProvider").apply { start() }.looper)) {
        fun registerObserver(): Boolean {
            return try {
                val uri = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                    MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL)
                } else {
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                }
                context.contentResolver.registerContentObserver(uri, true, this)
                true
            } catch (e: Exception) {
                false
            }
        }

        override fun onChange(selfChange: Boolean, uri: Uri?) {
            super.onChange(selfChange, uri)
            Logger2.info("[Screenshot] Inside onchange")
            if (synchronized(listeners) { !listeners.containsKey(currentActivityName) }) return
            BackgroundExecutor.execute {
                val contentResolver = context.contentResolver
                // The listener is looked up again inside the task, so it may be null by then, in
                // which case detectScreenshot reports to no one.
                ScreenshotDetector.detectScreenshot(context, contentResolver, uri, synchronized(listeners) { listeners[currentActivityName] }, activityNameProvider)
            }
        }

        fun unregisterObserver(): Boolean {
            return try {
                context.contentResolver.unregisterContentObserver(this)
                true
            } catch (e: Exception) {
                false
            }
        }
    }
}
