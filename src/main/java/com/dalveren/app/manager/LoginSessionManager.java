package com.dalveren.app.manager;

import android.content.Context;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.UserStore2;
import com.dalveren.protocol.action.ResponseCommon;

@Deprecated
public class LoginSessionManager {

    private static UserStore2 sharedPrefsStore = UserStore2.getInstance();

    public static volatile ResponseCommon loginResponse = null;

    public static volatile boolean refreshing = false;

    public static boolean isCurrentUserId(int userId) {
        // -1 stands for no stored id; userId is boxed, so equals compares values.
        Integer curUserId = sharedPrefsStore.userId().get(-1);
        return curUserId.equals(userId);
    }

    /** Whether the shop is the signed-in user's own (the shop id the sign-in stored). */
    public static boolean isCurrentShopId(int shopId) {
        return sharedPrefsStore.shopId().get(-1).equals(shopId);
    }

    public static void reloadStore() {
        // Replaces the shared store with one backed by the "login" preferences file; every
        // instance and static method reads from it afterwards.
        sharedPrefsStore = new UserStore2(ShopeeApplication.getContext().getSharedPreferences("login", Context.MODE_PRIVATE));
    }

    public String getUsername() {
        return sharedPrefsStore.username().get("");
    }

    public String getSessionToken() {
        return sharedPrefsStore.sessionToken().get("");
    }

    public Integer getCurrentUserId() {
        return sharedPrefsStore.userId().get(0);
    }

    /** The signed-in user's id (0 when none), as the chat settings ask for it. */
    public int getCurrentUser() {
        return getCurrentUserId();
    }

    public int getAccountType() {
        return sharedPrefsStore.accountType().get(0);
    }

    /** The linked Facebook account's id; empty when none is linked. */
    public String getFbId() {
        return sharedPrefsStore.fbId().get("");
    }

    public String getEmail() {
        return sharedPrefsStore.email().get("");
    }

    public boolean hasAccountType() {
        // The -1 default tells an unset account type apart from getAccountType's 0 default.
        return sharedPrefsStore.accountType().get(-1) != -1;
    }
}
