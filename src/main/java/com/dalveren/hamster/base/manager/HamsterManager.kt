package com.dalveren.hamster.base.manager

import android.content.Context

object HamsterManager {
    /** Callers reach the object as instance. */
    @JvmStatic
    val instance get() = this

    /**
     * This must run before anything reads AppGlobals.appContext.
     */
    fun init(ctx: Context): ManagerBuilder {
        AppGlobals.appContext = ctx
        return ConfigBuilderImpl()
    }
}
