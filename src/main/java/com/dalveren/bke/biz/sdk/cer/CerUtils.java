/*
 * Builds a KeyManagerFactory from a password-protected keystore, reading the store either from a
 * file that CerDownloader locates or from an app asset. Both paths decrypt the keystore password
 * from the two SecurityMainBoard values. Each then loads the store with that password and
 * initialises the factory with the same password. They differ only in where the input stream comes
 * from and in how a failure is reported.
 */
package com.dalveren.bke.biz.sdk.cer;

import android.content.res.AssetManager;
import android.util.Log;

import com.dalveren.bke.lib.config.util.CerDownloader;
import com.dalveren.bke.lib.jni.SecurityMainBoard;
import com.dalveren.bke.lib.utils.util.CryptoUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;

public class CerUtils {

    /**
     * Never returns null: if any step fails (decryption, file lookup, loading or initialisation),
     * it throws a RuntimeException carrying the certificate name and the full stack trace.
     */
    public static KeyManagerFactory initKeyManagerFactory(final String bksCerName) {
        KeyManagerFactory keyManagerFactory;
        try {
            String bksPassword = CryptoUtils.decrypt(
                    SecurityMainBoard.getBksKeyCiphetext(),
                    SecurityMainBoard.getBksAesKey());

            File cerFile = CerDownloader.getCerFile(bksCerName);

            InputStream bksBySdcard = new FileInputStream(cerFile);
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            try {
                keyStore.load(bksBySdcard, bksPassword.toCharArray());
            } finally {
                bksBySdcard.close();
            }

            keyManagerFactory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keyManagerFactory.init(keyStore, bksPassword.toCharArray());
        } catch (Exception e) {
            throw new RuntimeException("NetValidation clientCer:" + bksCerName + "   exception:" + Log.getStackTraceString(e));
        }
        return keyManagerFactory;
    }

    /**
     * Unlike the file overload, any failure is caught without logging and null is returned, so
     * callers must check the result before using it.
     */
    public static KeyManagerFactory initKeyManagerFactory(AssetManager assetManager, final String assetBksCerName) {
        KeyManagerFactory keyManagerFactory = null;
        try {
            String bksPassword = CryptoUtils.decrypt(
                    SecurityMainBoard.getBksKeyCiphetext(),
                    SecurityMainBoard.getBksAesKey());

            InputStream bksBySdcard = assetManager.open(assetBksCerName);
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            try {
                keyStore.load(bksBySdcard, bksPassword.toCharArray());
            } finally {
                bksBySdcard.close();
            }

            keyManagerFactory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keyManagerFactory.init(keyStore, bksPassword.toCharArray());
        } catch (Exception e) {
        }
        return keyManagerFactory;
    }
}
