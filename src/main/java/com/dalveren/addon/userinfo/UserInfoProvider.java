/*
 * Contract for querying the signed-in user: login state, account details, password presence,
 * session data and login nonces.
 */
package com.dalveren.addon.userinfo;

import com.dalveren.addon.userinfo.proto.AccountInfo;
import com.dalveren.addon.userinfo.proto.LoginNonceResult;
import com.dalveren.addon.userinfo.proto.NonceListener;
import com.dalveren.addon.userinfo.proto.UserSession;

public interface UserInfoProvider {

    boolean isLoggedIn();

    AccountInfo getAccountInfo(String requiredInfo);

    boolean hasPassword();

    UserSession getUserSession();

    /**
     * A nonce can be obtained either as a direct return value or through a NonceListener.
     */
    LoginNonceResult requestLoginNonce();

    void requestLoginNonceAsync(NonceListener noticeListener);

}
