package com.dalveren.af.cert;

import java.io.ByteArrayInputStream;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.util.Collection;

/**
 * Reads the X.509 certificates out of an APK signature block (a PKCS#7 file under META-INF) or
 * out of plain DER/PEM certificate bytes.
 */
public final class CertParser {
    private final byte[] data;

    public CertParser(byte[] data) {
        this.data = data;
    }

    public Certificate[] getCertificates() throws CertificateException {
        CertificateFactory factory = CertificateFactory.getInstance("X.509");
        Collection<? extends Certificate> certificates = factory.generateCertificates(new ByteArrayInputStream(data));
        return certificates.toArray(new Certificate[0]);
    }
}
