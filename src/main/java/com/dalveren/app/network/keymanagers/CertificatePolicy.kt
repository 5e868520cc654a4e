package com.dalveren.app.network.keymanagers

import java.security.cert.CertificateException
import java.util.concurrent.ConcurrentHashMap
import javax.net.ssl.X509KeyManager
import javax.net.ssl.X509TrustManager

/**
 * The client certificates and server trust the feature plugins register per host. A host that a
 * plugin gave a key manager requires a client certificate; whether one is held and still valid is
 * checked once per host and kept until refresh() (called when the feature toggles change).
 */
class CertificatePolicy private constructor() {
    private val specialDomains: MutableSet<String> = ConcurrentHashMap.newKeySet()
    private val keyManager = DomainKeyManager()
    private val trustManager: DomainTrustRegistry =
        if (TrustManagerProvider.getExtendedTrustManager() != null) ExtendedDomainTrustManager(specialDomains)
        else SimpleDomainTrustManager(specialDomains)
    private val keyManagers = ConcurrentHashMap<String, X509KeyManager>()
    private val validity = ConcurrentHashMap<String, Boolean>()

    fun addTrustManager(domain: String, manager: X509TrustManager) {
        specialDomains.add(domain)
        trustManager.putDomainManager(domain, manager)
    }

    fun addKeyManager(domain: String, manager: X509KeyManager) {
        keyManagers[domain] = manager
        keyManager.putKeyManager(domain, manager)
        validity.remove(domain)
    }

    fun isCertificateRequired(host: String): Boolean = keyManager.containsDomain(host)

    fun hasCertificate(host: String): Boolean = clientAlias(host) != null

    /** True when the host's client certificate is within its validity dates. */
    fun isCertificateValid(host: String): Boolean = validity.getOrPut(host) {
        val alias = clientAlias(host) ?: return@getOrPut false
        val chain = keyManagers[host]?.getCertificateChain(alias)
        if (chain.isNullOrEmpty()) return@getOrPut false
        try {
            chain[0].checkValidity()
            true
        } catch (e: CertificateException) {
            false
        }
    }

    /** Forgets the checked validity, so each host's certificate is checked again on next use. */
    fun refresh() {
        validity.clear()
    }

    private fun clientAlias(host: String): String? {
        val manager = keyManagers[host] ?: return null
        return KEY_TYPES.firstNotNullOfOrNull { manager.getClientAliases(it, null)?.firstOrNull() }
    }

    companion object {
        private val KEY_TYPES = arrayOf("RSA", "EC")
        private val INSTANCE by lazy { CertificatePolicy() }

        @JvmStatic
        fun getInstance(): CertificatePolicy = INSTANCE
    }
}
