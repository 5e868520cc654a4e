/*
 * Turns a Base64 captcha string into a Bitmap, giving null for null input or empty decoded bytes;
 * BitmapFactory also returns null for undecodable data.
 */
package com.dalveren.shopeepaysdk.auth.password.core.captcha;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

public class CaptchaImageDecoder {
    private static Bitmap decodeBitmap(byte[] b) {
        return b.length != 0 ? BitmapFactory.decodeByteArray(b, 0, b.length) : null;
    }

    public static Bitmap decodeBase64(String data) {
        if (data == null) {
            return null;
        }
        byte[] bytes = Base64.decode(data, Base64.DEFAULT);
        return decodeBitmap(bytes);
    }
}
