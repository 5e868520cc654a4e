/*
 * Exposes the digital signature service to React Native JavaScript under the module name
 * GADigitalSignature, with five promise-based methods that each wrap one DigitalSignatureService
 * call in a DataResponse2. Each method builds a PromiseResolver around its promise and only ever
 * calls resolve, so both success and failure reach JavaScript as resolved DataResponse2 values
 * rather than rejections. Every method except getDeviceFingerprint first asks provider.isSupported
 * and answers notSupportedError when it returns false. The three methods that take input parse the
 * args JSON string with JsonUtils into a request object. They answer genericError when that object
 * or a required field is null. getRisk alone does its service call on a background thread through
 * BGThreadUtil.
 */
package com.dalveren.addon.digitalsignature.bridge.react

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.module.annotations.ReactModule
import com.dalveren.addon.common.DataResponse2
import com.dalveren.addon.common.JsonUtils
import com.dalveren.addon.digitalsignature.DigitalSignatureService
import com.dalveren.addon.digitalsignature.impl.ErrorResponses
import com.dalveren.addon.digitalsignature.proto.GetFingerprintResponse
import com.dalveren.addon.digitalsignature.proto.GetRiskResponse
import com.dalveren.addon.digitalsignature.proto.GetSoftTokenRequest
import com.dalveren.addon.digitalsignature.proto.GetSoftTokenResponse
import com.dalveren.addon.digitalsignature.proto.InitSoftTokenRequest
import com.dalveren.addon.digitalsignature.proto.InitSoftTokenResponse
import com.dalveren.addon.digitalsignature.proto.PlantSeedRequest
import com.dalveren.addon.digitalsignature.proto.DigitalSignaturePlantSeedResponse
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver
import com.dalveren.react.sdk.util.BGThreadUtil

@ReactModule(name = RNDigitalSignatureModule.NAME)
internal class RNDigitalSignatureModule(
    context: ReactApplicationContext,
    private val provider: DigitalSignatureService
) : ReactContextBaseJavaModule(context) {

    companion object {
        const val NAME = "GADigitalSignature"
    }

    override fun getName() = NAME

    @ReactMethod
    fun getDeviceFingerprint(args: String?, promise: Promise) {
        // Failures are reported through resolve with an error DataResponse2 as well, never through
        // promise rejection.
        val resolver = PromiseResolver<DataResponse2<*>>(promise)
        try {
            // Unlike the other methods, no isSupported check comes before this provider call.
            resolver.resolve(
                DataResponse2.success(
                    GetFingerprintResponse(
                        provider.getPlantSeed(reactApplicationContext)
                    )
                )
            )
        } catch (e: Exception) {
            resolver.resolve(ErrorResponses.genericError<JsonUtils>())
        }
    }

    @ReactMethod
    fun getRisk(args: String?, promise: Promise) {
        val resolver = PromiseResolver<DataResponse2<*>>(promise)
        try {
            // The support check runs on the calling thread, before any background work is posted.
            if (!provider.isSupported(reactApplicationContext)) {
                resolver.resolve(ErrorResponses.notSupportedError<JsonUtils>())
            } else {
                // Risk data is collected on a background thread
                BGThreadUtil.post {
                    // This inner try is required because the posted block runs after getRisk has
                    // returned, so the outer catch cannot see exceptions thrown here.
                    try {
                        val response = GetRiskResponse(
                            provider.spsTypes
                        )
                        resolver.resolve(DataResponse2.success(response))
                    } catch (e: Exception) {
                        resolver.resolve(ErrorResponses.genericError<JsonUtils>())
                    }
                }
            }
        } catch (e: Exception) {
            // Only reached for exceptions from isSupported or from posting the task, not from the
            // background block.
            resolver.resolve(ErrorResponses.genericError<JsonUtils>())
        }
    }

    @ReactMethod
    fun getSoftToken(args: String?, promise: Promise) {
        val resolver = PromiseResolver<DataResponse2<*>>(promise)
        try {
            if (!provider.isSupported(reactApplicationContext)) {
                resolver.resolve(ErrorResponses.notSupportedError<JsonUtils>())
            } else {
                // The result is nullable; any exception thrown while parsing lands in the catch
                // below and becomes genericError.
                val request = JsonUtils.fromJson(args, GetSoftTokenRequest::class.java)
                // The safe call folds a null request and a null uid into the same genericError
                // branch.
                if (request?.uid != null) {
                    resolver.resolve(
                        DataResponse2.success(
                            GetSoftTokenResponse(
                                provider.signPayload(request.uid)
                            )
                        )
                    )
                } else {
                    resolver.resolve(ErrorResponses.genericError<JsonUtils>())
                }
            }
        } catch (e: Exception) {
            resolver.resolve(ErrorResponses.genericError<JsonUtils>())
        }
    }

    @ReactMethod
    fun initSoftToken(args: String?, promise: Promise) {
        val resolver = PromiseResolver<DataResponse2<*>>(promise)
        try {
            if (!provider.isSupported(reactApplicationContext)) {
                resolver.resolve(ErrorResponses.notSupportedError<JsonUtils>())
            } else {
                val request =
                    JsonUtils.fromJson(args, InitSoftTokenRequest::class.java)
                if (request?.sessionId != null) {
                    val encryptedPayload =
                        provider.encryptPayload(request.sessionId)
                    // A null payload and an empty one are treated alike, so success is only ever
                    // sent with a non-empty payload.
                    if (encryptedPayload == null || encryptedPayload.isEmpty()) {
                        resolver.resolve(ErrorResponses.genericError<JsonUtils>())
                    } else {
                        resolver.resolve(
                            DataResponse2.success(
                                InitSoftTokenResponse(
                                    true,
                                    encryptedPayload
                                )
                            )
                        )
                    }
                } else {
                    resolver.resolve(ErrorResponses.genericError<JsonUtils>())
                }
            }
        } catch (e: Exception) {
            resolver.resolve(ErrorResponses.genericError<JsonUtils>())
        }
    }

    @ReactMethod
    fun plantSeed(args: String?, promise: Promise) {
        val resolver = PromiseResolver<DataResponse2<*>>(promise)
        try {
            if (!provider.isSupported(reactApplicationContext)) {
                resolver.resolve(ErrorResponses.notSupportedError<JsonUtils>())
            } else {
                val request =
                    JsonUtils.fromJson(args, PlantSeedRequest::class.java)
                // All three fields must be non-null. They are checked as sessionId, uid, seed but
                // passed to verifySignature as uid, sessionId, seed, so keep that order if the
                // call changes.
                if (request?.sessionId != null && request.uid != null && request.seed != null) {
                    resolver.resolve(
                        DataResponse2.success(
                            DigitalSignaturePlantSeedResponse(
                                provider.verifySignature(request.uid, request.sessionId, request.seed)
                            )
                        )
                    )
                } else {
                    // A null request or any missing field gets the same genericError an exception
                    // would.
                    resolver.resolve(ErrorResponses.genericError<JsonUtils>())
                }
            }
        } catch (e: Exception) {
            resolver.resolve(ErrorResponses.genericError<JsonUtils>())
        }
    }
}
