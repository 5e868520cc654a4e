/*
 * An EditText that keeps the cursor at the end of its text. Every selection change, including one
 * from a tap, is overridden by moving the selection back to the end.
 */
package com.dalveren.shopeepaysdk.auth.password.ui.view

import android.content.Context
import android.text.Editable
import android.util.AttributeSet

class VerifyPinEditText @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = androidx.appcompat.R.attr.editTextStyle
) : androidx.appcompat.widget.AppCompatEditText(context, attrs, defStyleAttr) {

    override fun onSelectionChanged(selStart: Int, selEnd: Int) {
        super.onSelectionChanged(selStart, selEnd)
        setSelection(text?.length ?: 0);
    }
}
