/*
 * Checks TLS host names so that HTTPS requests sent straight to a configured server IP are
 * verified against the gateway host name. verify calls isTrustedIp, which reads the shared
 * DnsComponents singleton: the IP cache must be enabled, the host must be an IP address, and it
 * must appear in the config's server IP list. Any other case falls back to the default verifier
 * with the original host.
 */
package com.dalveren.httpdns.network;

import android.text.TextUtils;

import com.dalveren.httpdns.DnsComponents;
import com.dalveren.httpdns.entity.ServerConfigResponse;
import com.dalveren.httpdns.utils.DomainUtils;
import com.dalveren.httpdns.utils.UrlConfig;

import java.util.ArrayList;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public final class CertTrustVerifier implements HostnameVerifier {
    // Tells whether an IP host is one of the server IPs from the current config.
    private final boolean isTrustedIp(String hostname) {
        DnsComponents components = DnsComponents.INSTANCE;
        if (!components.getIpCache().isEnabled())
            return false;
        if (DomainUtils.isIpAddress(hostname)) {
            ServerConfigResponse serverConfigResponse = components.getConfigCache().getConfig();
            if (serverConfigResponse != null) {
                ArrayList<String> arrayList = serverConfigResponse.getServer_ips();
                if (arrayList != null) {
                    int size = arrayList.size();
                    for (int i = 0; i < size; i++) {
                        if (TextUtils.equals(arrayList.get(i), hostname))
                            return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public boolean verify(String hostname, SSLSession session) {
        // On a match the name checked becomes UrlConfig.getHost(), because the certificate carries
        // the host name and not the IP.
        if (isTrustedIp(hostname))
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(UrlConfig.getHost(), session);
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }
}
