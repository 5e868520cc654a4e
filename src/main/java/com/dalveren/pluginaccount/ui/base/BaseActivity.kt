package com.dalveren.pluginaccount.ui.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.dalveren.pluginaccount.PluginComponentHolder
import com.dalveren.pluginaccount.di.plugin.PluginComponent

/**
 * Base of the account plug-in's screens: injects from the plug-in graph, sets the screen's layout
 * when it has one, then lets the screen build its view; [onViewDestroyed] when it goes.
 */
abstract class BaseActivity : AppCompatActivity() {

    abstract fun injectDependencies(pluginComponent: PluginComponent)

    /** The screen's layout; null for a screen without one of its own. */
    abstract fun layoutResId(): Int?

    abstract fun initView(savedInstanceState: Bundle?)

    open fun onViewDestroyed() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        injectDependencies(PluginComponentHolder.pluginComponent)
        layoutResId()?.let { setContentView(it) }
        initView(savedInstanceState)
    }

    override fun onDestroy() {
        onViewDestroyed()
        super.onDestroy()
    }
}
