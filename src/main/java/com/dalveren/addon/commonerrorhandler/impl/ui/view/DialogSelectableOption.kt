package com.dalveren.addon.commonerrorhandler.impl.ui.view

import android.app.AlertDialog
import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * A field whose value is picked in a dialog from the options given as `android:entries`; until
 * then it shows its `android:hint`. The select listener gets each picked value.
 */
class DialogSelectableOption @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    val options: List<String>

    var selected: String = ""
        private set

    private var listener: ((String) -> Unit)? = null

    init {
        val values = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.entries))
        options = values.getTextArray(0)?.map { it.toString() } ?: emptyList()
        values.recycle()
        setOnClickListener {
            AlertDialog.Builder(context)
                .setTitle(hint)
                .setItems(options.toTypedArray()) { _, which -> select(options[which]) }
                .show()
        }
    }

    fun setSelectListener(listener: (String) -> Unit) {
        this.listener = listener
    }

    fun select(value: String) {
        selected = value
        text = value
        listener?.invoke(value)
    }
}
