package com.ixbevo.network.gateway.tls;

import java.util.Arrays;

import okhttp3.ConnectionSpec;
import okhttp3.OkHttpClient;
import okhttp3.TlsVersion;

/**
 * The gateway's TLS settings: HTTPS connections use TLS 1.2 or 1.3 with OkHttp's modern cipher
 * suites; plain HTTP stays allowed.
 */
public final class TlsConfigurer {
    private TlsConfigurer() {
    }

    public static void configure(OkHttpClient.Builder builder) {
        ConnectionSpec tls = new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
                .tlsVersions(TlsVersion.TLS_1_3, TlsVersion.TLS_1_2)
                .build();
        builder.connectionSpecs(Arrays.asList(tls, ConnectionSpec.CLEARTEXT));
    }
}
