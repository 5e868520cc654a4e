/*
 * Builds the OkHttpClient used for signaling. Every client pings every 10 s and retries failed
 * connections. When a config is given, TLS is set up with an optional client key store taken from
 * the config's Auth, the platform's default trust store wrapped in a pinning trust manager, and a
 * TlsSocketFactory around the SSLContext's socket factory. Each step can throw, and
 * createHttpClient passes the failure on to its caller.
 */
package com.dalveren.sszrtc.utils;

import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalveren.sszrtc.protoo.ProtooConfig;
import com.dalveren.sszrtc.utils.okhttp.PinningX509ExtendedTrustManager;
import com.dalveren.sszrtc.utils.okhttp.PinningX509TrustManager;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

public final class HttpClientFactory {
    @NonNull
    private static KeyStore createKeyStore(
        @NonNull Context context, @NonNull ProtooConfig.Auth auth) throws
        CertificateException, IOException, KeyStoreException,
        NoSuchAlgorithmException {
        // The key store type, file path and password all come from the Auth fields named here; an
        // unknown type makes getInstance throw KeyStoreException.
        KeyStore keyStore = KeyStore.getInstance(auth.getUser());
        InputStream clientCertInput = null;
        String path = auth.getPassword();
        // isJwt selects where the path is read from: the app's assets when true, the file system
        // otherwise.
        if (auth.isJwt()) {
            clientCertInput = context.getAssets().open(path);
        } else {
            clientCertInput = new FileInputStream(path);
        }
        try {
            keyStore.load(clientCertInput, auth.getToken().toCharArray());
        } finally {
            // Closes the stream even when load fails, so a bad password or a corrupt file does not
            // leak the handle.
            org.apache.commons.io.IOUtils.closeQuietly(clientCertInput);
        }
        return keyStore;
    }

    @NonNull
    public static OkHttpClient createHttpClient(@NonNull Context context,
                                                @Nullable ProtooConfig config)
        throws Exception {
        OkHttpClient.Builder clientBuilder =
            new OkHttpClient.Builder()
                .pingInterval(10000L, TimeUnit.MILLISECONDS)
                .retryOnConnectionFailure(true);

        // Without a config, the client uses OkHttp's default TLS setup.
        if (config == null) {
            return clientBuilder.build();
        }

        ProtooConfig.Auth auth = config.getAuth();
        KeyManagerFactory keyManagerFactory = null;

        if (auth != null) {
            KeyStore keyStore = createKeyStore(context, auth);
            keyManagerFactory = KeyManagerFactory.getInstance("X509");
            // The same token that unlocks the key store must also unlock the private key inside
            // it, or init throws.
            keyManagerFactory.init(keyStore, auth.getToken().toCharArray());
        }

        TrustManagerFactory trustManagerFactory =
            TrustManagerFactory.getInstance("X509");
        // A null KeyStore makes the factory use the platform's default trusted certificates, which
        // the pinning managers then wrap.
        trustManagerFactory.init((KeyStore)null);

        X509TrustManager trustManager = null;
        // API 24 (N) and later get the extended trust manager variant; older devices get the plain
        // X509 one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            trustManager = new PinningX509ExtendedTrustManager(
                trustManagerFactory, config);
        } else {
            trustManager = new PinningX509TrustManager(
                trustManagerFactory, config);
        }

        SSLContext sslContext = SSLContext.getInstance("TLS");
        sslContext.init(keyManagerFactory != null ?
                            keyManagerFactory.getKeyManagers() : null,
                        new TrustManager[] {trustManager}, new SecureRandom());

        SSLSocketFactory baseSocketFactory = sslContext.getSocketFactory();
        SSLSocketFactory sslSocketFactory =
            new TlsSocketFactory(baseSocketFactory);
        // OkHttp needs the same trust manager that the SSLContext was built with, so both are
        // passed together here.
        clientBuilder.sslSocketFactory(sslSocketFactory, trustManager);

        if (!config.isCheckCert()) {
            clientBuilder.hostnameVerifier((hostname, session)
                                               -> true);
        }

        return clientBuilder.build();
    }
}
