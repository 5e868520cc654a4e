/*
 * Takes any route whose path starts with the prefix tested in intercept, hands it to the adapter's
 * router push and stops the chain; other paths continue. The call has three forms. Middle-page
 * paths send all extras as one JSON string under "params", along with enterType 3. Other paths
 * that have extras send the extras as a JSON object. Paths without extras are pushed with no
 * parameters.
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

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class RnInterceptor extends AbsInterceptor{
    public static final String TAG = RnInterceptor.class.getSimpleName();
    public static final String RN_MIDDLE_PAGE = "rn/@shopee-rn/seabank/MIDDLE_PAGE";

    @Override
    public Response intercept(Chain chain) {
        Request request = chain.getRequest();
        LogFacade.debug(TAG,"RnInterceptor intercept:"+request.getPath());
        if (!TextUtils.isEmpty(request.getPath()) && request.getPath().startsWith("rn/@shopee-rn/seabank/")) {
            Bundle bundle = request.getExtras();
            if (bundle != null) {
                // Uses contains rather than equals, so a path that merely includes the middle-page
                // constant is matched as well.
                if (!TextUtils.isEmpty(request.getPath()) && request.getPath().contains(RN_MIDDLE_PAGE)) {
                    JsonObject params = new JsonObject();
                    // The whole bundle becomes a single string value, so the receiver gets JSON
                    // text nested inside the outer object.
                    params.addProperty("params", RouterUtils.getJsonObjectFromBundle(bundle).toString());
                    params.addProperty("enterType", 3);
                    AdapterCore.getInstance().abstractRouterAdapterHandler.push(request.getActivity(), request.getPath(), params);
                } else {
                    Map<String, Object> params = new HashMap<>();
                    Set<String> keys = bundle.keySet();
                    for (String key : keys) {
                        params.put(key, bundle.get(key));
                    }
                    AdapterCore.getInstance().abstractRouterAdapterHandler.push(request.getActivity(), request.getPath(),
                            RouterUtils.getJsonObjectFromBundle(bundle));
                }
            } else {
                // With no extras, no JSON object is built at all.
                AdapterCore.getInstance().abstractRouterAdapterHandler.push(request.getActivity(), request.getPath());
            }
            return null;
        }
        return chain.process();
    }
}
