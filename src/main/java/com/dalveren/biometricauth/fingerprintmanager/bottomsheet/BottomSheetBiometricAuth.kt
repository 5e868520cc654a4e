/*
 * Shows a fingerprint prompt in a bottom-sheet dialog and reports the outcome to the request's
 * callback. authenticateWith checks for sensor hardware and enrolled fingerprints. It then builds
 * the dialog, starts a FingerprintAuthenticator whose results drive that dialog, and shows it
 * last. Success and most errors stay visible for one second before the dialog hides and the
 * callback fires, and cancellations close it at once. Help and failed reads only change the hint.
 * The dialog's negative button and its dismissal both cancel the same authenticator.
 */
package com.dalveren.biometricauth.fingerprintmanager.bottomsheet

import android.app.Activity
import android.os.Handler
import android.os.Looper
import androidx.core.hardware.fingerprint.FingerprintManagerCompat
import com.dalveren.biometricauth.BiometricAuthRequest
import com.dalveren.biometricauth.BiometricAuthenticator
import com.dalveren.biometricauth.BiometricResult
import com.dalveren.biometricauth.BiometricStrings
import com.dalveren.biometricauth.fingerprintmanager.FingerprintAuthenticator

/**
 * FingerPrint Authenticator with Bottom Sheet UI
 *
 * @property activity Activity Context
 */
class BottomSheetBiometricAuth(private val activity: Activity) : BiometricAuthenticator {

    private val fingerprintManager = FingerprintManagerCompat.from(activity.applicationContext)

    // True when at least one fingerprint is enrolled
    override fun isAvailable(): Boolean {
        return fingerprintManager.hasEnrolledFingerprints()
    }

