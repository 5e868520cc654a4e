package com.dalveren.app.react.modules.app.notification

import com.dalveren.app.react.protocol.NotiCodes
import com.dalveren.app.react.protocol.NotiTaskNames
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.module.annotations.ReactModule
import com.google.gson.Gson

/**
 * Keeps the notification codes and task names a React page registers ("GANotiRegister"), as the
 * DRE pages' DRENotiRegister does: each call replaces the earlier list. A text that is no such
 * JSON leaves the earlier list and rejects the promise.
 */
@ReactModule(name = NotiRegisterModule.NAME)
class NotiRegisterModule(context: ReactApplicationContext) : ReactContextBaseJavaModule(context) {

    @ReactMethod
    fun registerNotiCodes(param: String?, promise: Promise) {
        try {
            registeredNotiCodes = GSON.fromJson(param, NotiCodes::class.java)!!.notiCodes
            promise.resolve(null)
        } catch (e: Exception) {
            promise.reject(e)
        }
    }

    @ReactMethod
    fun registerNotiTaskNames(param: String?, promise: Promise) {
        try {
            registeredTaskNames = GSON.fromJson(param, NotiTaskNames::class.java)!!.notiTaskNames
            promise.resolve(null)
        } catch (e: Exception) {
            promise.reject(e)
        }
    }

    override fun getName(): String = NAME

    companion object {
        const val NAME = "GANotiRegister"

        private val GSON = Gson()

        @JvmStatic
        @Volatile
        var registeredNotiCodes: List<Int>? = null

        @JvmStatic
        @Volatile
        var registeredTaskNames: List<String>? = null
    }
}
