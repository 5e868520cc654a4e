package com.dalveren.addon.phonenumber.bridge.react

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.module.annotations.ReactModule
import com.dalveren.addon.common.DataResponse2
import com.dalveren.addon.common.JsonUtils
import com.dalveren.addon.phonenumber.PhoneNumberBridge
import com.dalveren.addon.phonenumber.impl.PhoneNumberCallback
import com.dalveren.addon.phonenumber.proto.PhoneNumberResponse
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver

/**
 * Validates and formats a phone number for JavaScript: `{"phone_number": "..."}` in, the formatted
 * number out, or an error when the number is not valid.
 */
@ReactModule(name = RNPhoneNumberModule.NAME)
class RNPhoneNumberModule(
    reactContext: ReactApplicationContext,
    private val provider: PhoneNumberBridge
) : ReactContextBaseJavaModule(reactContext) {

    companion object {
        const val NAME = "GAPhoneNumber"
    }

    override fun getName() = NAME

    @ReactMethod
    fun requestPhoneNumber(params: String?, promise: Promise) {
        val resolver = PromiseResolver<DataResponse2<Any>>(promise)
        val phoneNumber = try {
            JsonUtils.fromJson(params, PhoneNumberResponse::class.java)?.phoneNumber
        } catch (e: Exception) {
            null
        }
        if (phoneNumber.isNullOrEmpty()) {
            resolver.resolve(DataResponse2.paramError())
            return
        }
        provider.requestPhoneNumber(phoneNumber, object : PhoneNumberCallback {
            override fun onResult(phoneNumber: String?) {
                resolver.resolve(
                    if (phoneNumber == null) DataResponse2.error("Phone number is not valid")
                    else DataResponse2.success(PhoneNumberResponse(phoneNumber))
                )
            }
        })
    }
}
