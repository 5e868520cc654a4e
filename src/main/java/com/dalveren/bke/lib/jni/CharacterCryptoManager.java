/*
 * Wraps a native character-crypto object. The constructor makes sure the native library is loaded,
 * then creates the object and keeps its handle, and encrypt and decrypt pass that handle to the
 * native string routines.
 */
package com.dalveren.bke.lib.jni;

public class CharacterCryptoManager
{

    public long nativeHandle;

    // native方法
    private native long initSDBCharacterCrypto();
    private native String encryptChar(String plaintext, long sdbCharacterCrypto);
    private native String decryptChar(String ciphertext, long sdbCharacterCrypto);
    private native String encryptString(String plaintext, long sdbCharacterCrypto);
    private native String decryptString(String ciphertext, long sdbCharacterCrypto);

    public CharacterCryptoManager() {
        try {
            // Reading this flag first runs SecurityMainBoard's static initializer, which loads
            // both libraries and sets it, so the load here runs only when that step left it false.
            if (!SecurityMainBoard.libraryLoaded) {
                System.loadLibrary("BKE-Security");
                SecurityMainBoard.libraryLoaded = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        nativeHandle = initSDBCharacterCrypto();
    }

    // 加密
    public String encrypt(String plaintext) {
        return encryptString(plaintext, nativeHandle);
    }

    // 解密
    public String decrypt(String ciphertext) {
        return decryptString(ciphertext, nativeHandle);
    }
}
