package com.dalveren.base

import android.app.Application
import android.content.Context

abstract class BaseFeatureProvider {
    /**
     * Reading app or context before either init throws UninitializedPropertyAccessException.
     */
    protected lateinit var app: Application
    protected lateinit var context: Context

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
