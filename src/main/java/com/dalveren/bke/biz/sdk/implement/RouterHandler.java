/*
 * Maps the core's routing calls onto the host SDK navigator. Each path string is parsed with
 * NavigationPath.parse before navigating. Parameters travel as a Gson JsonObject. Activity results
 * are passed on to the navigator unchanged.
 */
package com.dalveren.bke.biz.sdk.implement;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.dalveren.bke.lib.compactmodule.router.utils.RouterUtils;
import com.dalveren.bke.lib.core.adapter.RouterAdapterHandler;
import com.dalveren.bke.lib.toolkit.util.GsonUtils2;
import com.dalveren.sdk.ShopeeSdk;
import com.dalveren.sdk.modules.ui.navigator.NavigationPath;

import java.util.HashMap;

public class RouterHandler extends RouterAdapterHandler {

    @Override
    public void push(Activity context, String bcrPath) {
        ShopeeSdk.getModules().getNavigator().push(context, NavigationPath.parse(bcrPath));
    }

    @Override
    public void push(Activity context, String bcrPath, JsonObject paramsObject) {
        ShopeeSdk.getModules().getNavigator().pushWithData(context, NavigationPath.parse(bcrPath), paramsObject);
    }

    @Override
    public void push(Activity context, String bcrPath, HashMap<String, ?> paramsMap) {
        // The map becomes JSON text, then a Bundle, then a JsonObject, so the navigator receives
        // the same JsonObject form the other push overload takes.
        JsonObject param = RouterUtils.getJsonObjectFromBundle(RouterUtils.getBundleFromJsonObject(GsonUtils2.toJson(paramsMap)));
        ShopeeSdk.getModules().getNavigator().pushWithData(context, NavigationPath.parse(bcrPath), param);
    }

    @Override
    public void pop(Activity context) {
        ShopeeSdk.getModules().getNavigator().pop(context);
    }

    @Override
    public void pop(Activity context, JsonObject paramsObject) {
        ShopeeSdk.getModules().getNavigator().popWithData(context, paramsObject);
    }

    @Override
    public void jump(Activity context, String bcrPath, JsonObject paramsObject) {
        ShopeeSdk.getModules().getNavigator().jump(context, NavigationPath.parse(bcrPath), paramsObject);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Forwards every activity result to the navigator, whatever the request or result code.
        ShopeeSdk.getModules().getNavigator().onActivityResult(activity, requestCode, resultCode, data);
    }

}
