package com.dalveren.app.ui.auth;

import com.dalveren.app.activity.ActivityModule;
import com.dalveren.app.appuser.UserComponent;
import com.dalveren.app.ui.auth.login.LoginActivityComponent;
import com.dalveren.app.ui.auth.login.LoginComponent;
import com.dalveren.app.ui.base.BaseActivity2;
import com.dalveren.app.util.Provider2;

/**
 * Base of the sign-in pages that need only the base screen's members from the login graph: it
 * builds the graph, injects itself through injectAuthScreenF and hands the graph to its views
 * through Provider2.
 */
public abstract class AuthFragment extends BaseActivity2 implements Provider2<LoginComponent> {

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
        loginComponent.injectAuthScreenF(this);
    }
}
