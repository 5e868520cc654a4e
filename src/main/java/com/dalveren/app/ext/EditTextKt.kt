/*
 * Read and configure the inner editText of a CustomRobotoEditText, and each of them tolerates a
 * null editText.
 */
package com.dalveren.app.ext

import android.os.Build
import android.view.View
import com.dalveren.design.edittext.CustomRobotoEditText

fun CustomRobotoEditText.disableAutoFill() {
    // The importantForAutofill property exists only from API 26, so older devices are left
    // unchanged.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        editText?.importantForAutofill = View.IMPORTANT_FOR_AUTOFILL_NO
    }
}

fun CustomRobotoEditText.value(): String {
  // Returns an empty string when editText is null.
  return (editText?.text ?: "").toString()
}

fun CustomRobotoEditText.valueTrimmed(): String {
  return (editText?.text ?: "").toString().trim()
}
