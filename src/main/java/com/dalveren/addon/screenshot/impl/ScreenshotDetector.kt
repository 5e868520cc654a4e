/*
 * Decides whether a media change reported for a URI is a screenshot and, if so, tells the
 * listener. It queries the changed URI, reads the last row's display name and file path, and
 * matches either one against screenshot keywords. A match is reported only when the activity name
 * is unchanged after a half-second wait, and that wait blocks the calling thread.
 */
package com.dalveren.addon.screenshot.impl

import android.Manifest
import android.content.ContentResolver
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.MediaStore
import androidx.core.content.ContextCompat
import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.addon.screenshot.ScreenshotEvent
import com.dalveren.addon.screenshot.ScreenshotListener

internal object ScreenshotDetector {

    /**
     * Each keyword is matched case-insensitively anywhere in the display name, so a name such as
     * Screen_Shot_1.png matches through screen_shot.
     */
    private val SCREENSHOT_NAME_KEYWORDS = listOf(
            "screenshot",
            "screen_shot",
            "screen-shot",
            "screen shot",
            "screencapture",
            "screen_capture",
            "screen-capture",
            "screen capture",
            "screencap",
            "screen_cap",
            "screen-cap",
            "screen cap"
    )

  /**
   * The path test looks for a screenshots/ segment in any case, and either test alone is enough.
   */
  private fun isScreenshotPath(name: String, path: String): Boolean {
    return path.contains("screenshots/", true) ||
            SCREENSHOT_NAME_KEYWORDS.any { name.contains(it, true) }
  }

  private val PROJECTION = arrayOf(MediaStore.Files.FileColumns._ID, MediaStore.Files.FileColumns.DISPLAY_NAME, MediaStore.Files.FileColumns.DATA)

    fun detectScreenshot(context: Context, contentResolver: ContentResolver, uri: Uri?, listener: ScreenshotListener?, getCurrentActivityName: () -> String) {
        val hasPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
        if (!hasPermission) {
            Logger2.info("[Screenshot] Permission not granted for screenshot")
            // Permission not granted
            listener?.onScreenshotTaken(ScreenshotEvent(0, "Success"))
            return
        }
        if (uri != null) {
            // The activity name is read before the query so that it can be compared again after
            // the wait.
            val currActName = getCurrentActivityName()
            try {
                // A null cursor from query is skipped, and use closes the cursor even when an
                // exception is thrown.
                contentResolver.query(uri, PROJECTION, null, null, null)?.use { cursor ->
                    if (cursor.moveToLast()) {
                        val name = cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.DISPLAY_NAME))
                        val path = cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA))
                        if (isScreenshotPath(name, path)) {
                            // Only report if the same screen is still shown after a short delay
                            Thread.sleep(500)
                            if (currActName == getCurrentActivityName()) {
                                listener?.onScreenshotTaken(ScreenshotEvent(0, "Success"))
                                Logger2.info("[Screenshot] Event captured")
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                Logger2.error("[Screenshot] Exception while detecting screenshot : ${e.message}")
            }
        }
    }
}
