/*
 * Defines the sealed set of row models that the adapter renders. Each has a key and a mutable
 * checked flag. The data subtypes carry display settings and the callbacks that rows invoke on
 * clicks, switch toggles or text input.
 */
package com.dalveren.design.fznativefeatures.recyclerview

import android.graphics.Color
import android.widget.ImageView

sealed class ListItem(open val key: String) {
    /**
     * Declared in the base class body rather than in a constructor, so data class equals, hashCode
     * and copy ignore it; a copy starts unchecked.
     */
    private var _isChecked = false
    val isChecked
        get() = _isChecked

    fun setChecked(isChecked: Boolean) {
        _isChecked = isChecked
    }

    /**
     * TITLE
     */
    data class TitleItem(override val key: String) : ListItem(key)

    /**
     * TEXT / TEXT+DESCRIPTION
     */
    data class TextClickItem(
        override val key: String,
        val description: String? = null,
        val textColor: Int = Color.parseColor("#DE000000"),
        val descriptionColor: Int = Color.parseColor("#A6000000"),
        val callback: () -> Unit
    ) : ListItem(key)

    /**
     * EDIT TEXT + DESCRIPTION * OPTIONAL*
     */
    data class EditTextItem(
        override val key: String,
        val editTextHint: String,
        val buttonText: String,
        val description: String? = null,
        val callback: (textInput: String) -> Unit
    ) : ListItem(key)

    /**
     * ON / OFF SWITCH + DESCRIPTION *OPTIONAL*
     */
    data class SwitchItem(
        override val key: String,
        val initialValue: Boolean,
        val description: String? = null,
        val disableSwitch: Boolean = false,
        val callback: (isChecked: Boolean) -> Unit
    ) : ListItem(key)

    /**
     * IMAGE / ILLUSTRATION
     */
    data class ImageViewItem(
        val callback: (imageView: ImageView) -> Unit // A callback to return the imageView
    ) : ListItem("")

    /**
     * HORIZONTAL SEPARATOR / SPACER
     */
    data class SeparatorItem(val height: Int, val backgroundColor: Int = Color.parseColor("#F4F4F4")) : ListItem("")
}
