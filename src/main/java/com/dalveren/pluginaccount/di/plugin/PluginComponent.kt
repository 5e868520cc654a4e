package com.dalveren.pluginaccount.di.plugin

import com.dalveren.addon.application.ApplicationHelper
import com.dalveren.navigator.Navigator
import com.dalveren.pluginaccount.network.http.api.HttpApiService
import kotlinx.coroutines.CoroutineDispatcher

/** What the account plug-in's screens take from the plug-in graph. */
interface PluginComponent {

    /** The dispatcher the interactors run their requests on. */
    fun coroutineDispatcher(): CoroutineDispatcher

    /** The plug-in's REST API on the site. */
    fun httpApiService(): HttpApiService

    /** The app's page navigator. */
    fun navigator(): Navigator

    /** The app's application facts (app info, Play services, advertising id). */
    fun applicationHelper(): ApplicationHelper
}
