package com.dalveren.sz.mediasdk.editpage.menu

/**
 * Hears the edit page's menu taps; the code names the action (1 sound, 2 trim, 3 magic, 4 sticker,
 * 5 text, 6 music, 7 voice-over, 8 effects, 9 voice effect, 12 volume).
 */
interface MenuCallback {
    fun onMenuClick(code: Int)
}
