package com.dalveren.security.uwvuvwuww.encoding;

import com.dalveren.af.der.DigestUtils;

import java.io.IOException;
import java.io.InputStream;

/**
 * Stream and fingerprint helpers of the integrity checks, done by the readers and the digest the
 * anti-fraud code already has.
 */
public final class Hex {
    private Hex() {
    }

    /**
     * Reads the stream to its end; the stream stays open.
     */
    public static byte[] readAll(InputStream inputStream) throws IOException {
        return StreamUtils.readFully(inputStream, -1);
    }

    /**
     * The hex digest of signature bytes, in the form of the known-signature lists.
     */
    public static String fingerprint(byte[] data) {
        return DigestUtils.digestHex(data);
    }
}
