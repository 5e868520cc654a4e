/*
 * Serves the web page's networkFetch bridge call by passing the page's FetchOptions to
 * CompactNetUtils.fetch. The fetch callback either pushes the login route or resolves the page's
 * promise with the ReturnData.
 */
package com.dalveren.bke.lib.compactmodule.webview.net;

import android.app.Activity;
import android.content.Context;

import com.dalveren.bke.lib.compactmodule.util.CompactNetUtils;
import com.dalveren.bke.lib.compactmodule.util.FetchOptions;
import com.dalveren.bke.lib.compactmodule.util.ReturnData;
import com.dalveren.bke.lib.core.AdapterCore;
import com.dalveren.bke.lib.log.Logger;
import com.dalveren.web.sdk.bridge.internal.WebBridgeModule;
import com.dalveren.web.sdk.bridge.internal.WebPromise;

public class NetworkFetchModule extends WebBridgeModule<FetchOptions, ReturnData> {
    public static final String TAG = NetworkFetchModule.class.getSimpleName();

    public NetworkFetchModule(Context context) {
        super(context, FetchOptions.class, ReturnData.class);
    }

    @Override
    public void onBridgeCalled(FetchOptions param) {
        // The promise is taken before fetching because the callback answers through it. When it is
        // missing, no request is made at all.
        WebPromise promise = getWebPromise();
        Logger.debug(TAG, "networkFetch call onBridgeCalled");
        if (promise == null) {
            Logger.error(TAG, "onBridgeCalled promise is null");
            return;
        }
        CompactNetUtils.fetch(param, new CompactNetUtils.FetchCallback<ReturnData>() {
            @Override
            public void openLoginActivity() {
                // Casts getContext() to an Activity, so the module must be built with an Activity
                // context.
                AdapterCore.getInstance().abstractRouterAdapterHandler.push((Activity) getContext(), "n/seabank/user/login");
            }

            @Override
            public void fetchResult(ReturnData result) {
                // The result is delivered only while getView() is non-null at callback time, and
                // otherwise it is dropped without a response.
                if (getView() != null) {
                    if (promise != null) {
                        Logger.debug(TAG, "good~ call fetchResult:" + result);
                        promise.respond(result);
                    }
                }
            }
        });
    }

    @Override
    public String getModuleName() {
        return "networkFetch";
    }
}
