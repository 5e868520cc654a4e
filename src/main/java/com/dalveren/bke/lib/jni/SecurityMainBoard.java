/*
 * Declares the JNI entry points of the security libraries and loads those libraries once, when the
 * class is first used. The static block loads "SDBSecurity" before "BKE-Security" and only then
 * raises libraryLoaded, which CharacterCryptoManager checks before its own load. The two
 * getCurrent helpers pick a public key by the SDK's current environment type.
 */
package com.dalveren.bke.lib.jni;

import android.content.Context;

import com.dalveren.bke.lib.toolkit.SdkConfig;

public class SecurityMainBoard
{

    public static boolean libraryLoaded = false;

    static {
        try {
            System.loadLibrary("SDBSecurity");
            System.loadLibrary("BKE-Security");
            libraryLoaded = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static native void throwNullPointerException();
    public static native void throwArrayIndexOutOfBoundsException();
    public static native void throwArithmeticException();


    public static native int sdbcheckPIN(String pin, String token, String key);
    public static native int sdbcheckPassword(String pw, String token, String key);

    //从native中获取bksAesKey
    public static native String getBksAesKey();

    public static native String getBksKeyCiphetext();

    public static native String getPK2();

    public static native String getMMKVEncryptKey();

    public static native long getUidHashCode(String uid);

    public static native int getAppAuthHashKey(Context context, boolean isEncrypt);
    public static native String getServer(int envType);
    public static native String getServerTracking(int envType);
    public static native String getServerCsChat(int envType);
    public static native String getServerVideo(int envType);

    public static native String getServerVideoBke(int envType);

    public static native String getPublicKeyH(boolean isPrd);

    public static native String getPublicKeyP(boolean isPrd);

    /**
     * Passes true for isPrd only when SdkConfig reports env type 0; any other type gets false.
     */
    public static String getCurrentPublicKeyH(){
        return SecurityMainBoard.getPublicKeyH(SdkConfig.getInstance().getEnvType() == 0);
    }

    /**
     * Makes the same environment choice as getCurrentPublicKeyH, for the P key.
     */
    public static String getCurrentPublicKeyP(){
        return SecurityMainBoard.getPublicKeyP(SdkConfig.getInstance().getEnvType() == 0);
    }
}
