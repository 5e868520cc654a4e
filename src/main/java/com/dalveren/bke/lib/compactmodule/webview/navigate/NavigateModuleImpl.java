/*
 * Handles the web page's navigate bridge call by turning urls that start with ROUTER_WEB_PATH into
 * a router push of the web page route, carrying the rest of the url as a parameter. Other urls are
 * only logged.
 */
package com.dalveren.bke.lib.compactmodule.webview.navigate;

import android.app.Activity;
import android.content.Context;

import com.google.gson.JsonObject;
import com.dalveren.bke.lib.core.AdapterCore;
import com.dalveren.bke.lib.log.Logger;
import com.dalveren.web.sdk.bridge.module.navigation.NavigateModule;
import com.dalveren.web.sdk.bridge.protocol.navigation.NavigateRequest;

public class NavigateModuleImpl extends NavigateModule {
    public static final String TAG = "NavigateModuleImpl";
    public static final String ROUTER_WEB_PATH = "n/seabank/app/web?url=";
    /**
     * Kept so that onBridgeCalled can cast it to an Activity for the router.
     */
    public Context mContext;

    public NavigateModuleImpl(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public void onBridgeCalled(NavigateRequest navigateRequest) {
        if (navigateRequest == null || navigateRequest.getUrl() == null) {
            Logger.debug(TAG, "onBridgeCalled: navigateRequest/url is null");
            return;
        }
        String url = navigateRequest.getUrl();
        Logger.debugFormatted(TAG, "navigate call onBridgeCalled - url: %s", url);
        // For example, "n/seabank/app/web?url=abc" yields params {"url": "abc"}, and the prefix is
        // dropped before the push.
        if (url.startsWith(ROUTER_WEB_PATH)) {
            JsonObject params = new JsonObject();
            params.addProperty("url", url.substring(ROUTER_WEB_PATH.length()));
            // The cast requires that the module was created with an Activity context.
            AdapterCore.getInstance().abstractRouterAdapterHandler
                    .push((Activity) mContext, "n/seabank/app/web", params);
        }
    }

    @Override
    public String getModuleName() {
        return "navigate";
    }
}
