package cn.zenbedex.android.core.crypto;

import android.util.Base64;

/**
 * Turns cipher bytes into text and back (Base64, no line breaks).
 */
public final class TextCodec {

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] decode(String text) {
        return Base64.decode(text, Base64.NO_WRAP);
    }

    private TextCodec() {
    }
}
