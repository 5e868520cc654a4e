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
     * The plug-in's own context (its class name as id, its simple name as name), made at init;
     * reading it before init throws.
     */
    lateinit var pluginContext: BaseContext
        private set

    /**
     * The application doubles as the context here.
     */
    open fun init(app: Application) {
        this.app = app
        this.context = app
        pluginContext = BaseContext.Builder(javaClass.name, javaClass.simpleName).build()
    }

    open fun init(app: Application, context: Context) {
        this.app = app
        this.context = context
        pluginContext = BaseContext.Builder(javaClass.name, javaClass.simpleName).build()
    }
}
