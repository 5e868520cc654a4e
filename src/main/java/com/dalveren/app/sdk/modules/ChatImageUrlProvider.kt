/*
 * Resolves a chat image download base URL for a message type. The type's decimal text (for
 * example, 3 becomes "3") is looked up in the server config map. If no entry exists, a fixed
 * fallback URL is returned.
 */
package com.dalveren.app.sdk.modules

import com.dalveren.app.application.ShopeeApplication
import com.dalveren.sdk.modules.chat.MessageTypeNamer

class ChatImageUrlProvider : MessageTypeNamer {

    override fun getTypeName(type: Int): String {
        val settingConfigStore = ShopeeApplication.get().component.settingConfigStore()
        val key = type.toString()

        val downloadUrl = settingConfigStore.chatImageDownloadFileServerConfig
        val url = downloadUrl[key]

        return if (url != null) {
            url.toString()
        } else {
            "https://cf.files.example/file/"
        }
    }
}
