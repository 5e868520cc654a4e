package com.dalveren.app.network.request.login;

/**
 * A login request that can carry a skip-register session: the session of the user logged in now,
 * sent when switching to another stored account (the switch-account screen's login), so that no
 * new account is registered. The login processor reads it as an account switch.
 */
public interface LoginRequest2 {
    /** True when the request carries a skip-register session. */
    boolean hasSkipRegisterSession();
}
