/*
 * Keeps one session key in a static field shared by the whole process; it is read and replaced
 * through static accessors, with no locking, and is null until first set.
 */
package com.dalveren.sz.chatbot.network;

public class SessionKeyHolder {
    public static String getSessionKey() {
        return SessionKeyHolder.sessionKey;
    }

    public static void setSessionKey(String sessionKey) {
        SessionKeyHolder.sessionKey = sessionKey;
    }

    private static String sessionKey;
}
