/*
 * Remembers the user id read at construction so that an account switch can be noticed.
 */
package com.dalveren.friends.util;

import com.dalveren.friends.env.EnvKt;

public final class AccountUtil {
    private int userId = EnvKt.getEnv().userId();

    public final boolean isAccountHasChanged() {
        // Each switch is reported once. With 5 stored and 7 current, this returns true and stores
        // 7, so the next call returns false.
        boolean isChanged = userId != EnvKt.getEnv().userId();
        if (isChanged) {
            userId = EnvKt.getEnv().userId();
        }
        return isChanged;
    }

    public final int getUserId() {
        return userId;
    }

    public final void setUserId(int userId) {
        this.userId = userId;
    }
}
