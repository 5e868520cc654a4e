/*
 * Wraps FingerprintManagerCompat so that one fingerprint scan reports its outcome as
 * BiometricResult values through a single onResult callback. authenticate starts the scan with
 * callbacks delivered on the given Handler, and each platform error or help code is translated
 * into a BiometricResult object. cancel stops the scan through the shared CancellationSignal and
 * records whether the fallback button caused it. The error callback reads that flag to turn a
 * cancellation into FallbackPressed. For that to work, cancel must set the flag before the signal
 * fires.
 */
package com.dalveren.biometricauth.fingerprintmanager

import android.app.Activity
import android.hardware.fingerprint.FingerprintManager
import android.os.Handler
import androidx.core.hardware.fingerprint.FingerprintManagerCompat
import androidx.core.os.CancellationSignal
import com.dalveren.biometricauth.BiometricResult

class FingerprintAuthenticator(activity: Activity) {

    private val fingerprintManager: FingerprintManagerCompat = FingerprintManagerCompat.from(activity.applicationContext)
    /**
     * Created once per instance and shared by every authenticate call; once canceled it stays
     * canceled, so cancel takes effect at most once per instance.
     */
    private val cancellationSignal: CancellationSignal = CancellationSignal()

    /**
     * Written only in cancel, just before the signal is canceled, so the error callback that
     * follows sees why the scan was stopped.
     */
    private var cancelRequested: Boolean = false
    private val isCancelRequested: Boolean get() = cancelRequested

    fun authenticate(
        handler: Handler, onResult: (result: BiometricResult) -> Unit
    ) {
        // Zero flags and a null crypto object request plain fingerprint matching, with no key
        // bound to the result.
        val flags = 0
        fingerprintManager.authenticate(
            null, flags, cancellationSignal, object : FingerprintManagerCompat.AuthenticationCallback() {

            // Maps each known platform error code to the matching BiometricError object. The two
            // cancellation codes are resolved against the cancel flag.
            override fun onAuthenticationError(errorCode: Int, errString: CharSequence?) {
                val result = when (errorCode) {
                    FingerprintManager.FINGERPRINT_ERROR_HW_UNAVAILABLE -> {
                        BiometricResult.BiometricError.HardwareUnavailable
                    }
                    FingerprintManager.FINGERPRINT_ERROR_UNABLE_TO_PROCESS -> {
                        BiometricResult.BiometricError.SensorProcessingError
                    }
                    FingerprintManager.FINGERPRINT_ERROR_LOCKOUT_PERMANENT -> {
                        BiometricResult.BiometricError.PermanentLockout
                    }
                    FingerprintManager.FINGERPRINT_ERROR_LOCKOUT -> {
                        BiometricResult.BiometricError.LockedOut
                    }
                    FingerprintManager.FINGERPRINT_ERROR_NO_SPACE -> {
                        BiometricResult.BiometricError.StorageFull
                    }
                    FingerprintManager.FINGERPRINT_ERROR_TIMEOUT -> {
                        BiometricResult.BiometricError.Timeout
                    }
                    FingerprintManager.FINGERPRINT_ERROR_CANCELED ->
                        // A cancel requested through cancel(true) means the fallback button was pressed.
                        {
                            // For example, cancel(true) leads to FINGERPRINT_ERROR_CANCELED, the
                            // flag reads true, and FallbackPressed is reported; cancel(false)
                            // gives Cancelled instead.
                            if (isCancelRequested) {
                                BiometricResult.BiometricError.FallbackPressed
                            } else {
                                BiometricResult.BiometricError.Cancelled
                            }
                        }
                    // Applies the same flag check to a user cancellation, so a fallback press is
                    // reported the same way whichever cancel code the platform sends.
                    FingerprintManager.FINGERPRINT_ERROR_USER_CANCELED -> {
                        if (isCancelRequested) {
                            BiometricResult.BiometricError.FallbackPressed
                        } else {
                            BiometricResult.BiometricError.UserCancelled
                        }
                    }
                    FingerprintManager.FINGERPRINT_ERROR_NO_FINGERPRINTS -> {
                        BiometricResult.BiometricError.NoBiometricsEnrolled
                    }
                    FingerprintManager.FINGERPRINT_ERROR_HW_NOT_PRESENT -> {
                        BiometricResult.BiometricError.NoSensor
                    }
                    else -> {
                        // Any code without a branch here, such as a vendor-specific error, is
                        // reported as UnknownError with code -1.
                        BiometricResult.BiometricError.UnknownError
                    }
                }
                onResult(result)
            }

            // A finger that doesn't match is reported as Failed while scanning goes on, so
            // onResult may run several times for one authenticate call.
            override fun onAuthenticationFailed() {
                onResult(BiometricResult.Failed)
            }

            override fun onAuthenticationHelp(helpCode: Int, helpString: CharSequence?) {
                // Help codes arrive while the scan is still running and are translated by mapError
                // into AuthenticationHelp hints.
                onResult(mapError(helpCode))
            }

            override fun onAuthenticationSucceeded(result: FingerprintManagerCompat.AuthenticationResult?) {
                onResult(BiometricResult.Succeeded)
            }
        }, handler)
    }

    fun cancel(fallbackPressed: Boolean) {
        // The guard makes repeat calls no-ops. After cancel(false), a later cancel(true) leaves
        // the flag false, and the error is reported as Cancelled rather than FallbackPressed.
        if (!cancellationSignal.isCanceled) {
            cancelRequested = fallbackPressed
            cancellationSignal.cancel()
        }
    }

    companion object {

        /**
         * Translates platform image-acquisition codes into AuthenticationHelp hints. A good
         * acquisition and any unlisted code both yield UnknownHelp.
         */
        fun mapError(helpCode: Int): BiometricResult.AuthenticationHelp {
            when (helpCode) {
                FingerprintManager.FINGERPRINT_ACQUIRED_IMAGER_DIRTY -> {
                    return BiometricResult.AuthenticationHelp.DirtyImage
                }
                FingerprintManager.FINGERPRINT_ACQUIRED_GOOD -> {
                    return BiometricResult.AuthenticationHelp.UnknownHelp
                }
                FingerprintManager.FINGERPRINT_ACQUIRED_INSUFFICIENT -> {
                    return BiometricResult.AuthenticationHelp.NoisyImage
                }
                FingerprintManager.FINGERPRINT_ACQUIRED_PARTIAL -> {
                    return BiometricResult.AuthenticationHelp.PartialImage
                }
                FingerprintManager.FINGERPRINT_ACQUIRED_TOO_FAST -> {
                    return BiometricResult.AuthenticationHelp.IncompleteImage
                }
                FingerprintManager.FINGERPRINT_ACQUIRED_TOO_SLOW -> {
                    return BiometricResult.AuthenticationHelp.UnreadableImage
                }
                else -> {
                    return BiometricResult.AuthenticationHelp.UnknownHelp
                }
            }
        }
    }
}
