/*
 * Exposes a React Native module that stores string values in MMKV, with the key transformed by
 * SecurityProvider.encode and the value by SecurityProvider.encrypt. Each bridge method parses its
 * JSON argument with the shared Gson into a small request class, encodes the key, works on the
 * shared mmkv store, and resolves the promise through PromiseResolver. Because set encrypts and
 * get decrypts, get expects entries that set wrote. Get, set and remove all encode the key the
 * same way, so an entry can only be found under its encoded key.
 */
package com.dalveren.app.react.modules.app.encryptedasyncstorage

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.module.annotations.ReactModule
import com.dalveren.app.security.SecurityProvider
import com.dalveren.app.web.WebRegister
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver
import com.dalveren.react.sdk.bridge.protocol.DataResponse
import com.tencent.mmkv.MMKV
import java.security.GeneralSecurityException

@ReactModule(name = EncryptedAsyncStorageModule.NAME)
class EncryptedAsyncStorageModule(
    reactContext: ReactApplicationContext
) : ReactContextBaseJavaModule(reactContext) {

    companion object {
        const val NAME = "GAEncryptedAsyncStorage"
    }

    override fun getName(): String {
        return NAME
    }

    /**
     * All three methods share this one store, chosen by its fixed ID. MMKV must be initialized
     * before this module is constructed.
     */
    private val mmkv: MMKV = MMKV.mmkvWithID("rn_encrypted_async_storage")


    @ReactMethod
    @Throws(GeneralSecurityException::class)
    fun get(params: String, promise: Promise?) {
        val data: GetData = WebRegister.GSON.fromJson(params, GetData::class.java)
        // If the JSON has no key field, the !! throws a NullPointerException before the store is
        // touched.
        val encodedKey = SecurityProvider.encode(data.key!!)
        val encdData = mmkv.decodeString(encodedKey)
        // A missing entry resolves with an empty string, so callers cannot tell it apart from a
        // stored empty value.
        val plainData = if (encdData != null) {
            SecurityProvider.decrypt(encdData)
        } else {
            ""
        }
        PromiseResolver<GetDataResponse>(promise).resolve(GetDataResponse.ofData(plainData))
    }

    @ReactMethod
    fun remove(params: String, promise: Promise?) {
        val data: RemoveData = WebRegister.GSON.fromJson(params, RemoveData::class.java)

        val encodedKey = SecurityProvider.encode(data.key!!)
        mmkv.removeValueForKey(encodedKey)

        PromiseResolver<DataResponse<*>>(promise).resolve(DataResponse.success<Any>())
    }

    @ReactMethod
    fun set(params: String, promise: Promise?) {
        val data: SetData = WebRegister.GSON.fromJson(params, SetData::class.java)
        val encodedKey = SecurityProvider.encode(data.key!!)
        val encryptedData = SecurityProvider.encrypt(data.value!!)
        mmkv.encode(encodedKey, encryptedData)

        PromiseResolver<DataResponse<*>>(promise).resolve(DataResponse.success<Any>())
    }
}
