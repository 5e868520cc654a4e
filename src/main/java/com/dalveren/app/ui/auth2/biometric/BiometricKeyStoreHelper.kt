package com.dalveren.app.ui.auth2.biometric

import android.content.Context
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Base64
import com.ixtefen.android.appkit.tools.ToolsConfig
import java.security.KeyStore
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey

/**
 * The biometric-bound AES key in the Android Keystore and the data encrypted with it, kept per
 * user as Base64 iv and ciphertext.
 */
object BiometricKeyStoreHelper {
    private const val KEYSTORE = "AndroidKeyStore"
    private const val TRANSFORMATION = "AES/GCM/NoPadding"
    private const val PREFS = "biometric_encrypted_data"

    class EncryptedData(val iv: ByteArray, val data: ByteArray)

    fun getCipher(): Cipher = Cipher.getInstance(TRANSFORMATION)

    /**
     * The key under [alias]; it is made when missing, or made anew when [recreate] is set. Using
     * it needs a biometric authentication each time.
     */
    fun getSecretKey(alias: String, recreate: Boolean): SecretKey {
        val keyStore = KeyStore.getInstance(KEYSTORE).apply { load(null) }
        if (recreate) keyStore.deleteEntry(alias)
        (keyStore.getKey(alias, null) as? SecretKey)?.let { return it }
        val generator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, KEYSTORE)
        generator.init(
            KeyGenParameterSpec.Builder(alias, KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT)
                .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                .setUserAuthenticationRequired(true)
                .build()
        )
        return generator.generateKey()
    }

    fun getEncryptedData(userId: Long): EncryptedData? {
        val prefs = prefs()
        val iv = prefs.getString("$userId.iv", null) ?: return null
        val data = prefs.getString("$userId.data", null) ?: return null
        return EncryptedData(Base64.decode(iv, Base64.NO_WRAP), Base64.decode(data, Base64.NO_WRAP))
    }

    fun setEncryptedData(userId: Long, encrypted: EncryptedData) {
        prefs().edit()
            .putString("$userId.iv", Base64.encodeToString(encrypted.iv, Base64.NO_WRAP))
            .putString("$userId.data", Base64.encodeToString(encrypted.data, Base64.NO_WRAP))
            .apply()
    }

    private fun prefs() = ToolsConfig.application.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
}
