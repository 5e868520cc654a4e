package com.dalveren.app.ui.home.native_home.template_fz

import android.text.Editable
import android.text.TextWatcher

/** Filters the page's tag list by the typed text; the clear button shows while there is text. */
class SearchTextWatcher(private val activity: RemoteTagSelectionActivity) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        val query = s?.toString().orEmpty()
        activity.binding.searchView.crossBtn.visibility =
            if (query.isEmpty()) android.view.View.GONE else android.view.View.VISIBLE
        activity.adapter?.filter(query)
    }
}
