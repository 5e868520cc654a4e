package com.dalveren.sz.mediasdk.ui.view.fontpicker

import com.dalveren.sz.mediasdk.MediaSDKSupportLibrary
import com.dalveren.sz.szwidget.roboto.RobotoTypefaces2
import java.io.File

/**
 * The faces a text sticker may be drawn in: the app's Roboto fonts, numbered by the same style
 * index as [RobotoTypefaces2] (0 regular, 1 light, 2 italic, 3 medium, 4 medium italic, 5 bold,
 * 6 bold italic) and read from the same folder. A face whose file is not on the device has no
 * local path, so the player draws its own font; a bold face then asks for a fake bold.
 */
class FontManager private constructor() {

    class FontInfo(val fontId: Int, val localPath: String?, val fakeBold: Boolean)

    /** Null for an id that names no face. */
    fun getCurrentFontById(fontId: Int): FontInfo? {
        val fileName = FONT_FILES.getOrNull(fontId) ?: return null
        val context = MediaSDKSupportLibrary.get().applicationContext
        val file = File(RobotoTypefaces2.getFontDirectory(context), fileName)
        val onDevice = file.isFile
        return FontInfo(fontId, if (onDevice) file.path else null, !onDevice && fontId >= BOLD)
    }

    /** The face's style index as the reports carry it; 0 (regular) for an unknown id. */
    fun getFontTypeById(fontId: Int): Int = if (fontId in FONT_FILES.indices) fontId else 0

    companion object {
        private const val BOLD = 5

        private val FONT_FILES = arrayOf(
            "fonts/SZ-Roboto-Regular.ttf",
            "fonts/SZ-Roboto-Light.ttf",
            "fonts/SZ-Roboto-Italic.ttf",
            "fonts/SZ-Roboto-Medium.ttf",
            "fonts/SZ-Roboto-MediumItalic.ttf",
            "fonts/SZ-Roboto-Bold.ttf",
            "fonts/SZ-Roboto-BoldItalic.ttf"
        )

        private val INSTANCE = FontManager()

        @JvmStatic
        fun getInstance(): FontManager = INSTANCE
    }
}
