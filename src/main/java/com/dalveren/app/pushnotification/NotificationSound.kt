/*
 * Describes one notification sound. It picks a display name from a locale-keyed map, using the
 * device locale tag first and then English. It places the sound at a local file and a "tmp_"
 * sibling under the notification sound directory, both named from the id and the URL's hash. It
 * exposes that file as a FileProvider URI that system UI is granted permission to read. Equality
 * and hashing use the id alone.
 */
package com.dalveren.app.pushnotification

import android.content.Intent
import android.net.Uri
import androidx.core.content.FileProvider
import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.manager.BBPathManager
import java.io.File

class NotificationSound(
    val id: String,
    val isHidden: Boolean,
    val ringtoneName: String,
    private val displayNames: Map<String, String>,
    val url: String,
    private val isDefault: Boolean
) {

    /**
     * Null when the map has no entry for the current device locale tag; name then falls back to
     * englishName.
     */
    val localizedName: String?
        get() {
            val deviceStore = ShopeeApplication.get().component().deviceStore()
            return if (displayNames.containsKey(deviceStore.localeTag)) {
                displayNames.getValue(deviceStore.localeTag)
            } else {
                null
            }
        }

    /**
     * Empty when there is no "en" key or its value is null.
     */
    val englishName: String
        get() = if (displayNames.isNotEmpty() && displayNames.containsKey("en")) {
            displayNames["en"] ?: ""
        } else ""

    /**
     * The name joins the id and the URL hash. For example, id "a" with a URL hash of 123 gives
     * "a_123", so a changed URL for the same id points to a different file.
     */
    val file: File
        get() {
            return File(BBPathManager.getInstance().getNotificationSoundDir(), id + "_" + url.hashCode())
        }

    /** The name to show: the device language's, else the English one. */
    val name: String
        get() = localizedName ?: englishName

    /** A channel plays a file, so only a downloaded sound gets one. */
    fun needsChannel(): Boolean = file.exists()

    val tmpFile: File
        get() = File(BBPathManager.getInstance().getNotificationSoundDir(), "tmp_" + id + "_" + url.hashCode())

    /**
     * Each read grants read access again. A failed grant is only logged, and the URI is still
     * returned.
     */
    val uri: Uri
        get() {
            val application = ShopeeApplication.get()
            val uri = FileProvider.getUriForFile(application, "com.dalveren.co.fileprovider", file)
            try {
                application.grantUriPermission("com.android.systemui", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
            } catch (e: Exception) {
                Logger2.d(e)
            }
            return uri
        }

    override fun hashCode(): Int = id.hashCode()

    /**
     * Only the id is compared, so two sounds with the same id but different URLs or names are
     * equal. This matches hashCode.
     */
    override fun equals(obj: Any?): Boolean {
        if (this === obj) return true
        if (NotificationSound::class.java != obj?.javaClass) return false
        return id == (obj as NotificationSound).id
    }

    override fun toString(): String {
        return "ShopeeNotificationSound(id=$id, isHidden=$isHidden, ringtoneName=$ringtoneName, displayNames=$displayNames, url=$url, isDefault=$isDefault)"
    }
}
