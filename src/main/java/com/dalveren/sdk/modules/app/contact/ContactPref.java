/*
 * Immutable value holding contact display limits, two time values and an enabled flag. All are set
 * once by the constructor and read through final getters.
 */
package com.dalveren.sdk.modules.app.contact;

public final class ContactPref {
    private final int maxCount;
    private final int dailyLimit;
    private final long lastShownTime;
    private final long expireTime;
    private final boolean enabled;

    /**
     * Stores each argument as given, with no range or sign checks. The times keep whatever unit
     * the caller used.
     */
    public ContactPref(
            int maxCount,
            int dailyLimit,
            long lastShownTime,
            long expireTime,
            boolean enabled) {

        this.maxCount = maxCount;
        this.dailyLimit = dailyLimit;
        this.lastShownTime = lastShownTime;
        this.expireTime = expireTime;
        this.enabled = enabled;
    }

    public final long getExpireTime() {
        return expireTime;
    }

    public final long getLastShownTime() {
        return lastShownTime;
    }

    public final int getDailyLimit() {
        return dailyLimit;
    }

    public final int getMaxCount() {
        return maxCount;
    }

    public final boolean isEnabled() {
        return enabled;
    }
}
