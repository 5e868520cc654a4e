package com.dalveren.app.ext

import android.text.InputFilter
import android.widget.TextView

fun TextView.addFilter(filter: InputFilter) {
    addFilters(arrayOf(filter))
}

fun TextView.addFilters(filters: Array<InputFilter>) {
    // Appends to the existing filters instead of replacing them, keeping their order, in a new InputFilter array
    // (the existing one may be a LengthFilter array, as CustomRobotoEditText sets it, which takes no other filter).
    this.filters = arrayOf(*this.filters, *filters)
}
