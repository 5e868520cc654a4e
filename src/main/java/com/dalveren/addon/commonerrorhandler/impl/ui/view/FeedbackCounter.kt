package com.dalveren.addon.commonerrorhandler.impl.ui.view

import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.widget.EditText
import android.widget.TextView

/**
 * Keeps the feedback within [MAX_LENGTH] characters and shows how many are used ("12/500").
 */
class FeedbackCounter(private val feedback: EditText, private val count: TextView) : TextWatcher {

    companion object {
        const val MAX_LENGTH = 500
    }

    init {
        feedback.filters = feedback.filters + InputFilter.LengthFilter(MAX_LENGTH)
        feedback.addTextChangedListener(this)
        show(feedback.text?.length ?: 0)
    }

    private fun show(length: Int) {
        count.text = "$length/$MAX_LENGTH"
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        show(s?.length ?: 0)
    }
}
