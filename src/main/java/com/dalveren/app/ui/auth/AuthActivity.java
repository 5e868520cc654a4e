package com.dalveren.app.ui.auth;

import com.dalveren.app.activity.ActivityModule;
import com.dalveren.app.appuser.UserComponent;
import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.ui.auth.login.LoginActivityComponent;
import com.dalveren.app.ui.auth.login.LoginComponent;
import com.dalveren.app.ui.base.BaseActivity2;
import com.dalveren.app.util.Provider2;

/**
 * Base of the sign-in screens built on the login graph: it builds the graph, injects itself as
 * an AuthActivity and hands the graph to its views through Provider2. {@link #userInfo} is the
 * user of the session, so a screen can tell whether someone is signed in already.
 */
public abstract class AuthActivity extends BaseActivity2 implements Provider2<LoginComponent> {

    UserInfo userInfo;
    private LoginComponent loginComponent;

    @Override
    public LoginComponent get() {
        return loginComponent;
    }

    @Override
    protected void injectComponent(UserComponent userComponent) {
        LoginActivityComponent.Builder builder = LoginActivityComponent.builder();
        builder.setUserComponent(userComponent);
        builder.setActivity(new ActivityModule(this));
        loginComponent = builder.build();
        loginComponent.injectAuthActivity(this);
    }

    protected boolean isSignedIn() {
        return userInfo != null && userInfo.isLoggedIn();
    }
}