    override fun authenticateWith(authRequest: BiometricAuthRequest) {
        // Main-looper handler, passed to authenticate and used for the delayed hide-and-report
        // steps, so those steps run on the UI thread.
        val handler = Handler(Looper.getMainLooper())
        // Hardware is checked before enrollment. With no sensor the caller gets code 12, and with
        // a sensor but nothing enrolled it gets code 11; in both cases no dialog is created.
        if (!hasEnrolledBiometrics()) {
            authRequest.authCallback.onError(
                12,
                "The device does not have a biometric sensor."
            )
            return
        }
        if (!isAvailable()) {
            authRequest.authCallback.onError(
                11,
                "No biometrics enrolled in the device."
            )
            return
        }
        // A new authenticator per request, created first because the dialog's button and dismiss
        // handlers below close over it.
        val authenticator = FingerprintAuthenticator(activity)
        // Built before authentication starts because the result lambda captures it; request fields
        // that are null are simply not set on the builder.
        val dialog = BiometricAuthBottomSheetDialog.Builder(activity) {
            authRequest.title?.let { setTitle(it) }
            authRequest.subtitle?.let { setSubtitle(it) }
            authRequest.description?.let { setDescription(it) }
            authRequest.negativeText?.let { setNegativeText(it) }
            authRequest.hint?.let { setHint(it) }
            negativeButtonCallback {
                authenticator.cancel(fallbackPressed = true)
            }
            onDismiss { authenticator.cancel(fallbackPressed = false) }
        }.build()
        authenticator.authenticate(handler) { biometricResult ->
            when (biometricResult) {
                is BiometricResult.Succeeded -> {
                    // success
                    dialog.showSuccess()
                    // The one-second delay keeps the success state visible before the dialog
                    // closes and onSuccess runs. If the activity is destroyed or finishing by
                    // then, neither step happens and the caller gets no callback.
                    handler.postDelayed({
                        if (!this@BottomSheetBiometricAuth.activity.isDestroyed &&
                            !this@BottomSheetBiometricAuth.activity.isFinishing
                        ) {
                            dialog.hideDialog()
                            authRequest.authCallback.onSuccess()
                        }
                    }, 1000L)
                }

                is BiometricResult.BiometricError -> {
                    // biometric error
                    when (biometricResult) {
                        is BiometricResult.BiometricError.FallbackPressed,
                        is BiometricResult.BiometricError.Cancelled,
                        is BiometricResult.BiometricError.UserCancelled -> {
                            // user negative callback or system
                            if (!this@BottomSheetBiometricAuth.activity.isDestroyed && !this@BottomSheetBiometricAuth.activity.isFinishing) {
                                // Cancellations close the dialog with no delay and pass the
                                // result's own code and message through. When the activity is
                                // gone, the callback is skipped.
                                dialog.hideDialog()
                                authRequest.authCallback.onError(
                                    biometricResult.code,
                                    biometricResult.message
                                )
                            }
                        }
                        else -> {
                            // show error
                            dialog.showError(
                                when (biometricResult) {
                                    // Lockouts show the lockout text and missing or unavailable
                                    // hardware shows the hardware text. Every other error, listed
                                    // or not, falls back to the not-recognised text.
                                    BiometricResult.BiometricError.LockedOut,
                                    BiometricResult.BiometricError.PermanentLockout,
                                    -> {
                                        this@BottomSheetBiometricAuth.activity.getString(
                                            BiometricStrings.fingerprint_lockout_msg
                                        )
                                    }

                                    BiometricResult.BiometricError.HardwareUnavailable,
                                    BiometricResult.BiometricError.NoSensor,
                                    -> {
                                        this@BottomSheetBiometricAuth.activity.getString(
                                            BiometricStrings.fingerprint_hardware_error_msg
                                        )
                                    }
                                    BiometricResult.BiometricError.UnknownError,
                                    BiometricResult.BiometricError.SensorProcessingError,
                                    BiometricResult.BiometricError.Timeout,
                                    BiometricResult.BiometricError.StorageFull,
                                    BiometricResult.BiometricError.NoBiometricsEnrolled,
                                    -> {
                                        this@BottomSheetBiometricAuth.activity.getString(
                                            BiometricStrings.fingerprint_not_recognised_msg
                                        )
                                    }
                                    else -> {
                                        this@BottomSheetBiometricAuth.activity.getString(
                                            BiometricStrings.fingerprint_not_recognised_msg
                                        )
                                    }
                                }
                            )
                            // Same one-second pattern as success: the error text stays visible,
                            // then the dialog hides and onError gets the original code and
                            // message, unless the activity is destroyed or finishing.
                            handler.postDelayed({
                                if (!this@BottomSheetBiometricAuth.activity.isDestroyed && !this@BottomSheetBiometricAuth.activity.isFinishing) {
                                    dialog.hideDialog()
                                    authRequest.authCallback.onError(
                                        biometricResult.code,
                                        biometricResult.message
                                    )
                                }
                            }, 1000L)
                        }
                    }
                }
                is BiometricResult.AuthenticationHelp -> {
                    dialog.showHint(
                        when (biometricResult) {
                            // Dirty, noisy or partial images ask for a retry, an incomplete image
                            // says too fast, an unreadable one says too slow, and any other help
                            // shows not recognised.
                            BiometricResult.AuthenticationHelp.DirtyImage,
                            BiometricResult.AuthenticationHelp.NoisyImage,
                            BiometricResult.AuthenticationHelp.PartialImage,
                            -> {
                                this@BottomSheetBiometricAuth.activity.getString(BiometricStrings.fingerprint_retry_msg)
                            }
                            BiometricResult.AuthenticationHelp.IncompleteImage -> {
                                this@BottomSheetBiometricAuth.activity.getString(BiometricStrings.fingerprint_too_fast_msg)
                            }
                            BiometricResult.AuthenticationHelp.UnreadableImage -> {
                                this@BottomSheetBiometricAuth.activity.getString(BiometricStrings.fingerprint_too_slow_msg)
                            }
                            else -> {
                                this@BottomSheetBiometricAuth.activity.getString(BiometricStrings.fingerprint_not_recognised_msg)
                            }
                        }
                    )
                }
                is BiometricResult.Failed -> {
                    // A rejected finger only changes the hint; the dialog stays open and no
                    // callback fires.
                    dialog.showHint(this@BottomSheetBiometricAuth.activity.getString(BiometricStrings.fingerprint_not_recognised_msg))
                }
            }
        }
        dialog.showDialog()
    }

    // True when fingerprint hardware is present
    override fun hasEnrolledBiometrics(): Boolean {
        return fingerprintManager.isHardwareDetected
    }
}
