package com.dalveren.hamster.base.manager

import android.content.Context

object AppGlobals {
    /** Callers reach the object as instance. */
    @JvmStatic
    val instance get() = this

    /**
     * Reading this before HamsterManager.init sets it throws UninitializedPropertyAccessException.
     */
    lateinit var appContext: Context
    var debugEnabled = false
}
