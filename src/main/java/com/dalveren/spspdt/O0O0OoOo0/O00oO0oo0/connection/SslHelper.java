/*
 * Builds SSL socket factories for HTTPS connections in two ways. createSslContext and loadKeyStore
 * produce an SSLContext from a key store file, while an instance's init installs a factory whose
 * trust decision pins server certificates by host and public-key hash. getSocketFactory returns
 * the factory set by init or setSocketFactory, and otherwise a shared default that wraps the
 * platform's HttpsURLConnection factory. HostTrustManager holds the pin list, and when no entry
 * has a fingerprint it defers to the platform's default trust manager.
 */
package com.dalveren.spspdt.O0O0OoOo0.O00oO0oo0.connection;

import android.text.TextUtils;

import com.dalveren.sdk.spspdt.StringGuard;
import com.dalveren.spspdt.utils.CryptoUtils;

import java.io.FileInputStream;
import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public final class SslHelper {
    /**
     * Per-instance factory that stays null until init succeeds or setSocketFactory is called;
     * while it is null, getSocketFactory falls back to the shared default.
     */
    private SSLSocketFactory socketFactory;

    /**
     * Shared by every SslHelper and created lazily by getDefaultSocketFactory, so the platform
     * factory is wrapped only once.
     */
    private static SSLSocketFactory defaultSocketFactory;

    /**
     * Decoded once at class initialization through StringGuard.decrypt; KEY_STORE_TYPE selects the
     * KeyStore type in loadKeyStore, and SSL_CONTEXT_PROTOCOL names the protocol for both
     * SSLContext builders.
     */
    public static final String GUARDED_VALUE = StringGuard.decrypt("63787F3F2A2A302764646063303D2A252A7364", "000ooooo0");
    public static final String KEY_STORE_TYPE = StringGuard.decrypt("257B63", "o000OoOOo");
    public static final String SSL_CONTEXT_PROTOCOL = StringGuard.decrypt("1B231C", "OoOO0OO00");
    public static final String GUARDED_LABEL = StringGuard.decrypt("17615A7F76", "OOoOOOOOo");
    public static final String GUARDED_TAG = StringGuard.decrypt("1C072E42027A06", "OOoo0O000");

    /**
     * Create SSLContext.
     *
     * @param keyStorePassword key store password
     * @param keyStorePath     key store path
     * @param trustPassword    trust store password
     * @return SSLConext sslContext
     */
    public static SSLContext createSslContext(String keyStorePassword, String keyStorePath, String trustPassword)
            throws IOException, NoSuchAlgorithmException, UnrecoverableKeyException, KeyManagementException, KeyStoreException, CertificateException {

        // The same key store file is read twice: once with keyStorePassword to supply the key
        // managers, and again with trustPassword to supply trusted certificates; each load must
        // succeed with its own password or the call throws.
        KeyManagerFactory keyManagerFactory = KeyManagerFactory.getInstance(
                KeyManagerFactory.getDefaultAlgorithm());

        // keyStorePassword is also used to recover the private keys, so keys protected by a
        // different password raise UnrecoverableKeyException.
        keyManagerFactory.init(loadKeyStore(keyStorePath, keyStorePassword),
                keyStorePassword.toCharArray());

        TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(
                TrustManagerFactory.getDefaultAlgorithm());

        trustManagerFactory.init(loadKeyStore(keyStorePath, trustPassword));

        SSLContext sslContext = SSLContext.getInstance(SSL_CONTEXT_PROTOCOL);
        // A null SecureRandom lets the provider choose its default randomness source.
        sslContext.init(keyManagerFactory.getKeyManagers(),
                trustManagerFactory.getTrustManagers(), null);
        return sslContext;
    }

    public static KeyStore loadKeyStore(String keyStorePath, String keyStorePassword)
            throws IOException, NoSuchAlgorithmException, CertificateException, KeyStoreException {
        KeyStore keyStore = KeyStore.getInstance(KEY_STORE_TYPE);
        // The stream is opened before the try, so a missing path throws FileNotFoundException at
        // once; the finally closes the stream even when load fails on a wrong password or an
        // unreadable format.
        final FileInputStream inputStream = new FileInputStream(keyStorePath);
        try {
            keyStore.load(inputStream, keyStorePassword.toCharArray());
        } finally {
            inputStream.close();
        }
        return keyStore;
    }

    /**
     * Wraps the platform default factory in a TlsSocketFactory on the first call and returns that
     * cached instance on every later call.
     */
    private synchronized SSLSocketFactory getDefaultSocketFactory() {
        if (defaultSocketFactory == null) {
            defaultSocketFactory = new TlsSocketFactory(HttpsURLConnection.getDefaultSSLSocketFactory());
        }
        return defaultSocketFactory;
    }


    public void setSocketFactory(SSLSocketFactory sf) {
        this.socketFactory = sf;
    }

    public SSLSocketFactory getSocketFactory() {
        // A factory from init or setSocketFactory takes precedence, and passing null to
        // setSocketFactory brings back the shared default.
        return this.socketFactory == null ? this.getDefaultSocketFactory() : this.socketFactory;
    }

    /**
     * Builds a context from the caller's key managers and a HostTrustManager over the fingerprint
     * map. Any failure is printed and swallowed, leaving socketFactory as it was, so
     * getSocketFactory keeps returning the previous factory or the default.
     */
    public void init(HashMap<String, String> fingerprints, KeyManager[] keyManagers) {
        SSLContext sslContext;
        try {
            sslContext = SSLContext.getInstance(SSL_CONTEXT_PROTOCOL);
            sslContext.init(keyManagers, new TrustManager[]{new HostTrustManager(fingerprints)}, new SecureRandom());
            socketFactory = new TlsSocketFactory(sslContext.getSocketFactory());

        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    /**
     * Accepts a server chain either by matching a pinned host and fingerprint pair against the
     * leaf certificate or, when no pin is configured, by delegating to the platform trust manager.
     */
    private static class HostTrustManager implements X509TrustManager {

        private List<HostEntry> entries;

        private X509TrustManager defaultTrustManager;

        public HostTrustManager(HashMap<String, String> fingerprints) {
            // Each map entry becomes a HostEntry; a null or empty map leaves the list empty, so no
            // pinning is applied.
            this.entries = new ArrayList<HostEntry>();
            if (fingerprints != null && fingerprints.size() > 0) {
                for (Map.Entry<String, String> entry : fingerprints.entrySet()) {
                    HostEntry e = new HostEntry();
                    e.host = entry.getKey();
                    e.fingerprint = entry.getValue();
                    this.entries.add(e);
                }
            }
            try {
                TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                // Initializing with a null KeyStore loads the platform's default trust store. The
                // first X509TrustManager found is kept, and defaultTrustManager stays null if none
                // is found or setup throws.
                factory.init((KeyStore) null);
                for (TrustManager manager : factory.getTrustManagers()) {
                    if (manager instanceof X509TrustManager) {
                        defaultTrustManager = (X509TrustManager) manager;
                        break;
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        public X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[0];
        }

        public void checkClientTrusted(X509Certificate[] cert, String s) {
        }

        public void checkServerTrusted(X509Certificate[] cert, String s) throws CertificateException {
            boolean allowed = false;
            // checkIt turns true as soon as any entry has a non-empty fingerprint. Entries with an
            // empty fingerprint are skipped, so a map holding only hosts behaves as if no pins
            // were set.
            boolean checkIt = false;
            try {
                // Only the leaf cert[0] is examined. Its subject DN must contain the entry host,
                // ignoring case, and its public-key hash from CryptoUtils must equal the
                // fingerprint, ignoring case. For example, host "example.com" matches subject
                // "CN=api.example.com".
                String subjectName = cert[0].getSubjectDN().getName();
                String publicKey = CryptoUtils.certificatePublicKeyHash(cert[0]);
                for (HostEntry entry : entries) {
                    if (!TextUtils.isEmpty(entry.fingerprint)) {
                        checkIt = true;
                        if (!TextUtils.isEmpty(subjectName) && !TextUtils.isEmpty(entry.host)
                                && subjectName.toLowerCase().contains(entry.host.toLowerCase())
                                && !TextUtils.isEmpty(publicKey) && !TextUtils.isEmpty(entry.fingerprint)
                                && TextUtils.equals(publicKey.toLowerCase(), entry.fingerprint.toLowerCase())) {
                            allowed = true;
                            break;
                        }
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }


            // When pins are configured, a chain that matches none of them is rejected; a chain
            // that matches one is accepted here without the platform check below.
            if (checkIt && !allowed) {
                throw new CertificateException(StringGuard.decrypt("0601390E5C260B6F420A1E3A0A433B80F3AA3C27003F750A3007643B3F1C30620A250A733B", "ooOo0OoO0"));
            }
            // without a pinned fingerprint, fall back to the platform's certificate validation
            if (!checkIt && defaultTrustManager != null && cert != null && cert.length > 0) {
                defaultTrustManager.checkServerTrusted(cert, s);
            }
        }

        class HostEntry {
            String host;
            String fingerprint;
        }

    }
}
