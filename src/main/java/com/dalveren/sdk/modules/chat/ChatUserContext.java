/*
 * Wraps a UserSession so chat callbacks such as MessagePreviewBuilder receive the user. The
 * reference is fixed at construction.
 */
package com.dalveren.sdk.modules.chat;

import com.dalveren.sdk.modules.app.userinfo.UserSession;

public class ChatUserContext {

    private final UserSession userSession;

    public ChatUserContext(UserSession userSession) {
        this.userSession = userSession;
    }

    public UserSession getUserSession() {
        return userSession;
    }
}
