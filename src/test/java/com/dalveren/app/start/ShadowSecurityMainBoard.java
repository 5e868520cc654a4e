package com.dalveren.app.start;

import android.content.Context;

import com.dalveren.bke.lib.jni.SecurityMainBoard;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for the bank SDK's native security library (libSDBSecurity and libBKE-Security, built
 * for Android only): on the JVM that hosts Robolectric it cannot load, and its keys and checks are
 * not here. The class loads as the SDK's loader leaves it when the load fails (libraryLoaded
 * false); each native call answers "not available": no key, certificate hash or server address
 * (null), no app hash (-1, which the SDK's header code reads as not computed), and a password or
 * PIN check that passes no rule (-1, every bit of the failed-rules mask).
 */
@Implements(value = SecurityMainBoard.class, isInAndroidSdk = false)
public class ShadowSecurityMainBoard {

    @Implementation
    protected static void __staticInitializer__() {
        SecurityMainBoard.libraryLoaded = false;
    }

    @Implementation
    protected static int sdbcheckPIN(String pin, String token, String key) {
        return -1;
    }

    @Implementation
    protected static int sdbcheckPassword(String pw, String token, String key) {
        return -1;
    }

    @Implementation
    protected static String getBksAesKey() {
        return null;
    }

    @Implementation
    protected static String getBksKeyCiphetext() {
        return null;
    }

    @Implementation
    protected static String getPK2() {
        return null;
    }

    @Implementation
    protected static String getMMKVEncryptKey() {
        return null;
    }

    @Implementation
    protected static long getUidHashCode(String uid) {
        return -1;
    }

    @Implementation
    protected static int getAppAuthHashKey(Context context, boolean isEncrypt) {
        return -1;
    }

    @Implementation
    protected static String getServer(int envType) {
        return null;
    }

    @Implementation
    protected static String getServerTracking(int envType) {
        return null;
    }

    @Implementation
    protected static String getServerCsChat(int envType) {
        return null;
    }

    @Implementation
    protected static String getServerVideo(int envType) {
        return null;
    }

    @Implementation
    protected static String getServerVideoBke(int envType) {
        return null;
    }

    @Implementation
    protected static String getPublicKeyH(boolean isPrd) {
        return null;
    }

    @Implementation
    protected static String getPublicKeyP(boolean isPrd) {
        return null;
    }
}
