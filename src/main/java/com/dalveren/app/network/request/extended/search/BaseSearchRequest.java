/*
 * Base for search requests that fills a shared RequestHeader from the user logged in when the
 * request object is created.
 */
package com.dalveren.app.network.request.extended.search;

import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.network.request.extended.ExtendedRequest;
import com.dalveren.app.react.modules.app.appmanager.AppInfoHelper;
import com.dalveren.protocol.search.action.RequestHeader;

public abstract class BaseSearchRequest extends ExtendedRequest {

    protected UserInfo userInfo;

    /**
     * The user is read once here, so a request object built before a login change keeps the
     * earlier user's ids.
     */
    protected BaseSearchRequest() {
        userInfo = ShopeeApplication.get().getComponent().loggedInUser();
    }

    /**
     * source is "android/" plus the app version, for example "android/1.2.0" for version "1.2.0".
     */
    protected RequestHeader buildHeader() {
        // The header country is fixed and does not follow the country set through the builder's country().
        return new RequestHeader.Builder()
                .country("CO")
                .userid(userInfo.getUserId())
                .shopid(userInfo.getShopId())
                .sessionid(userInfo.getUsername())
                .source("android/" + AppInfoHelper.getAppVersion())
                .requestid(getRequestInfo().getId())
                .platform(4)
                .build();
    }
}
