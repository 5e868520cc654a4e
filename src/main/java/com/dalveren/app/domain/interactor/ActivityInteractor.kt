package com.dalveren.app.domain.interactor

import android.graphics.BitmapFactory
import android.os.Bundle
import com.facebook.AccessToken
import com.facebook.GraphRequest
import com.dalveren.app.util.EventBusHelper
import com.dalveren.app.manager.ImageProcessor
import com.dalveren.app.util.NetworkEventBus
import java.net.URL
import java.util.UUID

/**
 * The Facebook account's profile photo (the social accounts page runs it after a Facebook bind): the
 * picture of the current Facebook session's user is downloaded, saved in the image folder and posted
 * as IMAGE_PROCESSED with its path, as a picked picture is; null when there is no Facebook session
 * or the picture could not be had.
 */
class ActivityInteractor(
    eventBus: NetworkEventBus,
    uiEventBus: EventBusHelper,
) : BaseInteractor(eventBus) {

    override fun onExecute() {
        eventBus.post("IMAGE_PROCESSED", fetchPhoto())
    }

    private fun fetchPhoto(): String? {
        val token = AccessToken.getCurrentAccessToken() ?: return null
        val request = GraphRequest.newGraphPathRequest(token, "me/picture", null)
        request.parameters = Bundle().apply {
            putString("type", "large")
            putBoolean("redirect", false)
        }
        val url = request.executeAndWait().jsonObject?.optJSONObject("data")?.optString("url")
        if (url.isNullOrEmpty()) return null
        val bitmap = runCatching { URL(url).openStream().use { BitmapFactory.decodeStream(it) } }.getOrNull()
            ?: return null
        return ImageProcessor.getInstance().saveBitmap(bitmap, UUID.randomUUID().toString() + ".jpg")
    }

    override fun getName(): String = "ActivityInteractor"
}
