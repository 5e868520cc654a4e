/*
 * Manages one AES key in the Android Keystore under a fixed alias. The key is created on first
 * use, needs user authentication, and from Android N is invalidated when new biometrics are
 * enrolled. Callers construct a helper, which loads the keystore, take an AES/CBC/PKCS7 cipher
 * from createCipher, and pass it to initCipher, which fetches or generates the key and initialises
 * the cipher. If the key was invalidated, initCipher deletes it and returns false, so the next
 * attempt generates a fresh key.
 */
package com.dalveren.bke.lib.biometric.utils;

import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyPermanentlyInvalidatedException;
import android.security.keystore.KeyProperties;
import android.util.Log;

import com.dalveren.bke.lib.log.LogFacade;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;

/**
 * 基于AndroidKeyStore的密钥辅助类：录入新的生物识别信息后密钥失效，
 * 初始化Cipher时会抛出KeyPermanentlyInvalidatedException，此时删除旧密钥。
 */
public class CipherHelper {

    public static final String TAG = "a";
    //密钥名称
    private static final String KEY_NAME = "com.dalveren.bke.lib.biometric.utils.CipherHelper";
    //key存储容器
    public final KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");

    /**
     * Loading with a null parameter opens the Android Keystore; without a load, later keystore
     * calls throw KeyStoreException.
     */
    public CipherHelper() throws Exception {
        keyStore.load(null);
    }

    public Cipher createCipher() throws NoSuchPaddingException, NoSuchAlgorithmException {
        // 创建一个Cipher来自Cipher '算法，模式，边距'.
        return Cipher.getInstance(
                KeyProperties.KEY_ALGORITHM_AES + "/"
                        + KeyProperties.BLOCK_MODE_CBC + "/"
                        + KeyProperties.ENCRYPTION_PADDING_PKCS7);
    }

    /**
     * 初始化并生成秘钥
     *
     * @throws NoSuchProviderException
     * @throws NoSuchAlgorithmException
     * @throws InvalidAlgorithmParameterException
     */
    public final void generateKey()
            throws NoSuchProviderException, NoSuchAlgorithmException,
            InvalidAlgorithmParameterException {

        //创建密钥生成器（秘钥算法、秘钥容器名）
        KeyGenerator keyGenerator = KeyGenerator.getInstance(
                KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");

        // 创建基于'KeyGenParameterSpec类'构造器实例化解码的参数
        KeyGenParameterSpec.Builder builder = new KeyGenParameterSpec.Builder(KEY_NAME, KeyProperties.PURPOSE_ENCRYPT |
                KeyProperties.PURPOSE_DECRYPT)
                //设置密钥是否需要用户认证
                .setUserAuthenticationRequired(true)
                .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7);
        // The enrollment-invalidation setting exists only from API level N, so keys made on older
        // devices are not tied to enrollment changes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //设置只有录入新指纹时，密钥才无效
            builder.setInvalidatedByBiometricEnrollment(true);
        }
        KeyGenParameterSpec keyGenParameterSpec = builder.build();

        //keyGenerator初始化
        keyGenerator.init(keyGenParameterSpec);
        //生成密钥
        keyGenerator.generateKey();
    }

    /**
     * Deletes only when an entry exists under the alias; keystore errors are logged, not thrown.
     */
    public void deleteKey() {
        try {
            if (null != keyStore && keyStore.isKeyEntry(KEY_NAME)) {
                keyStore.deleteEntry(KEY_NAME);
            }
        } catch (KeyStoreException e) {
            LogFacade.error(TAG, "" + Log.getStackTraceString(e));
        }
    }

    /*
     *
     * 获取密钥，不存在时先生成
     * @return
     * @throws NoSuchProviderException
     * @throws NoSuchAlgorithmException
     * @throws InvalidAlgorithmParameterException
     * @throws KeyStoreException
     * @throws UnrecoverableKeyException if the key cannot be recovered
     */
    public final Key getKey()
            throws NoSuchProviderException, NoSuchAlgorithmException,
            InvalidAlgorithmParameterException, KeyStoreException, UnrecoverableKeyException {

        // The first call creates the key, so getKey can have the side effect of generating one.
        // The null password fits Android Keystore entries, which have none.
        if (!keyStore.isKeyEntry(KEY_NAME)) {
            generateKey();
        }
        return keyStore.getKey(KEY_NAME, null);
    }

    /**
     * Returns false only for KeyPermanentlyInvalidatedException, after deleting the key;
     * TouchIdAuthenticator treats false as an enrollment change and reports onDataChange.
     */
    public boolean initCipher(Cipher cipher) {
        try {
            //获取密钥，不存在时先生成
            Key key = getKey();
            //以包装模式初始化此Cipher
            cipher.init(Cipher.WRAP_MODE, key);
        } catch (KeyPermanentlyInvalidatedException e) {
            deleteKey();
            return false;
        } catch (NoSuchProviderException | KeyStoreException |
                UnrecoverableKeyException | NoSuchAlgorithmException |
                InvalidAlgorithmParameterException | InvalidKeyException ignored) {
            // 其他异常忽略，仍返回true
        }
        return true;
    }
}
