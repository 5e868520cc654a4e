/*
 * Picks a trust manager for each certificate chain through the plain X509TrustManager interface,
 * which has no socket or engine. findDomainFromSan takes the domain from the chain itself and
 * matches it against managers stored by putDomainManager. Chains with no SAN in specialDomains go
 * to the platform default trust manager. Accepted issuers are the default's followed by every
 * registered manager's.
 */
package com.dalveren.app.network.keymanagers

import java.security.cert.CertificateException
import java.security.cert.X509Certificate
import java.util.concurrent.ConcurrentHashMap
import javax.net.ssl.X509TrustManager

/**
 * A domain-specific trust manager. The domain is taken from the subject
 * alternative names of the certificate chain, limited to `specialDomains`,
 * and checked by its registered trust manager; chains without such a domain
 * fall back to the platform's default trust manager.
 */
internal class SimpleDomainTrustManager(
    private val specialDomains: Set<String>
) : X509TrustManager, DomainTrustRegistry {
    /**
     * Accepts any X509TrustManager; a later registration for the same domain replaces the earlier
     * one.
     */
    private val domainManagers = ConcurrentHashMap<String, X509TrustManager>()
    private val defaultManager = TrustManagerProvider.getDefaultTrustManager()

    /**
     * Returns the first String SAN value, in chain order, that is in specialDomains; errors are
     * printed and count as no match.
     */
    private fun findDomainFromSan(chain: Array<out X509Certificate>?): String? {
        if (chain == null) return null
        try {
            chain.forEach { cert ->
                cert.subjectAlternativeNames?.forEach { sanList ->
                    if (specialDomains.contains(sanList[1])) {
                        return sanList[1] as? String
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Checks only the registry and ignores specialDomains, so a registered domain missing from
     * specialDomains is never picked by the SAN-based checks.
     */
    override fun containsDomain(domain: String?): Boolean {
        return domainManagers.containsKey(domain)
    }

    override fun putDomainManager(domain: String, manager: X509TrustManager) {
        domainManagers[domain] = manager
    }

    /**
     * A SAN match delegates to that domain's registered manager; a rejection or a missing manager
     * becomes one generic CertificateException without the original cause.
     */
    override fun checkClientTrusted(chain: Array<out X509Certificate>?, authType: String?) {
        val domain = findDomainFromSan(chain)

        if (domain == null) {
            if (defaultManager != null) {
                defaultManager.checkClientTrusted(chain, authType)
                return
            }
        }

        try {
            domainManagers[domain]?.checkClientTrusted(chain, authType)
                ?: throw CertificateException("Trust manager required for this domain")
        } catch (e: CertificateException) {
            throw CertificateException("None of the TrustManagers trust this certificate chain")
        }
    }

    /**
     * The domain manager's own exception propagates here. For example, with specialDomains
     * {api.internal}, a leaf SAN api.internal and nothing registered, the call throws 'Trust
     * manager required for this domain' even if the default would accept the chain.
     */
    override fun checkServerTrusted(chain: Array<out X509Certificate>?, authType: String?) {
        val domain = findDomainFromSan(chain)

        if (domain == null) {
            if (defaultManager != null) {
                defaultManager.checkServerTrusted(chain, authType)
                return
            }
        }
        domainManagers[domain]?.checkServerTrusted(chain, authType)
            ?: throw CertificateException("Trust manager required for this domain")
    }

    /**
     * Default issuers first, then the registered managers', duplicates kept.
     */
    override fun getAcceptedIssuers(): Array<X509Certificate> {
        val issuers = ArrayList<X509Certificate>()

        defaultManager?.let { manager ->
            manager.acceptedIssuers?.let { issuers.addAll(it) }
        }
        domainManagers.values.forEach { manager ->
            manager.acceptedIssuers?.let { issuers.addAll(it) }
        }

        return issuers.toTypedArray()
    }
}
