/*
 * Decrypts Base64 AES-CBC text with a key made from a password string, and builds fixed-width
 * names from numeric ids.
 */
package com.dalveren.video.feedvideolibrary.upload.util;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CipherUtil {

    /**
     * Every failure returns null after printing a stack trace, including a password whose UTF-8
     * length is not 16, 24 or 32 bytes, bad Base64, or wrong padding. Nothing actually escapes
     * despite the throws clause.
     */
    public static String decrypt(String data, String password) throws Exception {
        try {
            byte[] keyStr = password.getBytes("utf-8");
            SecretKeySpec key = new SecretKeySpec(keyStr, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec("1234567887654321".getBytes()));
            byte[] raw = Base64.decode(data.getBytes(), Base64.DEFAULT);
            try {
                byte[] result = cipher.doFinal(raw);
                // The decrypted bytes are turned into text with the platform default charset.
                return new String(result);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        } catch (Exception e1) {
            e1.printStackTrace();
            return null;
        }
    }

    public static String buildVodName(int vodId){
        String suffix = vodId + "";
        String vodName = "shopee_vod_";
        // pad with zeros so the name reaches 16 characters
        int padding = 16 - suffix.length() - vodName.length();
        for (int i=0; i<padding;i++){
            vodName = vodName + "0";
        }
        vodName = vodName + suffix;
        return vodName;
    }

}
