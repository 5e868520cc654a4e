/*
 * Opens the video verification route only after a dynamic feature module is ready, by running a
 * loop of async handler callbacks. intercept stops the chain for that one path and asks for the
 * module status. The status reply leads to a download, an init or the final push. A successful
 * download asks for the status again, and an init goes straight on to the push. processToPage
 * routes to the pre-login page and puts the original path in the extras. Every other path simply
 * continues the chain.
 */
package com.dalveren.bke.lib.compactmodule.router.interceptor;

import android.os.Bundle;

import com.dalveren.bke.lib.compactmodule.router.LiteRouter;
import com.dalveren.bke.lib.compactmodule.router.chain.Chain;
import com.dalveren.bke.lib.compactmodule.router.core.Request;
import com.dalveren.bke.lib.compactmodule.router.core.Response;
import com.dalveren.bke.lib.core.AdapterCore;
import com.dalveren.bke.lib.core.adapter.DynamicFeatureHandler;
import com.dalveren.bke.lib.toolkit.SdkConfig;

/**
 * 动态加载df功能，判断是否完成下载和加载，未完成时先下载或初始化。
 */
public class DynamicFeatureInterceptor extends AbsInterceptor{
    /**
     * Module name passed to every download, status and init call.
     */
    public static final String DF_LIVE_TECH = "dfpluginlivetech";

    private void downloadDFModule(Chain chain,Request request) {
        AdapterCore.getInstance().dynamicFeatureHandler.downloadDF(SdkConfig.getInstance().getTopActivity(), DF_LIVE_TECH, new DynamicFeatureHandler.DfCallback() {
            @Override
            public void downloadResult(boolean status) {
                // A false result ends the flow here, so the requested page is not opened.
                if (status) {
                    getDFStatues(chain, request);
                }
            }
        });
    }


    private void getDFStatues(Chain chain, Request request) {
        AdapterCore.getInstance().dynamicFeatureHandler.getDFStatues(DF_LIVE_TECH, new DynamicFeatureHandler.DfCallback() {
            @Override
            public void dfResult(int status) {
                // Per the case comments, 2 means downloaded and initialised, 1 means downloaded
                // but not initialised, and 0 means not downloaded. Any other value leaves the
                // route unopened.
                switch (status) {
                    case 2 :
                        processToPage(chain, request);
                        break;
                    case 1://模块没初始化
                        initDFModule(chain, request);
                        break;
                    case 0://模块没下载
                        downloadDFModule(chain, request);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    private void initDFModule(Chain chain, Request request) {
        AdapterCore.getInstance().dynamicFeatureHandler.initDF(DF_LIVE_TECH, new DynamicFeatureHandler.DfCallback() {
            @Override
            public void initCallback() {
                processToPage(chain, request);
            }
        });
    }

    private void processToPage(Chain chain,Request request) {
        // When the request carries extras, this bundle is changed in place.
        Bundle bundle = request.getExtras();
        if (bundle == null) {
            bundle = new Bundle();
        }
        // pushPath is read later by StackInterceptor, which forwards to this path once the
        // pre-login route is taken.
        bundle.putString("pushPath", "n/seabank/auth/videoverificationlive");
        LiteRouter.get().build("n/seabank/user/prelogin").extras(bundle).push(chain.getContext());
    }

    @Override
    public Response intercept(Chain chain) {
        Request request = chain.getRequest();
        if("n/seabank/auth/videoverificationlive".equals(request.getPath())) {
            getDFStatues(chain,request);
            // Returning null instead of calling chain.process() leaves the remaining interceptors
            // out. Navigation happens later, from the callbacks.
            return null;
        }
        return chain.process();
    }
}
