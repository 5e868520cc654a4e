package com.dalveren.hamster.base.manager

import android.content.Context

object HamsterManager {
    /**
     * This must run before anything reads AppGlobals.appContext.
     */
    fun init(ctx: Context): ManagerBuilder {
        AppGlobals.appContext = ctx
        return ConfigBuilderImpl()
    }
}
