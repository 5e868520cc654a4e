/*
 * When an activity is showing and the route is pre-login, skips the pre-login page and goes
 * straight to the bundle's pushPath. For the video verification target, the extras go to
 * processVideoInCome as string pairs. Any other non-empty pushPath is pushed from the current
 * activity with the extras as JSON. With no current activity, any other route, or an empty
 * pushPath, the chain continues.
 */
package com.dalveren.bke.lib.compactmodule.router.interceptor;

import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.dalveren.bke.lib.compactmodule.router.chain.Chain;
import com.dalveren.bke.lib.compactmodule.router.core.Request;
import com.dalveren.bke.lib.compactmodule.router.core.Response;
import com.dalveren.bke.lib.compactmodule.router.utils.RouterUtils;
import com.dalveren.bke.lib.core.AdapterCore;
import com.dalveren.bke.lib.log.LogFacade;
import com.dalveren.bke.lib.toolkit.ActivityStack;
import com.dalveren.bke.lib.toolkit.SdkConfig;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class StackInterceptor extends AbsInterceptor{
    public static final String TAG = StackInterceptor.class.getSimpleName();
    @Override
    public Response intercept(Chain chain) {
        Request request = chain.getRequest();
        if (SdkConfig.getInstance().getCurrentActivity() != null
                && request.getPath().equals("n/seabank/user/prelogin")) {
            // This runs before pushPath is checked, so other activities are cleared even when the
            // chain then continues.
            ActivityStack.getInstance().removeOthers(SdkConfig.getInstance().getCurrentActivity());
            Bundle bundle = request.getExtras();
            String path = bundle != null ? bundle.getString("pushPath") : null;
            if (!TextUtils.isEmpty(path)) {
                if("n/seabank/auth/videoverificationlive".equals(path)) {
                    LogFacade.debug(TAG,"process video call");
                    Map<String, String> params = new HashMap<>();
                    Set<String> keys = bundle.keySet();
                    for (String key : keys) {
                        // Strings are copied as they are, other values are stored through toString
                        // (an int 5 becomes "5"), and null values are left out.
                        if (bundle.get(key) instanceof String) {
                            params.put(key, (String) bundle.get(key));
                        } else {
                            if(bundle.get(key)!=null) {
                                params.put(key, bundle.get(key).toString());
                            }
                        }
                    }

                    AdapterCore.getInstance().pnProcessHandler.processVideoInCome(SdkConfig.getInstance().getContext(), params);
                    return null;
                }

                // The JSON still holds pushPath itself, because the bundle is passed on unchanged.
                JsonObject jsonObject = RouterUtils.getJsonObjectFromBundle(bundle);
                AdapterCore.getInstance().abstractRouterAdapterHandler.push(SdkConfig.getInstance().getCurrentActivity(), path,
                        jsonObject);
                return null;
            }
        }
        return chain.process();
    }
}
