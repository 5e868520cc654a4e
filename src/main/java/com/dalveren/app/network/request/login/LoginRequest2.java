package com.dalveren.app.network.request.login;

/**
 * A login request that can carry a skip-register session: a login started from an open-API flow
 * (another app asking this one to log in) that must not register a new account. The login
 * processors read it to choose the verification-code route.
 */
public interface LoginRequest2 {
    /** True when the request carries a skip-register session. */
    boolean hasSkipRegisterSession();
}
