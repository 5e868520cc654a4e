/*
 * Stores a soft-token seed for each uid in AccountStorage and turns a seed into a time-based
 * one-time password using TrueTimeManager's clock. getSofttoken reads the stored seed for a uid.
 * decodeSeed decrypts an encrypted seed with the key kept in AccountStorage, and
 * getSofttokenWithDecodeSeed generates a password from a seed passed in directly. Decryption and
 * generation errors are logged and give an empty string.
 */
package com.dalveren.bke.lib.data.user;

import android.text.TextUtils;
import android.util.Log;

import com.dalveren.bke.lib.log.LogFacade;
import com.dalveren.bke.lib.utils.util.CryptoUtils;
import com.dalveren.bke.lib.storage.AccountStorage;
import com.dalveren.bke.lib.toolkit.SdkConfig;
import com.dalveren.bke.lib.toolkit.truetime.TrueTimeManager;
import com.dalveren.bke.lib.toolkit.util.OtpUtils;

public class SofttokenManager {

    public static final String TAG = "d";

    /**
     * A null or empty seed is saved as "".
     */
    public static void setSeed(String uid, String seed) {
        if (TextUtils.isEmpty(seed)) {
            LogFacade.debug(TAG, "setSofttokenSeed uid:" + uid + "   and seed is empty.");
            AccountStorage.saveSoftTokenSeed(uid, "");
        } else {
            AccountStorage.saveSoftTokenSeed(uid, seed);
        }
    }

    public static String getSeed(String uid) {
        return AccountStorage.getSoftTokenSeed(uid);
    }

    /**
     * Returns null for an empty uid, and "" when no seed is stored or generation throws; both mean
     * there is no token.
     */
    public static String getSofttoken(String uid) {
        if (TextUtils.isEmpty(uid)) {
            return null;
        }
        long trueTime = TrueTimeManager.getCurrentTimeMillis();
        String softtoken = "";
        try {
            String seed = getSeed(uid);
            if (!TextUtils.isEmpty(seed)) {
                // The time window comes from TrueTimeManager rather than the device clock, so both
                // ends derive the same window from a shared time base.
                String timeWindow = OtpUtils.timeWindowHex(trueTime);
                softtoken = OtpUtils.generateTotp(seed, timeWindow, "6");
            }
            LogFacade.debug(TAG, "getSofttoken uid:" + uid + "   time:" + trueTime);
        } catch (Exception e) {
            LogFacade.error(TAG, Log.getStackTraceString(e));
        }
        return softtoken;
    }

    /**
     * Decrypts with the stored seed key and returns "" if decryption throws; passing that "" to
     * getSofttokenWithDecodeSeed also gives "".
     */
    public static String decodeSeed(String encodeSeed) {
        String seedKey = AccountStorage.getSoftTokenSeedKey();
        // Whether the key is empty is logged only outside the live environment.
        if(!SdkConfig.getInstance().isLiveEnv()) {
            LogFacade.debug(TAG, "getDecodeSeedWithSeedKey getSofttokenSeedKey isEmpty:" + TextUtils.isEmpty(seedKey));
        }
        String seed = "";
        try {
            seed = CryptoUtils.decrypt(encodeSeed, seedKey);
        } catch (Exception e) {
            LogFacade.debug(TAG, "getDecodeSeedWithSeedKey Exception:" + Log.getStackTraceString(e));
        }
        return seed;
    }

    /**
     * Same generation as getSofttoken, but with a seed passed in directly, so there is no uid
     * lookup or storage read.
     */
    public static String getSofttokenWithDecodeSeed(String decodeSeed) {
        long trueTime = TrueTimeManager.getCurrentTimeMillis();
        String softtoken = "";
        try {
            if (!TextUtils.isEmpty(decodeSeed)) {
                String timeWindow = OtpUtils.timeWindowHex(trueTime);
                softtoken = OtpUtils.generateTotp(decodeSeed, timeWindow, "6");
            }
            LogFacade.debug(TAG, "getSofttokenWithDecodeSeed time:" + trueTime);
        } catch (Exception e) {
            LogFacade.error(TAG, Log.getStackTraceString(e));
        }
        return softtoken;
    }

    /**
     * Calls AccountStorage.bindPhoneWithUid, not saveSoftTokenSeed as setSeed does.
     */
    public static void saveSeed(String uid, String seed) {
        AccountStorage.bindPhoneWithUid(uid, seed);
    }
}
