/*
 * Process-wide Context slot that must be assigned before it is first read.
 */
package com.dalveren.sz.bizcommon

import android.content.Context

object ContextHolder {
    lateinit var context: Context
}
