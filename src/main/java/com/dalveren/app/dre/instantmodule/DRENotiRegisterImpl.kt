/*
 * Stores the notification codes and task names that DRE JavaScript registers, each parsed with
 * Gson from JSON text into the inherited registeredNotiCodes or registeredTaskNames. The two calls
 * report back in different ways: registerNotiCodes resolves the raw promise with "" on success or
 * with the exception itself, while registerNotiTaskNames resolves a DataResponse success or error.
 */
package com.dalveren.app.dre.instantmodule

import com.dalveren.app.react.protocol.NotiCodes
import com.dalveren.app.react.protocol.NotiTaskNames
import com.dalveren.app.web.WebRegister
import com.dalveren.leego.annotation.InstantModuleComponent
import com.dalveren.leego.instantmodule.DRENotiRegister
import com.dalveren.leego.js.core.engine.binding.DREPromise
import com.dalveren.leego.js.core.instantmodule.InstantModuleContext
import com.dalveren.leego.js.core.instantmodule.PromiseResolver
import com.dalveren.react.sdk.bridge.protocol.DataResponse

@InstantModuleComponent("DRENotiRegister")
internal class DRENotiRegisterImpl(context: InstantModuleContext) : DRENotiRegister(context) {
    override
    fun registerNotiCodes(
        param: String?,
        promise: DREPromise?,
    ) {
        try {
            // A null param makes Gson return null, so reading notiCodes throws, the previous
            // registration is kept and the promise gets the exception.
            registeredNotiCodes = WebRegister.GSON.fromJson(
                param,
                NotiCodes::class.java,
            ).notiCodes
            promise?.resolve("")
        } catch (e: Exception) {
            promise?.resolve(e)
        }
    }

    override
    fun registerNotiTaskNames(
        param: String?,
        promise: DREPromise?,
    ) {
        val resolver = PromiseResolver<DataResponse<Any>?>(promise)
        try {
            registeredTaskNames = WebRegister.GSON.fromJson(
                param,
                NotiTaskNames::class.java,
            ).notiTaskNames
            resolver.resolve(DataResponse.success())
        } catch (ex: Exception) {
            ex.printStackTrace()
            resolver.resolve(DataResponse.error())
        }
    }
}
