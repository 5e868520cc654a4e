package com.dalveren.bke.lib.security.sdk.utils;

import com.dalveren.bke.lib.security.sdk.utils.encryptutils.SecretDataDTO;
import com.dalveren.bke.lib.security.sdk.utils.encryptutils.SecurityUtils;

import java.security.GeneralSecurityException;

/** The password side of SecurityUtils under the name the registration request uses. */
public final class PasswordSecurityUtils {
    private PasswordSecurityUtils() {
    }

    public static SecretDataDTO encryptPassword(String password, String random, String publicKeyH, String publicKeyP)
            throws GeneralSecurityException {
        return SecurityUtils.encryptPassword(password, random, publicKeyH, publicKeyP);
    }

    public static String getPublicKeyH() {
        return SecurityUtils.getPublicKeyH();
    }

    public static String getPublicKeyP() {
        return SecurityUtils.getPublicKeyP();
    }
}
