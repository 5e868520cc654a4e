package com.dalveren.app.ui.auth2.biometric

import androidx.biometric.BiometricPrompt
import java.security.SecureRandom
import javax.crypto.Cipher

/**
 * Enrolment: once the user authenticates, a new random secret is encrypted with the unlocked
 * cipher and kept for the user, so later prompts can check it by decrypting.
 */
class EncryptAuthenticationCallback(
    private val activity: BiometricPromptActivity,
    private val cipher: Cipher,
) : BiometricPrompt.AuthenticationCallback() {

    override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
        val unlocked = result.cryptoObject?.cipher ?: cipher
        val secret = ByteArray(SECRET_SIZE).also { SecureRandom().nextBytes(it) }
        try {
            val data = unlocked.doFinal(secret)
            BiometricKeyStoreHelper.setEncryptedData(
                activity.presenter.userId,
                BiometricKeyStoreHelper.EncryptedData(unlocked.iv, data),
            )
            activity.finishWithResult(BiometricPromptResult.Success)
        } catch (e: Exception) {
            activity.finishWithError(-10001)
        }
    }

    override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
        if (!BiometricPromptActivity.launchDeviceCredential(activity, errorCode)) {
            activity.finishWithError(activity.mapErrorCode(errorCode))
        }
    }

    companion object {
        const val SECRET_SIZE = 32
    }
}
