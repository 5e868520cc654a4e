package com.dalveren.app.ui.home.native_home.service.data

import com.dalveren.app.helper.HashUtils
import com.dalveren.co.R
import com.ixtefen.android.appkit.tools.ToolsConfig

/**
 * The home page layout the app ships (res/raw/native_home_layout.json): for each server component a card whose
 * cells bind the component's data through expressions, each cell shown by its built-in template. Its hash (md5 of
 * the file) is the layout's version; a layout the server sends under a newer version replaces it.
 */
object NativeHomeConfig {
    @Volatile
    private var layoutJson: String? = null

    /** The layout text, read once from the resource. */
    @JvmStatic
    fun getLayoutJson(): String = layoutJson ?: synchronized(this) {
        layoutJson ?: ToolsConfig.application.resources.openRawResource(R.raw.native_home_layout)
            .bufferedReader(Charsets.UTF_8).use { it.readText() }.also { layoutJson = it }
    }

    /** The md5 (hex) of the layout text. */
    @JvmStatic
    fun getLayoutHash(): String = HashUtils.md5String(getLayoutJson())
}
