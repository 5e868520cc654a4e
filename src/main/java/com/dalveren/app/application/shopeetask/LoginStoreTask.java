/*
 * Startup task that hands the stored user id to DeepLinkChecker and starts a UserSessionManager
 * for the user info on the application. It reads the user component and user info that
 * ComponentInitTask stores, so it depends on that task.
 */
package com.dalveren.app.application.shopeetask;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.appuser.UserComponent;
import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.data.store.LoginStore;
import com.dalveren.app.manager.UserSessionManager;
import com.dalveren.app.util.DeepLinkChecker;

public class LoginStoreTask extends BaseAppTask {

    public LoginStoreTask(String name, boolean isSync, ShopeeApplication appApplication) {
        super(name, isSync, appApplication);
    }

    @Override
    protected void runTask(String tag) {
        UserComponent userComponent = appApplication.getUserComponent();
        UserInfo userInfo = appApplication.getUserInfo();
        LoginStore loginStore = userComponent.loginStore();

        initLoginTracking(loginStore);

        onLoginStoreInit(loginStore);

        new UserSessionManager(userInfo).init();

        onLoginStoreReady(loginStore);
    }

    private static void initLoginTracking(LoginStore loginStore) {
        // The id is read once at startup; later logins do not go through here.
        DeepLinkChecker.INSTANCE.setUserId(loginStore.getUserId());
    }

    private static void onLoginStoreInit(LoginStore loginStore) {
    }

    private void onLoginStoreReady(LoginStore loginStore) {
    }
}
