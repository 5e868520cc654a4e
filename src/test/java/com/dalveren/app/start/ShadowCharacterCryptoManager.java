package com.dalveren.app.start;

import com.dalveren.bke.lib.jni.CharacterCryptoManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.annotation.Resetter;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

/**
 * Stands in for the bank SDK's native character cipher (libBKE-Security, built for Android only,
 * cannot load on the JVM that hosts Robolectric; its class also reaches SecurityMainBoard, whose
 * loader fails the same way). The SDK's password and PIN screens encrypt each key as it is typed and
 * keep the field's text in that form: the field's length checks (8 to 16) and its cap of 16 read the
 * encrypted text, the eye toggle decrypts the whole field at once and encrypts it again. So the
 * cipher works character by character, one character for one, without regard to position: each
 * handle is a secret permutation of the printable characters but the space (drawn with SecureRandom
 * when the handle is made: the SDK trims the field's text, so no key may turn into a space), and
 * decryption is its inverse. Other characters pass unchanged.
 */
@Implements(value = CharacterCryptoManager.class, isInAndroidSdk = false)
public class ShadowCharacterCryptoManager {

    private static final char FIRST = '!';
    private static final char LAST = '~';
    private static final Map<Long, char[][]> TABLES = new HashMap<>();

    @RealObject
    private CharacterCryptoManager realManager;

    @Resetter
    public static synchronized void reset() {
        TABLES.clear();
    }

    /** The native library is this class; the handle comes from it as the constructor asks. */
    @Implementation
    protected void __constructor__() {
        realManager.nativeHandle = initSDBCharacterCrypto();
    }

    @Implementation
    protected long initSDBCharacterCrypto() {
        SecureRandom random = new SecureRandom();
        int size = LAST - FIRST + 1;
        char[] forward = new char[size];
        for (int i = 0; i < size; i++) {
            forward[i] = (char) (FIRST + i);
        }
        for (int i = size - 1; i > 0; i--) {
            int j = random.nextInt(i + 1);
            char swap = forward[i];
            forward[i] = forward[j];
            forward[j] = swap;
        }
        char[] backward = new char[size];
        for (int i = 0; i < size; i++) {
            backward[forward[i] - FIRST] = (char) (FIRST + i);
        }
        synchronized (ShadowCharacterCryptoManager.class) {
            long handle = TABLES.size() + 1;
            TABLES.put(handle, new char[][] {forward, backward});
            return handle;
        }
    }

    @Implementation
    protected String encryptString(String plaintext, long handle) {
        return map(plaintext, table(handle)[0]);
    }

    @Implementation
    protected String decryptString(String ciphertext, long handle) {
        return map(ciphertext, table(handle)[1]);
    }

    private static synchronized char[][] table(long handle) {
        char[][] table = TABLES.get(handle);
        if (table == null) {
            throw new IllegalStateException("no character cipher with handle " + handle);
        }
        return table;
    }

    private static String map(String text, char[] table) {
        if (text == null) {
            return null;
        }
        char[] out = text.toCharArray();
        for (int i = 0; i < out.length; i++) {
            if (out[i] >= FIRST && out[i] <= LAST) {
                out[i] = table[out[i] - FIRST];
            }
        }
        return new String(out);
    }
}
