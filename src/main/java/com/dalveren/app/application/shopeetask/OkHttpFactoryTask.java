/*
 * Startup task that sets React Native's OkHttpClientProvider to the plain client factory.
 * FrescoTask ends by setting the same factory, so the provider holds it whichever of the two ran
 * last.
 */
package com.dalveren.app.application.shopeetask;

import com.facebook.react.modules.network.OkHttpClientProvider;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.application.okhttpclient.PlainOkHttpClient;

public class OkHttpFactoryTask extends BaseAppTask {

    public OkHttpFactoryTask(String name, boolean isSync, ShopeeApplication appApplication) {
        super(name, isSync, appApplication);
    }

    @Override
    protected void runTask(String name) {
        OkHttpClientProvider.setOkHttpClientFactory(PlainOkHttpClient.INSTANCE);
    }
}
