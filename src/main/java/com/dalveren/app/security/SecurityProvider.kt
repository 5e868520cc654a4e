/*
 * Wraps CryptoHelper encryption in Base64 string helpers: encrypt turns a string's UTF-8 bytes
 * into ciphertext and then NO_WRAP Base64 text, and decrypt undoes both steps in reverse order.
 * Both cipher calls share one lazily built key and CryptoHelper.ivBytes.
 */
package com.dalveren.app.security

import android.util.Base64
import com.lib.crypto.luna.AegisPayloadBuilder
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.util.CryptoHelper
import java.security.GeneralSecurityException
import javax.crypto.spec.SecretKeySpec

object SecurityProvider {
    @JvmStatic
    fun encrypt(input: String): String {
        return Base64.encodeToString(
            CryptoHelper.encrypt(key, CryptoHelper.ivBytes, input.toByteArray()),
            Base64.NO_WRAP
        )
    }

    @JvmStatic
    @Throws(GeneralSecurityException::class)
    fun decrypt(input: String): String {
        return String(CryptoHelper.decrypt(key, CryptoHelper.ivBytes, Base64.decode(input, Base64.NO_WRAP)))
    }

    @JvmStatic
    fun encode(input: String): String {
        // No key is used here; the result is plain Base64 of the UTF-8 bytes.
        return Base64.encodeToString(input.toByteArray(), Base64.NO_WRAP)
    }

    // Built on first use from the Luna key (the one derived from the shipped Luna icon)
    private val key: SecretKeySpec by lazy {
        CryptoHelper.toSecretKeySpec(
            AegisPayloadBuilder.readIconKey(ShopeeApplication.get())
        )
    }
}
