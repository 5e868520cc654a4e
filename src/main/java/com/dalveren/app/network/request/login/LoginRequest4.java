package com.dalveren.app.network.request.login;

import com.dalveren.protocol.action.Login;

/**
 * Logs in with user name and password: the email login's packet with the account sent as the
 * user name.
 */
public class LoginRequest4 extends LoginRequest3 {

    @Override
    protected void setAccount(Login.Builder b, String account) {
        b.username(account);
    }
}
