package com.dalveren.pluginaccount.ui.editprofile

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.text.method.DigitsKeyListener
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import com.dalveren.co.R
import com.dalveren.design.autoformatedittext.AutoFormat

/**
 * One row of the profile pages: the title on the left, on the right either the value as text
 * (`tv_action`) or, while the action area is shown, a field to type it (`et_action`); a clear icon
 * where a stored value may be replaced, and the arrow (`imv_right_arrow`). The title comes from the
 * layout's `itemTitle`.
 */
class EditProfileItemView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    private val titleView: TextView
    private val actionText: TextView
    private val actionEdit: EditText
    private val clearIcon: ImageView

    init {
        LayoutInflater.from(context).inflate(R.layout.pa_edit_profile_item_layout, this, true)
        titleView = requireViewById<TextView>(R.id.tv_title)
        actionText = requireViewById<TextView>(R.id.tv_action)
        actionEdit = requireViewById<EditText>(R.id.et_action)
        clearIcon = requireViewById<ImageView>(R.id.imv_clear)
        val a = context.obtainStyledAttributes(attrs, R.styleable.EditProfileItemView)
        titleView.text = a.getString(R.styleable.EditProfileItemView_itemTitle)
        a.recycle()
        clearIcon.setOnClickListener {
            // The stored value gives way to an empty field to type a new one.
            actionText.text = ""
            actionEdit.setText("")
            setCanClearEditText(false)
            setActionAreaVisibility(true)
        }
    }

    /** Shows [text] as the row's value. */
    fun setAction(text: String?) {
        actionText.text = text
    }

    fun setTvActionColor(@ColorRes colorId: Int) {
        actionText.setTextColor(context.getColor(colorId))
    }

    /** True: the field to type the value; false: the value as text. */
    fun setActionAreaVisibility(visible: Boolean) {
        actionEdit.visibility = if (visible) View.VISIBLE else View.GONE
        actionText.visibility = if (visible) View.GONE else View.VISIBLE
    }

    /** Whether the clear icon offers to replace the value shown. */
    fun setCanClearEditText(canClear: Boolean) {
        clearIcon.visibility = if (canClear) View.VISIBLE else View.GONE
    }

    /**
     * Lays what is typed into [autoFormat]'s mask (the field then takes the mask's characters). After
     * each change [onChanged] runs, then [onInput] with the formatted text; an emptied field (erased or
     * cleared with the icon) calls [onEmptied].
     */
    fun setAutoFormat(autoFormat: AutoFormat, onInput: (String) -> Unit, onChanged: () -> Unit, onEmptied: () -> Unit) {
        // A number field would drop the mask's dots and dashes: it takes them too (still the number keyboard).
        actionEdit.keyListener = DigitsKeyListener.getInstance(autoFormat.acceptedCharacters())
        actionEdit.addTextChangedListener(autoFormat)
        actionEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

            override fun afterTextChanged(s: Editable) {
                onChanged()
                if (s.isEmpty()) {
                    onEmptied()
                } else {
                    onInput(s.toString())
                }
            }
        })
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        actionEdit.isEnabled = enabled
        clearIcon.isEnabled = enabled
    }
}
