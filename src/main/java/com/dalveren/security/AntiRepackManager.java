package com.dalveren.security;

import android.content.Context;

import com.dalveren.security.uwvuvwuww.checks.CheckType;
import com.dalveren.security.uwvuvwuww.checks.SignatureRegistry;

/**
 * Runs the anti-repackaging checks of SignatureRegistry.checksByType and folds their results into
 * one risk tag: bit (1 << CheckType.ordinal()) is set for each check that does not pass (result 2,
 * mismatch or listed item found, and -1, the check could not be run). 0 means every check passed.
 * The checks run again on each call, nothing is cached.
 */
public final class AntiRepackManager {
    private static volatile AntiRepackManager instance;

    private AntiRepackManager() {
    }

    public static AntiRepackManager getInstance() {
        if (instance == null) {
            synchronized (AntiRepackManager.class) {
                if (instance == null) {
                    instance = new AntiRepackManager();
                }
            }
        }
        return instance;
    }

    public int getRiskTags(Context context) {
        int tags = 0;
        for (CheckType type : CheckType.values()) {
            if (SignatureRegistry.runCheck(SignatureRegistry.checksByType.get(type), context) != 1) {
                tags |= 1 << type.ordinal();
            }
        }
        return tags;
    }
}
