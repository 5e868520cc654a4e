package com.dalveren.app.network.request.login;

/**
 * The login requests built on the login packet: whether one carries a skip-register session is
 * their isSkipRegister, the check LoginRequest2 names hasSkipRegisterSession.
 */
public interface ILoginRequest extends LoginRequest2 {
    boolean isSkipRegister();

    @Override
    default boolean hasSkipRegisterSession() {
        return isSkipRegister();
    }
}
