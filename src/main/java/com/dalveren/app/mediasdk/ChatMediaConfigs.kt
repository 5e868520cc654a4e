/*
 * Builds the media SDK global config for the chat page. Both public entry points share one builder
 * that fills in the camera, album, edit and export settings, then each adds its own general config
 * and builds. The two entry points differ only in the integrationType they set, 0 or 2. multiMode
 * picks 3 for both the camera and album media types, otherwise 1.
 */
package com.dalveren.app.mediasdk

import com.ixtefen.android.appkit.tools.ResourceHelper
import com.dalveren.co.R
import com.dalveren.sz.mediasdk.config.SSZMediaAlbumConfig
import com.dalveren.sz.mediasdk.config.SSZMediaCameraConfig
import com.dalveren.sz.mediasdk.config.SSZMediaEditConfig
import com.dalveren.sz.mediasdk.config.SSZMediaExportConfig
import com.dalveren.sz.mediasdk.config.SSZMediaGeneralConfig
import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig

object ChatMediaConfigs {

    @JvmStatic
    fun getCoreConfigForChatPage(multiMode: Boolean): SSZMediaGlobalConfig {
        // The same value goes to camera and album, so multiMode true gives (3, 3) and false gives
        // (1, 1).
        val builder = buildGlobalConfigBuilder(
            if (multiMode) 3 else 1,
            if (multiMode) 3 else 1
        )
        builder.setGeneralConfig(
            createGeneralConfig().apply {
                integrationType = 0
            }
        )
        return builder.build()
    }

    private fun buildGlobalConfigBuilder(
        cameraMultiMediaType: Int,
        selectMediaType: Int
    ): SSZMediaGlobalConfig.Builder {
        // The builder is returned unbuilt so that each caller can still set its general config
        // before calling build().
        val builder = SSZMediaGlobalConfig.Builder()
        // Caps album selection at nine items.
        val maxImageCount = 9
        builder.setCameraConfig(SSZMediaCameraConfig().apply {
            cameraSelectedMode = 0
            cameraType = cameraMultiMediaType
            videoMode = 0
            // Camera and album use the same 1 to 180 duration range, so a change here should be
            // mirrored there.
            minDuration = 1
            maxDuration = 180
            albumFolderName = ResourceHelper.getString(R.string.sp_chat_camera_gallery)
        })
        builder.setAlbumConfig(SSZMediaAlbumConfig().apply {
            mediaType = selectMediaType
            maxCount = maxImageCount
            minDuration = 1
            maxDuration = 180
            videoMaxSize = 30
            // Camera and album share the same folder name string resource.
            albumFolderName = ResourceHelper.getString(R.string.sp_chat_camera_gallery)
        })
        builder.setEditConfig(SSZMediaEditConfig().apply {
            postButtonTxt = ResourceHelper.getString(R.string.sp_chat_btn_media_sdk_name_send)
            videoMenus = intArrayOf(1)
        })
        builder.setExportConfig(SSZMediaExportConfig().apply {
            pictureMaxWidth = 1080
            pictureQuality = 80
            videoMaxWidth = 640
            videoFPS = 24
        })
        return builder
    }

    @JvmStatic
    fun getCoreConfigForChatPageIntegrated(multiMode: Boolean): SSZMediaGlobalConfig {
        val builder = buildGlobalConfigBuilder(
            if (multiMode) 3 else 1,
            if (multiMode) 3 else 1
        )
        builder.setGeneralConfig(
            createGeneralConfig().apply {
                integrationType = 2
            }
        )
        return builder.build()
    }

    /**
     * A new general config is made on each call, so setting integrationType on it never affects
     * the config returned by the other entry point.
     */
    private fun createGeneralConfig(): SSZMediaGeneralConfig {
        return SSZMediaGeneralConfig().apply {
            businessId = getBusinessId()
            mediaFolderName = "medias"
        }
    }

    @JvmStatic
    fun getBusinessId() : String {
        return "1002"
    }

}
