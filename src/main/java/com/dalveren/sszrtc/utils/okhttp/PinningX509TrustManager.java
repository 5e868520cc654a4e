/*
 * Accepts a TLS server chain only if it is non-empty, every X509TrustManager from the given
 * factory accepts it, and, when certificate checking is on and a verifier exists, the leaf's
 * encoded public key passes that verifier. It follows the same steps as the extended version but
 * has no socket or engine overloads.
 */
package com.dalveren.sszrtc.utils.okhttp;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Objects;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import com.dalveren.sszrtc.protoo.ProtooConfig;
import com.dalveren.sszrtc.utils.LogUtils2;

public final class PinningX509TrustManager implements X509TrustManager {

    private final TrustManagerFactory trustManagerFactory;
    private final ProtooConfig pinConfig;

    public PinningX509TrustManager(TrustManagerFactory trustManagerFactory, ProtooConfig pinConfig) {
        this.trustManagerFactory = Objects.requireNonNull(trustManagerFactory);
        this.pinConfig = Objects.requireNonNull(pinConfig);
    }

    @Override
    public void checkClientTrusted(X509Certificate[] x509Certificates, String authType) throws CertificateException {
        LogUtils2.warn("X509TrustManager2Way", "checkClientTrusted() with nothing not implemented, authType: " + authType);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] x509Certificates, String authType) throws CertificateException {
        LogUtils2.info("X509TrustManager2Way", "checkServerTrusted() with nothing, authType: " + authType);

        // Checked first because the pin step reads x509Certificates[0], which needs at least one
        // element.
        if (x509Certificates == null || x509Certificates.length == 0) {
            throw new CertificateException("Empty server certificate chain.");
        }
        // A delegate that rejects the chain throws straight out of the loop, so later delegates
        // and the pin check never run.
        for (TrustManager trustManager : trustManagerFactory.getTrustManagers()) {
            if (trustManager instanceof X509TrustManager) {
                ((X509TrustManager) trustManager).checkServerTrusted(x509Certificates, authType);
            }
        }
        if (pinConfig.isCheckCert()) {
            ProtooConfig.Verifier verifier = pinConfig.getVerifier();
            // When checking is on but no verifier is configured, the method returns after the
            // delegate checks and no key comparison takes place.
            if (verifier == null) {
                return;
            }
            // The first certificate is taken as the server's own. A false result from the verifier
            // becomes a CertificateException that rejects the chain.
            if (!verifier.verify(x509Certificates[0].getPublicKey().getEncoded())) {
                throw new CertificateException("Check server public key failed.");
            }
            LogUtils2.info("X509TrustManager2Way", "Check server public key success.");
        }
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return new X509Certificate[0];
    }
}
