package com.dalveren.pluginaccount.di.plugin

import com.dalveren.pluginaccount.network.http.api.HttpApiService
import kotlinx.coroutines.CoroutineDispatcher

/** What the account plug-in's screens take from the plug-in graph. */
interface PluginComponent {

    /** The dispatcher the interactors run their requests on. */
    fun coroutineDispatcher(): CoroutineDispatcher

    /** The plug-in's REST API on the site. */
    fun httpApiService(): HttpApiService
}
