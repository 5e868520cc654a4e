package com.dalveren.app.network.keymanagers

import javax.net.ssl.X509TrustManager

/** A trust manager that checks the certificates of some domains with a trust manager of their own. */
internal interface DomainTrustRegistry {
    fun containsDomain(domain: String?): Boolean

    fun putDomainManager(domain: String, manager: X509TrustManager)
}
