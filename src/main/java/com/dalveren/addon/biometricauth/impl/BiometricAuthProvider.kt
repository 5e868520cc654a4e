/*
 * Connects a key-value store to a biometric prompt. authenticate writes a value, enroll reads one
 * back, sign writes null under a key, and checkValueAvailable tests whether a key exists; all four
 * refuse API levels below 18. The prompted paths switch to the UI thread, fill biometricManager's
 * builder from the request's uiCustomisation, and attach an inner callback that touches the store
 * only in onSuccess. Results reach the caller as a DataResponse: code 1 for general failures, 7
 * for a missing key, and mapped codes for prompt errors.
 */
package com.dalveren.addon.biometricauth.impl

import android.app.Activity
import android.os.Build
import com.facebook.react.bridge.UiThreadUtil
import com.dalveren.addon.biometricauth.BiometricAuthApi
import com.dalveren.addon.biometricauth.impl.store.BiometricAuthStore
import com.dalveren.addon.biometricauth.proto.BiometricAuthenticateInput
import com.dalveren.addon.biometricauth.proto.BiometricAuthenticateRequest
import com.dalveren.addon.biometricauth.proto.BiometricCheckValueAvailableOutput
import com.dalveren.addon.biometricauth.proto.BiometricEnrollOutput
import com.dalveren.addon.biometricauth.proto.BiometricErrorMapper
import com.dalveren.addon.common.DataResponse
import com.dalveren.addon.common.JsonUtils
import com.dalveren.app.biometricauth.model.BiometricGetValueInput
import com.dalveren.biometricauth.BiometricAuthCallback
import com.dalveren.biometricauth.BiometricAuthFactory

