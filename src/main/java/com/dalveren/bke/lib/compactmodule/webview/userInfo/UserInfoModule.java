/*
 * Answers the web page's userInfo bridge call with a WebUserInfo built from the IUserManager in
 * ServiceRegistry and sends it back at once through sendResponse.
 */
package com.dalveren.bke.lib.compactmodule.webview.userInfo;

import android.content.Context;

import com.dalveren.bke.lib.log.Logger;
import com.dalveren.bke.lib.toolkit.ServiceRegistry;
import com.dalveren.bke.lib.toolkit.user.IUserInfo;
import com.dalveren.bke.lib.toolkit.user.IUserManager;
import com.dalveren.web.sdk.bridge.internal.WebBridgeModule;

public class UserInfoModule extends WebBridgeModule<Void, WebUserInfo> {

    public static final String TAG = "DBUserInfoModule";

    public UserInfoModule(Context context) {
        super(context, Void.class, WebUserInfo.class);
    }

    @Override
    public void onBridgeCalled(Void param) {
        Logger.debug(TAG, "userInfo call onBridgeCalled");
        IUserManager userManager = ServiceRegistry.getInstance().get(IUserManager.class);
        // The IUserInfo is fetched unconditionally, but its fields are read only when the user is
        // logged in.
        IUserInfo userInfo = userManager.getUserInfo();
        WebUserInfo out = new WebUserInfo();
        if (userManager.isLogin()) {
            out.name = userInfo.getUserName();
            out.firstName = userInfo.getFirstName();
            out.shopeeUid = userInfo.getShopeeUid();
        }
        // isLogin and uid are set in every case, so a logged-out response carries isLogin false,
        // null names and a zero numeric uid.
        out.isLogin = userManager.isLogin();
        out.uid = userManager.getUserId();
        sendResponse(out);
    }

    @Override
    public String getModuleName() {
        return "userInfo";
    }
}
