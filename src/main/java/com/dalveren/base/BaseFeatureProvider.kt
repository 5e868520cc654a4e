package com.dalveren.base

import android.app.Application
import android.content.Context
import com.dalveren.core.context.BaseContext

abstract class BaseFeatureProvider {
    /**
     * Reading app or context before either init throws UninitializedPropertyAccessException.
     */
    protected lateinit var app: Application
    protected lateinit var context: Context

    /**
     * The plug-in's own context (its id in the plug-in list, its settings), which the host sets when
     * it starts the plug-in from its row; reading it before then throws.
     */
    lateinit var pluginContext: BaseContext

    /**
     * The application doubles as the context here.
     */
    open fun init(app: Application) {
        this.app = app
        this.context = app
    }

    open fun init(app: Application, context: Context) {
        this.app = app
        this.context = context
    }
}
