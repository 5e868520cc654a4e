/*
 * Does nothing: initialize and configureClient have empty bodies, and configureReactBuilder
 * returns the builder unchanged.
 */
package com.dalveren.app.flipper

import android.content.Context
import com.facebook.react.ReactInstanceManagerBuilder
import com.dalveren.network.NetworkClient

object FlipperPlugin {
    fun initialize(applicationContext: Context) {}
    
    fun configureReactBuilder(builder: ReactInstanceManagerBuilder) = builder
    
    fun configureClient(client: NetworkClient) {}
}
