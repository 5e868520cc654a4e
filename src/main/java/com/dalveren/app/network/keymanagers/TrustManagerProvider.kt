/*
 * Builds the platform's default trust manager and key manager from their factories with the
 * default algorithms, and returns null instead of throwing when creation fails. Each call builds a
 * new factory, so callers keep the result in a field.
 */
package com.dalveren.app.network.keymanagers

import java.security.KeyStore
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.UnrecoverableKeyException
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509ExtendedTrustManager
import javax.net.ssl.X509KeyManager
import javax.net.ssl.X509TrustManager

internal object TrustManagerProvider {
    // the default trust manager, only when it is an X509ExtendedTrustManager
    fun getExtendedTrustManager(): X509ExtendedTrustManager? {
        // Null both when no default exists and when the default is only a plain X509TrustManager.
        return (getDefaultTrustManager() as? X509ExtendedTrustManager)
    }

    fun getDefaultTrustManager(): X509TrustManager? {
        return try {
            val tmFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
            // A null KeyStore makes the factory use the platform's default trust anchors.
            tmFactory.init(null as KeyStore?)
            val trustManagers = tmFactory.trustManagers
            // Only the first manager is used; first() on an empty array throws
            // NoSuchElementException, which the catch turns into null.
            return (trustManagers?.toList()?.first() as? X509TrustManager)
        } catch (e: Exception) {
            null
        }
    }

    fun getDefaultKeyManager(): X509KeyManager? {
        return try {
            val algorithm = KeyManagerFactory.getDefaultAlgorithm()
            return createKeyManager(algorithm, null, null)
        } catch (e: Exception) { null }
    }

    @Throws(KeyStoreException::class, NoSuchAlgorithmException::class, UnrecoverableKeyException::class)
    private fun createKeyManager(algorithm: String, store: KeyStore?, password: String?): X509KeyManager? {
        val factory = KeyManagerFactory.getInstance(algorithm)
        factory.init(store, password?.toCharArray())

        // Takes the first manager and casts it: a non-X509 manager gives null, and an empty array
        // throws to getDefaultKeyManager, which catches it.
        return (factory.keyManagers?.toList()?.first()) as? X509KeyManager
    }
}
