package com.dalveren.app.appuser;

import android.app.Activity;

import com.dalveren.addon.authentication.AuthenticationApi;
import com.dalveren.addon.authentication.proto.LoginRequest;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.navigator.GsonProvider;
import com.dalveren.navigator.NavigationPath;

/**
 * Sign-in for the pages (authentication add-on): the signed-in state of the current user, the
 * login screen opened through the app's navigator with the page's options, and logout.
 */
public class AppAuthentication implements AuthenticationApi {

    /** The login route (LoginRoute2). */
    static final String LOGIN_PATH = "native/LOGIN";

    @Override
    public boolean isAvailable() {
        return true;
    }

    @Override
    public boolean isLoggedIn() {
        UserInfo user = ShopeeApplication.get().getUserInfo();
        return user != null && user.isLoggedIn();
    }

    @Override
    public void login(Activity activity, LoginRequest request) {
        ShopeeApplication.get().getComponent().navigator2().pushWithData(activity,
                NavigationPath.ofPath(LOGIN_PATH), GsonProvider.gson.toJsonTree(request).getAsJsonObject());
    }

    @Override
    public void logout() {
        ShopeeApplication.get().logout();
    }
}
