/*
 * Startup task whose only step passes the UserAgentProvider singleton to WebPopupView's static
 * setUserAgentProvider.
 */
package com.dalveren.app.application.shopeetask;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.web.UserAgentProvider;
import com.dalveren.webpopup.WebPopupView;

public class WebPopupTask extends BaseAppTask {

    public WebPopupTask(String name, boolean isSync, ShopeeApplication appApplication) {
        super(name, isSync, appApplication);
    }

    @Override
    protected void runTask(String tag) {
        WebPopupView.setUserAgentProvider(UserAgentProvider.INSTANCE);
    }
}
