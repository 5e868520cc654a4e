package com.dalveren.app.manager;

import android.text.TextUtils;

import com.dalveren.app.appuser.UserInfo;

/**
 * Starts the signed-in user's session at launch. A user who signed in before the user info was
 * kept as a whole still has the session only in the older login preferences
 * ({@link LoginSessionManager}): it is taken over into the user info the graphs share, so the user
 * stays signed in.
 */
public class UserSessionManager {

    private final UserInfo userInfo;

    public UserSessionManager(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public void init() {
        if (userInfo.isLoggedIn()) {
            return;
        }
        LoginSessionManager legacySession = new LoginSessionManager();
        Integer userId = legacySession.getCurrentUserId();
        String token = legacySession.getSessionToken();
        // Without both an id and a token there is no session to take over.
        if (userId == null || userId <= 0 || TextUtils.isEmpty(token)) {
            return;
        }
        userInfo.setUserId(userId);
        userInfo.setToken(token);
        userInfo.setUsername(legacySession.getUsername());
        userInfo.setEmail(legacySession.getEmail());
    }
}
