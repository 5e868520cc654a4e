/*
 * Decides whether a TLS server certificate chain is accepted. The chain must be non-empty and pass
 * every X509 trust manager from the supplied factory. When the config turns certificate checking
 * on and supplies a verifier, the leaf's encoded public key must also satisfy that verifier. All
 * three server-check overloads run through one shared helper, and each passes a lambda that calls
 * the matching overload on extended delegates, so the socket or engine context reaches them.
 */
package com.dalveren.sszrtc.utils.okhttp;

import io.reactivex.functions.Consumer;

import java.net.Socket;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Objects;

import javax.net.ssl.SSLEngine;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509ExtendedTrustManager;
import javax.net.ssl.X509TrustManager;

import com.dalveren.sszrtc.protoo.ProtooConfig;
import com.dalveren.sszrtc.utils.LogUtils2;

public final class PinningX509ExtendedTrustManager extends X509ExtendedTrustManager {

    /**
     * getTrustManagers is called on this factory at every check, so the delegates are not cached
     * in this class.
     */
    private final TrustManagerFactory trustManagerFactory;
    private final ProtooConfig pinConfig;

    public PinningX509ExtendedTrustManager(TrustManagerFactory trustManagerFactory, ProtooConfig pinConfig) {
        this.trustManagerFactory = Objects.requireNonNull(trustManagerFactory);
        this.pinConfig = Objects.requireNonNull(pinConfig);
    }

    /**
     * A failing delegate throws and ends the loop, so the chain passes only if every X509 delegate
     * accepts it. Trust managers that are not X509 are skipped, and the pin check runs last.
     */
    private void checkWithDelegates(X509Certificate[] chain, String authType, Consumer<X509ExtendedTrustManager> delegated) throws CertificateException {

        // The pin step later reads chain[0], so an empty chain is turned away here with a
        // CertificateException.
        if (chain == null || chain.length == 0) {
            throw new CertificateException("Empty server certificate chain.");
        }
        for (TrustManager trustManager : trustManagerFactory.getTrustManagers()) {
            if (trustManager instanceof X509ExtendedTrustManager) {
                try {
                    // RxJava's Consumer.accept is declared to throw Exception. A
                    // CertificateException is therefore rethrown as it is, and any other exception
                    // is wrapped so the method keeps its declared throws clause.
                    delegated.accept((X509ExtendedTrustManager) trustManager);
                } catch (CertificateException e) {
                    throw e;
                } catch (Exception e) {
                    throw new CertificateException(e);
                }
            } else if (trustManager instanceof X509TrustManager) {
                ((X509TrustManager) trustManager).checkServerTrusted(chain, authType);
            }
        }
        // With checking off, pinning is skipped. With checking on but no verifier set, the method
        // returns, and the delegates' verdict alone decides.
        if (pinConfig.isCheckCert()) {
            // Pin the leaf certificate's public key when a verifier is configured
            ProtooConfig.Verifier verifier = pinConfig.getVerifier();
            if (verifier == null) {
                return;
            }
            // chain[0] is treated as the leaf, and the verifier receives the bytes of its encoded
            // public key, not the whole certificate.
            if (!verifier.verify(chain[0].getPublicKey().getEncoded())) {
                throw new CertificateException("Check server public key failed.");
            }
            LogUtils2.info("X509ExtendedTrustManager2Way", "Check server public key success.");
        }
    }

    @Override
    public void checkClientTrusted(X509Certificate[] x509Certificates, String authType) throws CertificateException {
        LogUtils2.warn("X509ExtendedTrustManager2Way", "checkClientTrusted() with nothing not implemented, authType: " + authType);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] x509Certificates, String authType) throws CertificateException {
        LogUtils2.info("X509ExtendedTrustManager2Way", "checkServerTrusted() with nothing, authType: " + authType);

        // The delegates get the same chain and authType through their overload without a socket or
        // engine, because this overload has no connection context to pass.
        checkWithDelegates(x509Certificates, authType, (trustManager) -> {
            trustManager.checkServerTrusted(x509Certificates, authType);
        });
    }

    @Override
    public void checkClientTrusted(X509Certificate[] x509Certificates, String authType, Socket socket) throws CertificateException {
        LogUtils2.warn("X509ExtendedTrustManager2Way", "checkClientTrusted() with socket not implemented, authType: " + authType);
    }

    @Override
    public void checkClientTrusted(X509Certificate[] x509Certificates, String authType, SSLEngine sslEngine) throws CertificateException {
        LogUtils2.warn("X509ExtendedTrustManager2Way", "checkClientTrusted() with engine not implemented, authType: " + authType);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] x509Certificates, String authType, Socket socket) throws CertificateException {
        LogUtils2.info("X509ExtendedTrustManager2Way", "checkServerTrusted() with socket, authType: " + authType);

        checkWithDelegates(x509Certificates, authType, (trustManager) -> {
            trustManager.checkServerTrusted(x509Certificates, authType, socket);
        });
    }

    @Override
    public void checkServerTrusted(X509Certificate[] x509Certificates, String authType, SSLEngine sslEngine) throws CertificateException {
        LogUtils2.info("X509ExtendedTrustManager2Way", "checkServerTrusted() with engine, authType: " + authType);

        checkWithDelegates(x509Certificates, authType, (trustManager) -> {
            trustManager.checkServerTrusted(x509Certificates, authType, sslEngine);
        });
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return new X509Certificate[0];
    }
}
