package com.dalveren.app.ui.common;

import android.app.Activity;
import android.content.Intent;

import com.dalveren.app.data.store.LoginStore;
import com.dalveren.app.ui.auth2.login.LoginActivity_;

/**
 * The screen's view of the signed-in account: whether someone is signed in, the way to the
 * sign-in page, and signing out (the stored account is cleared; the app then resets itself).
 */
public class LoginPresenter2 {
    /** Request code of the sign-in page opened by {@link #openLogin}. */
    public static final int REQUEST_LOGIN = 1;

    private final LoginStore loginStore;

    public LoginPresenter2(LoginStore loginStore) {
        this.loginStore = loginStore;
    }

    public boolean isLoggedIn() {
        return loginStore.getUserInfo() != null && loginStore.getUserInfo().isLoggedIn();
    }

    /** Opens the sign-in page on top of the screens already open for the app. */
    public void openLogin(Activity activity) {
        LoginActivity_.intentBuilder(activity).flags(Intent.FLAG_ACTIVITY_CLEAR_TOP).startForResult(REQUEST_LOGIN);
    }

    /** Forgets the signed-in account. */
    public void logout() {
        loginStore.clear();
    }
}
