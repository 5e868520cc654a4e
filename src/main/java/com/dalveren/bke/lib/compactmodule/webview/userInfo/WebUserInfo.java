/*
 * Holds the user fields that UserInfoModule fills in and returns to the web page, and unset fields
 * keep Java defaults.
 */
package com.dalveren.bke.lib.compactmodule.webview.userInfo;

import com.dalveren.navigator.JsonModel;

public class WebUserInfo extends JsonModel {
    public String uid;
    public long shopeeUid;
    public String name;
    public String firstName;
    public boolean isLogin;
}
