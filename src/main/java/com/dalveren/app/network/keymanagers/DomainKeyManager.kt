/*
 * Sends X509 key-manager calls either to per-host key managers registered through putKeyManager or
 * to the platform default key manager, which is built once when the instance is created. Alias
 * selection looks up the socket's peer host name in the map and uses that host's manager,
 * otherwise the default. Lookups by alias alone (certificate chain, private key) have no host, so
 * they try the registered managers in map iteration order and then the default. Alias listings
 * merge the default's results with every registered manager's. Registration can run while
 * handshakes read the map, because it is a ConcurrentHashMap.
 */
package com.dalveren.app.network.keymanagers

import java.net.Socket
import java.security.Principal
import java.security.PrivateKey
import java.security.cert.X509Certificate
import java.util.concurrent.ConcurrentHashMap
import javax.net.ssl.X509KeyManager

/**
 * A domain-specific key manager that provides the client certs to be used
 * during the handshake. Hosts with a registered key manager use it; all
 * others fall back to the platform's default key manager.
 */
internal class DomainKeyManager : X509KeyManager {
    /**
     * Keys are compared to Socket.inetAddress.hostName as exact strings, with no wildcard or case
     * folding in this class.
     */
    private val domainKeyManagers = ConcurrentHashMap<String, X509KeyManager>()
    /**
     * Null when the platform factory fails; unregistered hosts then get a null alias.
     */
    private val defaultKeyManager = TrustManagerProvider.getDefaultKeyManager()
    /**
     * Replaces any manager already registered for the same domain and returns the previous one, or
     * null if there was none.
     */
    fun putKeyManager(domain: String, keyManager: X509KeyManager): X509KeyManager? {
        return domainKeyManagers.put(domain, keyManager)
    }


    fun containsDomain(domain: String): Boolean {
        return domainKeyManagers.containsKey(domain)
    }

    override fun chooseClientAlias(
        keyType: Array<out String>?,
        issuers: Array<out Principal>?,
        socket: Socket?
    ): String? {
        // hostName may do a reverse DNS lookup when the socket was opened from a bare IP address.
        val domain = socket?.inetAddress?.hostName
        val manager = domainKeyManagers[domain]
        if (manager != null) {
            return manager.chooseClientAlias(keyType, issuers, socket)
        }
        return defaultKeyManager?.chooseClientAlias(keyType, issuers, socket)
    }

    override fun chooseServerAlias(
        keyType: String?,
        issuers: Array<out Principal>?,
        socket: Socket?
    ): String? {
        val domain = socket?.inetAddress?.hostName
        val manager = domainKeyManagers[domain]
        if (manager != null) {
            return manager.chooseServerAlias(keyType, issuers, socket)
        }
        return defaultKeyManager?.chooseServerAlias(keyType, issuers, socket)
    }

    /**
     * The result comes from the first registered manager, in ConcurrentHashMap iteration order
     * rather than registration order, that returns a non-empty chain. Empty arrays are skipped so
     * the search goes on, and the default is asked only after every registered manager misses.
     */
    override fun getCertificateChain(alias: String?): Array<X509Certificate>? {
        domainKeyManagers.values.forEach { keyManager ->
            keyManager.getCertificateChain(alias)?.let {
                // the first key manager with a non-empty result will be the one we'll pick.
                if (it.isNotEmpty()) return it
            }
        }
        return defaultKeyManager?.getCertificateChain(alias)
    }

    /**
     * Default aliases come first, then each registered manager's, with duplicates across managers
     * kept; nothing found gives an empty array, not null.
     */
    override fun getClientAliases(keyType: String?, issuers: Array<out Principal>?): Array<String> {
        val aliases = ArrayList<String>()

        defaultKeyManager?.getClientAliases(keyType, issuers)?.let { aliases.addAll(it) }
        domainKeyManagers.values.forEach { manager ->
            manager.getClientAliases(keyType, issuers)?.let { aliases.addAll(it) }
        }

        return aliases.toTypedArray()
    }

    /**
     * Unlike getCertificateChain, any non-null key wins at once, so an alias shared by several
     * managers resolves to whichever manager is iterated first.
     */
    override fun getPrivateKey(alias: String?): PrivateKey? {
        domainKeyManagers.values.forEach { keyManager ->
            keyManager.getPrivateKey(alias)?.let { return it }
        }
        return defaultKeyManager?.getPrivateKey(alias)
    }

    /**
     * Merged like getClientAliases: default first, then registered managers, duplicates kept.
     */
    override fun getServerAliases(keyType: String?, issuers: Array<out Principal>?): Array<String> {
        val aliases = ArrayList<String>()

        defaultKeyManager?.getServerAliases(keyType, issuers)?.let { aliases.addAll(it) }
        domainKeyManagers.values.forEach { keyManager ->
            keyManager.getServerAliases(keyType, issuers)?.let { aliases.addAll(it) }
        }

        return aliases.toTypedArray()
    }
}
