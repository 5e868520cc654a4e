package com.dalveren.app.domain.interactor

import android.content.ContentValues
import android.graphics.Bitmap
import android.provider.MediaStore
import android.widget.Toast
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.util.NetworkEventBus
import com.dalveren.co.R
import com.ixtefen.android.appkit.logging.Logger2
import com.ixtefen.android.appkit.thread.ThreadExecutors
import com.ixtefen.android.appkit.tools.ResourceHelper
import java.io.IOException

/**
 * Saves an image the chat media browser shows into the device's photo gallery (a JPEG in the
 * shared images collection, as the image menu of [com.dalveren.app.util.UiUtils] does) and tells
 * the user with a "saved" toast once it is stored.
 */
class ChatRefreshInteractor(eventBus: NetworkEventBus) : BaseInteractor(eventBus) {

    @Volatile
    private var bitmap: Bitmap? = null

    fun saveImage(bitmap: Bitmap) {
        this.bitmap = bitmap
        execute()
    }

    override fun onExecute() {
        val image = bitmap ?: return
        bitmap = null
        if (save(image)) {
            ThreadExecutors.get().post {
                Toast.makeText(ShopeeApplication.get(), ResourceHelper.getString(R.string.sp_saved_to_photo), Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun save(image: Bitmap): Boolean {
        val resolver = ShopeeApplication.get().contentResolver
        val values = ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_" + System.currentTimeMillis() + ".jpg")
            put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
        }
        val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) ?: return false
        return try {
            resolver.openOutputStream(uri)?.use { image.compress(Bitmap.CompressFormat.JPEG, 95, it) } ?: false
        } catch (e: IOException) {
            Logger2.d(e)
            false
        }
    }

    override fun getName(): String = "ChatRefreshInteractor"
}
