package com.dalveren.app.ext

import android.text.InputFilter
import android.widget.TextView

fun TextView.addFilter(filter: InputFilter) {
    addFilters(arrayOf(filter))
}

fun TextView.addFilters(filters: Array<InputFilter>) {
    // Appends to the existing filters instead of replacing them, keeping their order.
    this.filters = this.filters + filters
}
