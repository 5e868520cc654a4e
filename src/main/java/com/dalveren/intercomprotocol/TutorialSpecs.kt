/*
 * Mutable holder for tutorial styling: an image array, colors and button text. Every field is
 * nullable and unset by default.
 */
package com.dalveren.intercomprotocol

import android.content.res.TypedArray

data class TutorialSpecs(
  var images: TypedArray? = null,
  var bgColor: Int? = null,
  var indicatorActiveColor: Int? = null,
  var indicatorInactiveColor: Int? = null,
  var btnText: String? = null,
  var btnBgColor: Int? = null,
  var btnTextColor: Int? = null
)
