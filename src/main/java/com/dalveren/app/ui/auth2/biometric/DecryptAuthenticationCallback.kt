package com.dalveren.app.ui.auth2.biometric

import androidx.biometric.BiometricPrompt
import javax.crypto.Cipher

/**
 * Verification: the user's stored secret decrypts only with the cipher the authentication
 * unlocked; a failed decryption (the key was invalidated, say) ends with -10002.
 */
class DecryptAuthenticationCallback(
    private val activity: BiometricPromptActivity,
    private val encryptedData: BiometricKeyStoreHelper.EncryptedData,
    private val cipher: Cipher,
) : BiometricPrompt.AuthenticationCallback() {

    override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
        val unlocked = result.cryptoObject?.cipher ?: cipher
        try {
            unlocked.doFinal(encryptedData.data)
            activity.finishWithResult(BiometricPromptResult.Success)
        } catch (e: Exception) {
            activity.finishWithError(-10002)
        }
    }

    override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
        if (!BiometricPromptActivity.launchDeviceCredential(activity, errorCode)) {
            activity.finishWithError(activity.mapErrorCode(errorCode))
        }
    }
}
