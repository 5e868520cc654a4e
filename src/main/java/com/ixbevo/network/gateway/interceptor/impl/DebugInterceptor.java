/*
 * Optionally redirects requests for debugging: when the Authenticator maps the URL's host to
 * another value, the URL is pointed there, the old host goes into a Host header and the new value
 * is remembered for containsHost. A non-empty token from the Authenticator is added as an
 * A-Feature header.
 */
package com.ixbevo.network.gateway.interceptor.impl;

import com.ixbevo.network.gateway.api.Authenticator;
import com.ixbevo.network.gateway.interceptor.Interceptor2;
import com.ixbevo.network.gateway.internal.GatewayResponse;
import com.ixbevo.network.gateway.internal.RequestData;
import com.ixbevo.network.gateway.util.GatewayLog;
import com.ixbevo.network.gateway.util.StringUtils2;

import java.io.IOException;
import java.net.URI;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class DebugInterceptor implements Interceptor2 {
    private final Authenticator config;
    /**
     * Entries are only added, never removed, so it collects each distinct redirect target.
     */
    private final Set<String> hostSet = Collections.synchronizedSet(new HashSet<>());

    public DebugInterceptor(Authenticator config) {
        this.config = config;
    }

    @Override
    public GatewayResponse intercept(Chain2 chain) throws IOException {
        RequestData requestData = chain.request();
        if (config != null) {
            String url = requestData.getUrl();
            if (!StringUtils2.isEmpty(url)) {
                try {
                    URI uri = new URI(url);
                    String host = uri.getHost();
                    String header = config.getHeader(host);
                    if (!StringUtils2.isEmpty(header)) {
                        final String originalHost = "Host";
                        requestData.addHeader(originalHost, host);
                        // The five-argument URI constructor takes the mapped value as the whole
                        // authority, so scheme, path, query and fragment stay while the old host
                        // and port are replaced.
                        uri = new URI(uri.getScheme(), header, uri.getPath(), uri.getQuery(), uri.getFragment());
                        requestData.setUrl(uri.toString());
                        hostSet.add(header);
                    }
                    String token = config.getToken();
                    if (!StringUtils2.isEmpty(token)) {
                        final String headerKey = "A-Feature";
                        requestData.addHeader(headerKey, token);
                    }
                } catch (Throwable t) {
                    // Any failure, such as a malformed URL, is only logged; changes already made
                    // stay and the request still proceeds.
                    GatewayLog.error("DebugInterceptor", t);
                }
            }
        }
        return chain.proceed(requestData);
    }

    public boolean containsHost(String host) {
        if(StringUtils2.isEmpty(host)) {
            return false;
        }
        return hostSet.contains(host);
    }
}
