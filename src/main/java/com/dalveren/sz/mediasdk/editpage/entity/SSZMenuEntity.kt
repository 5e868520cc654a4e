/*
 * Describes one edit-page menu entry: an id, an icon and a label resource, an optional literal
 * text that takes the place of the label, a function name and a usable flag. The companion's
 * create builds the first entry for each known id, always with text null so the label comes from
 * the string resource, and throws for any id it does not list.
 */
package com.dalveren.sz.mediasdk.editpage.entity

import androidx.annotation.Keep
import com.dalveren.co.R

@Keep
data class SSZMenuEntity(
    val id: Int,
    var iconResId: Int,
    var textResId: Int,
    var text: String?,
    val funcName: String,
    var usable: Boolean = true
) {
    companion object {
        /**
         * The edit page's menu of the id, as the page first shows it: 1 sound, 2 trim, 3 magic,
         * 5 sticker, 6 text, 7 music, 8 voice-over, 9 effects, 10 voice effect, 100 volume.
         */
        @JvmStatic
        fun create(id: Int): SSZMenuEntity = when (id) {
            // Id 1 uses the mute label with function name sound; ids 4 and anything above 10
            // except 100 fall to the else branch, so create(4) throws IllegalArgumentException.
            1 -> SSZMenuEntity(id, R.drawable.media_sdk_ic_edit_sound, R.string.media_sdk_mute_label, null, "sound")
            2 -> SSZMenuEntity(id, R.drawable.media_sdk_trim_icon, R.string.media_sdk_trim_label, null, "trim")
            3 -> SSZMenuEntity(id, R.drawable.media_sdk_magic_effect_icon, R.string.media_sdk_magic_effect_label, null, "magic")
            5 -> SSZMenuEntity(id, R.drawable.media_sdk_sticker_icon, R.string.media_sdk_sticker_label, null, "sticker")
            6 -> SSZMenuEntity(id, R.drawable.media_sdk_text_sticker_icon, R.string.media_sdk_text_sticker_label, null, "text")
            7 -> SSZMenuEntity(id, R.drawable.media_sdk_ic_music_unselected, R.string.media_sdk_btn_name_add_music, null, "music")
            8 -> SSZMenuEntity(id, R.drawable.media_sdk_voice_over_icon, R.string.media_sdk_voiceover_page_title, null, "voice_over")
            9 -> SSZMenuEntity(id, R.drawable.media_sdk_ic_edit_effects, R.string.media_sdk_btn_name_effects, null, "effects")
            10 -> SSZMenuEntity(id, R.drawable.media_sdk_ic_edit_voice_effect, R.string.media_sdk_menu_voice_effect, null, "voice_effect")
            100 -> SSZMenuEntity(id, R.drawable.media_sdk_ic_edit_volume, R.string.media_sdk_menu_volume, null, "volume")
            else -> throw IllegalArgumentException("no edit page menu $id")
        }
    }
}
