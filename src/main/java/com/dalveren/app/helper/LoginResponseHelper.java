/*
 * Writes a login response into the "login" shared preferences through a DataMapper call and
 * reloads the login session store. It then records the user in a UserLoginStore. The four persist
 * methods differ in which DataMapper method runs and which UserLoginData fields get filled; the
 * other fields are null and the last is 0L. Three of them read the user ID back from preferences
 * after the reload and skip the store when it is null or 0. persistLoginWithStore takes the ID
 * from the response and only needs a non-null store. clearLoginPrefs does just the preference step
 * and the reload.
 */
package com.dalveren.app.helper;

import android.content.Context;
import android.text.TextUtils;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.UserLoginStore;
import com.dalveren.app.data.store.UserStore2;
import com.dalveren.app.data.viewmodel.UserLoginData;
import com.dalveren.app.domain.data.DataMapper;
import com.dalveren.app.manager.LoginSessionManager;

public class LoginResponseHelper {

    public static void persistLoginWithPassword(com.dalveren.protocol.action.ResponseCommon response, UserLoginStore loginStore) {
        // Get login preferences
        Context context = ShopeeApplication.getAppContext();
        UserStore2 defaultPerf = new UserStore2(context.getSharedPreferences("login", Context.MODE_PRIVATE));

        // Runs before the reload and before the ID is read, so the ID read below reflects
        // preferences after both steps.
        DataMapper.clearContactCaches(response, defaultPerf);

        // Reload store
        LoginSessionManager.reloadStore();

        // Get stored user ID
        Integer id = defaultPerf.userId().get(0);
        // A null or 0 ID means no user is recorded, so the login store is left untouched.
        if (id != null && id != 0) {

            // Empty values become null rather than false or "": for example, password "" gives
            // hasPassword null, while "x" gives true. An empty phone or token is likewise passed
            // as null.
            Boolean hasPassword = TextUtils.isEmpty(response.acc.password) ? null : true;
            String phone = TextUtils.isEmpty(response.acc.phone) ? null : response.acc.phone;
            String token = TextUtils.isEmpty(response.token) ? null : response.token;

            loginStore.upsertUser(new UserLoginData(id, null, null, token, hasPassword, phone, null, 0L));
        }
    }

    public static void persistLoginWithContact(com.dalveren.protocol.action.ResponseCommon response, UserLoginStore loginStore) {
        // Get login preferences
        Context context = ShopeeApplication.getAppContext();
        UserStore2 defaultPerf = new UserStore2(context.getSharedPreferences("login", Context.MODE_PRIVATE));

        DataMapper.clearAccountCaches(response, defaultPerf);

        // Reload store
        LoginSessionManager.reloadStore();

        // Get stored user ID
        Integer id = defaultPerf.userId().get(0);
        if (id != null && id != 0) {
            // The phone passes through unchanged, an empty string included (the list keeps no e-mail).
            loginStore.upsertUser(new UserLoginData(id, null, null, null, null, response.acc.phone, null, 0L));
        }
    }

    public static void persistLoginWithToken(com.dalveren.protocol.action.ResponseCommon response, UserLoginStore loginStore) {
        // Get login preferences
        Context context = ShopeeApplication.getAppContext();
        UserStore2 defaultPerf = new UserStore2(context.getSharedPreferences("login", Context.MODE_PRIVATE));

        DataMapper.clearTokenAndPasswordCaches(response, defaultPerf);

        // Reload store
        LoginSessionManager.reloadStore();

        // Get stored user ID
        Integer id = defaultPerf.userId().get(0);
        if (id != null && id != 0) {
            // Here the password flag is a plain boolean, so an empty password gives false rather
            // than null. The token is passed as received, even when empty.
            loginStore.upsertUser(new UserLoginData(
                    id, null, null, response.token, !TextUtils.isEmpty(response.acc.password), null, null, 0L));
        }
    }

    public static void persistLoginWithStore(com.dalveren.protocol.action.ResponseCommon response, int loginType, UserLoginStore loginStore) {
        // Get login preferences
        Context context = ShopeeApplication.getAppContext();
        UserStore2 defaultPerf = new UserStore2(context.getSharedPreferences("login", Context.MODE_PRIVATE));

        // The only persist variant that hands loginType to DataMapper.
        DataMapper.clearUserCaches(response, defaultPerf, loginType);

        // Two flags follow from loginType: credential login is true only for 0, and new-device
        // login is true only for 3. Any other type, such as 1, sets both to false.
        defaultPerf.credentialLoginPref().put(DataMapper.unboxBoolean(loginType == 0)).apply();
        defaultPerf.newDeviceLoginPref().put(DataMapper.unboxBoolean(loginType == 3)).apply();

        // Reload store
        LoginSessionManager.reloadStore();

        // Update store
        if (loginStore != null) {
            // The ID comes from response.userid, not from preferences, so no zero check applies.
            // This variant also fills portrait and username.
            loginStore.upsertUser(new UserLoginData(
                    response.userid,
                    response.acc.portrait,
                    response.acc.username,
                    response.token,
                    !TextUtils.isEmpty(response.acc.password),
                    response.acc.phone,
                    null,
                    0L
            ));
        }
    }

    public static void clearLoginPrefs(com.dalveren.protocol.action.ResponseCommon response) {
        Context context = ShopeeApplication.getAppContext();
        UserStore2 defaultPerf = new UserStore2(context.getSharedPreferences("login", Context.MODE_PRIVATE));

        DataMapper.clearNothing(response, defaultPerf);

        // Reload store
        LoginSessionManager.reloadStore();
    }

}
