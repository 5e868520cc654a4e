/*
 * Carries an Android Context as a single parameter object.
 */
package com.dalveren.intercomprotocol

import android.content.Context

data class TutorialSpecsParams(
  val context: Context
)
