/*
 * Sends certificate trust checks either to a per-domain X509ExtendedTrustManager registered
 * through putDomainManager or to the platform default extended trust manager. The socket and
 * SSLEngine overloads take the host from the connection (inetAddress.hostName or peerHost). They
 * use a registered manager only when containsDomain finds that host. The two-argument overloads
 * have no connection, so findDomainFromSan scans the chain's subject alternative names for a value
 * listed in specialDomains and uses it as the lookup key. getAcceptedIssuers joins the default's
 * issuers with every registered manager's.
 */
package com.dalveren.app.network.keymanagers

import java.net.Socket
import java.security.cert.CertificateException
import java.security.cert.X509Certificate
import java.util.concurrent.ConcurrentHashMap
import javax.net.ssl.SSLEngine
import javax.net.ssl.X509ExtendedTrustManager
import javax.net.ssl.X509TrustManager

/**
 * A domain-specific trust manager. Registered domains are checked by their own
 * trust manager from `domainManagers`; every other host falls back to the
 * platform's default trust manager.
 *
 * Without a peer host, the domain is taken from the subject alternative names
 * of the certificate chain, limited to `specialDomains`.
 */
internal class ExtendedDomainTrustManager(
    private val specialDomains: Set<String>
) : X509ExtendedTrustManager(), DomainTrustRegistry {
    /**
     * Holds only X509ExtendedTrustManager instances, because putDomainManager drops anything else.
     */
    private val domainManagers = ConcurrentHashMap<String, X509ExtendedTrustManager>()
    /**
     * Null when the platform default is missing or is not an X509ExtendedTrustManager; lookups
     * then go to the registered map even for unknown hosts.
     */
    private val defaultManager = TrustManagerProvider.getExtendedTrustManager()

    /**
     * Walks certificates in chain order and each certificate's SANs in order, and returns the
     * first SAN value found in specialDomains. Each SAN entry is a list with the type at index 0
     * and the value at index 1, and only String values are returned. For example, with SANs
     * [a.example, b.example] and specialDomains {b.example}, the result is b.example. Parse errors
     * are printed and count as no match.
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
     * A null host never matches, so connections without a host go to the default manager when one
     * exists.
     */
    override fun containsDomain(domain: String?): Boolean {
        return domain != null && domainManagers.containsKey(domain)
    }
    /**
     * A plain X509TrustManager is ignored without error, so a domain offered only that way stays
     * unregistered and its hosts keep using the default.
     */
    override fun putDomainManager(domain: String, manager: X509TrustManager) {
        if (manager is X509ExtendedTrustManager) {
            domainManagers[domain] = manager
        }
    }

    /**
     * With no SAN match and a default present, the default decides. Otherwise the manager
     * registered for the SAN domain must exist. Its absence or its rejection is rethrown as one
     * generic CertificateException that does not carry the original cause.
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
     * Routed like the client variant, but a rejection from the domain manager propagates
     * unchanged; only a missing manager raises the 'Trust manager required' error.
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
     * Default issuers first, then each registered manager's; the same certificate may appear more
     * than once.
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

    override fun checkClientTrusted(
        chain: Array<X509Certificate>?,
        authType: String?,
        socket: Socket?
    ) {
        // Routing here uses the socket's host name rather than the SANs, so a registered domain
        // applies only when the host string equals its key exactly.
        val domain = socket?.inetAddress?.hostName

        if (!containsDomain(domain)) {
            if (defaultManager != null) {
                defaultManager.checkClientTrusted(chain, authType, socket)
                return
            }
        }

        try {
            domainManagers[domain]?.checkClientTrusted(chain, authType, socket)
        } catch (e: CertificateException) {
            // The registered manager's rejection is replaced by a generic message without its
            // cause.
            throw CertificateException("None of the TrustManagers trust this certificate chain")
        }
    }

    override fun checkServerTrusted(
        chain: Array<X509Certificate>?,
        authType: String?,
        socket: Socket?
    ) {
        // Same host-based routing as the client socket overload; unlike it, a missing registered
        // manager throws.
        val domain = socket?.inetAddress?.hostName

        if (!containsDomain(domain)) {
            if (defaultManager != null) {
                defaultManager.checkServerTrusted(chain, authType, socket)
                return
            }
        }
        domainManagers[domain]?.checkServerTrusted(chain, authType, socket)
            ?: throw CertificateException("Trust manager required for this domain")
    }

    override fun checkClientTrusted(
        chain: Array<X509Certificate>?,
        authType: String?,
        engine: SSLEngine?
    ) {
        // peerHost is the host hint given when the engine was created and may be null, which sends
        // the check to the default.
        val domain = engine?.peerHost

        if (!containsDomain(domain)) {
            if (defaultManager != null) {
                defaultManager.checkClientTrusted(chain, authType, engine)
                return
            }
        }

        try {
            domainManagers[domain]?.checkClientTrusted(chain, authType, engine)
        } catch (e: CertificateException) {
            throw CertificateException("None of the TrustManagers trust this certificate chain")
        }
    }

    override fun checkServerTrusted(
        chain: Array<X509Certificate>?,
        authType: String?,
        engine: SSLEngine?
    ) {
        // Engine counterpart of the socket overload; a registered manager's own exception
        // propagates unchanged.
        val domain = engine?.peerHost

        if (!containsDomain(domain)) {
            if (defaultManager != null) {
                defaultManager.checkServerTrusted(chain, authType, engine)
                return
            }
        }
        domainManagers[domain]?.checkServerTrusted(chain, authType, engine)
            ?: throw CertificateException("Trust manager required for this domain")
    }
}
