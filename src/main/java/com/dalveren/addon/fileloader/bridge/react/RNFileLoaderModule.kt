/*
 * Exposes the FileLoader to JavaScript as the native module GAFileLoader. loadTextAsset hands the
 * asset name to the loader, with null as the second argument, and settles the JavaScript promise
 * through a callback.
 */
package com.dalveren.addon.fileloader.bridge.react

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.module.annotations.ReactModule
import com.google.gson.JsonObject
import com.dalveren.addon.fileloader.FileLoader
import com.dalveren.addon.fileloader.proto.FileLoaderCallback

@ReactModule(name = RNFileLoaderModule.NAME)
class RNFileLoaderModule(context: ReactApplicationContext, private val provider: FileLoader) :
    ReactContextBaseJavaModule(context) {

    companion object {
        const val NAME = "GAFileLoader"
    }

    @ReactMethod
    fun loadTextAsset(fileName: String, promise: Promise) {
        provider.loadFile(fileName, null, JsonResolveCallback(promise))
    }

    /**
     * Resolves with the JsonObject's JSON text, so JavaScript receives a string to parse rather
     * than a structured map.
     */
    class JsonResolveCallback(private val promise: Promise): FileLoaderCallback {
        override fun onResult(jsonObject: JsonObject) {
            promise.resolve(jsonObject.toString())
        }
    }

    override fun getName(): String = NAME
}