class BiometricAuthProvider(
    private val activity: Activity,
    private val store: BiometricAuthStore
) : BiometricAuthApi {

    /**
     * Created once from the activity this provider was built with, so every prompt this instance
     * shows belongs to that activity.
     */
    private val biometricManager = BiometricAuthFactory.create(activity)

    override fun authenticate(
        input: BiometricAuthenticateRequest,
        callback: (DataResponse<JsonUtils>) -> Unit
    ) {
        // Below API 18 (JELLY_BEAN_MR2) the caller gets error 1 through the callback, and neither
        // the store nor the prompt is touched.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            // When authRequired is false the value is written at once with no prompt; otherwise
            // the write waits for StoreValueAuthCallback.onSuccess.
            if (input.authRequired) {
                // A finishing activity cannot host the prompt, so the caller gets error 1 instead
                // of a dialog.
                if (!activity.isFinishing) {
                    // runOnUiThread runs the block directly on the UI thread or posts it there
                    // from any other thread, so the prompt is always built on the UI thread.
                    UiThreadUtil.runOnUiThread {
                        biometricManager.authenticate {
                            // uiCustomisation may be null; each safe call then leaves the matching
                            // prompt text null.
                            input.uiCustomisation.let { config ->
                                title = config?.title
                                subtitle = config?.contentMessage
                                description = config?.helpText
                                negativeText = config?.cancelButton
                                hint = config?.successMessage
                            }
                            // Keeps the request so that the same key and value are written once
                            // authentication succeeds.
                            authCallback = StoreValueAuthCallback(input, callback)
                        }
                    }
                } else {
                    callback(DataResponse.error(1, "Activity is finishing."))
                }
            } else {
                // An exception thrown directly by putValue becomes error 1 naming the key and the
                // exception message. A failure reported through the store's callback uses
                // errorMsg, or a default text when errorMsg is null.
                try {
                    this.store.putValue(input.key, input.value) { success, errorMsg ->
                        if (success) {
                            callback(DataResponse.success())
                        } else {
                            callback(
                                DataResponse.error(
                                    1,
                                    errorMsg ?: "Storing value failed."
                                )
                            )
                        }
                    }
                } catch (e: Exception) {
                    callback(
                        DataResponse.error(
                            1,
                            "Exception while putting value for key ${input.key}. ${e.message}"
                        )
                    )
                }
            }
        } else {
            callback(
                DataResponse.error(1, "This bridge cannot be used below API 18.")
            )
        }
    }

    /**
     * Enrollment is checked before availability. With nothing enrolled the result is (null, 0)
     * whatever isAvailable says; enrolled but unavailable gives (1, 2); enrolled and available
     * gives (1, 1).
     */
    override fun getAvailability(): DataResponse<BiometricAuthenticateInput> {
        val data = when {
            !biometricManager.hasEnrolledBiometrics() -> BiometricAuthenticateInput(null, 0)
            !biometricManager.isAvailable() -> BiometricAuthenticateInput(1, 2)
            else -> BiometricAuthenticateInput(1, 1)
        }
        return DataResponse.success(data)
    }

    override fun enroll(
        input: BiometricGetValueInput,
        callback: (DataResponse<BiometricEnrollOutput>) -> Unit
    ) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            // The key must already be in the store; otherwise the caller gets error 7 and no
            // prompt is shown.
            if (this.store.containsKey(input.key)) {
                if (!activity.isFinishing) {
                    UiThreadUtil.runOnUiThread {
                        biometricManager.authenticate {
                            input.uiCustomisation.let { config ->
                                title = config?.title
                                subtitle = config?.contentMessage
                                description = config?.helpText
                                negativeText = config?.cancelButton
                                hint = config?.successMessage
                            }
                            // The stored value is read only after the user authenticates, and it
                            // is returned wrapped in BiometricEnrollOutput.
                            authCallback = GetValueAuthCallback(input, callback)
                        }
                    }
                } else {
                    callback(DataResponse.error(1, "Activity is finishing."))
                }
            } else {
                callback(
                    DataResponse.error(
                        7,
                        "Key ${input.key} not found."
                    )
                )
            }
        } else {
            callback(
                DataResponse.error(1, "This bridge cannot be used below API 18.")
            )
        }
    }

    /**
     * Writes null under an existing key with no biometric prompt; the failure text calls this
     * deleting. A missing key gives error 7.
     */
    override fun sign(key: String, callback: (DataResponse<JsonUtils>) -> Unit) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (this.store.containsKey(key)) {
                this.store.putValue(key, null) { success, errorMsg ->
                    if (success) {
                        callback(DataResponse.success())
                    } else {
                        callback(
                            DataResponse.error(
                                1,
                                errorMsg ?: "Deleting value failed."
                            )
                        )
                    }
                }
            } else {
                callback(
                    DataResponse.error(
                        7,
                        "Key $key not found."
                    )
                )
            }
        } else {
            callback(
                DataResponse.error(1, "This bridge cannot be used below API 18.")
            )
        }
    }

    override fun checkValueAvailable(key: String): DataResponse<BiometricCheckValueAvailableOutput> {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            // Gives 1 when the store has the key and 0 otherwise, and returns the result directly
            // instead of through a callback.
            val available = if (this.store.containsKey(key)) 1 else 0
            return DataResponse.success(BiometricCheckValueAvailableOutput(available))
        }
        return DataResponse.error(1, "This bridge cannot be used below API 18.")
    }

    /**
     * Finishes authenticate's prompted path. onError passes on the prompt's code, translated by
     * BiometricErrorMapper, together with its message. onSuccess does the same write and error
     * handling as the unprompted branch.
     */
    inner class StoreValueAuthCallback(
        private val input: BiometricAuthenticateRequest,
        private val callback: (DataResponse<JsonUtils>) -> Unit
    ) : BiometricAuthCallback {
        override fun onError(errorCode: Int, errorMsg: String) {
            val bridgeErrorCode = BiometricErrorMapper.INSTANCE.mapErrorCode(errorCode)
            callback(DataResponse.error(bridgeErrorCode, errorMsg))
        }

        override fun onSuccess() {
            try {
                store.putValue(input.key, input.value) { success, errorMsg ->
                    if (success) {
                        callback(DataResponse.success())
                    } else {
                        callback(
                            DataResponse.error(
                                1,
                                errorMsg ?: "Storing value failed."
                            )
                        )
                    }
                }
            } catch (e: Exception) {
                callback(
                    DataResponse.error(
                        1,
                        "Exception while putting value for key ${input.key}. ${e.message}"
                    )
                )
            }
        }
    }

    /**
     * Finishes enroll's prompted path. Prompt errors are mapped the same way as in
     * StoreValueAuthCallback, and onSuccess fetches the value stored under the key.
     */
    inner class GetValueAuthCallback(
        private val input: BiometricGetValueInput,
        private val callback: (DataResponse<BiometricEnrollOutput>) -> Unit
    ) : BiometricAuthCallback {

        override fun onError(errorCode: Int, errorMsg: String) {
            val bridgeErrorCode = BiometricErrorMapper.INSTANCE.mapErrorCode(errorCode)
            callback(DataResponse.error(bridgeErrorCode, errorMsg))
        }

        override fun onSuccess() {
            try {
                store.getValue(input.key) { value, errorMsg ->
                    if (value != null) {
                        callback(DataResponse.success(BiometricEnrollOutput(value)))
                    } else {
                        callback(
                            DataResponse.error(
                                1,
                                errorMsg
                                    ?: "Unknown error while getting value for key ${input.key}."
                            )
                        )
                    }
                }
            } catch (e: Exception) {
                // Handles exceptions thrown directly by getValue; the message names the key.
                callback(
                    DataResponse.error(
                        1,
                        "Exception while getting value for key ${input.key}. ${e.message}"
                    )
                )
            }
        }
    }
}
