package com.dalveren.app.react.modules.ui.navigator;

import android.app.Activity;
import android.text.TextUtils;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.react.ReactHostView;
import com.dalveren.app.react.modules.base.ReactBaseHelper;
import com.dalveren.app.util.AppSessionManager;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.redirect.RedirectHelper;
import com.dalveren.app.web.WebRegister;
import com.dalveren.web.sdk.bridge.protocol.externallink.OpenExternalLinkRequest;
import com.google.gson.JsonObject;

import dagger.Lazy;

/**
 * The navigator module's state for one React screen: the app's navigator, the redirect helper and
 * the session manager, each made on first use (the screen's component fills them). It opens the
 * routes, web pages and React pages a page asks for, goes back with the page's result, and opens
 * outside links, as the web pages' navigation bridges do.
 */
public class NavigatorHelper extends ReactBaseHelper {

    Lazy<RedirectHelper> redirectHelper;
    Lazy<AppSessionManager> sessionManager;
    Lazy<Navigator> navigator;

    public NavigatorHelper(ReactHostView host) {
        // Fills the three fields; the navigation calls need the navigator.
        host.getModuleRegistry().attachNavigator(this);
    }

    /** A route of the route table with its parameters; popSelf 1 in them closes this screen. */
    void navigateAppPath(Activity activity, String path, String params) {
        JsonObject data = toJson(params);
        navigator.get().navigate(path, data);
        if (data != null && data.has("popSelf") && data.get("popSelf").getAsInt() == 1) {
            activity.finish();
        }
    }

    void navigateWeb(String url) {
        navigator.get().openUrl(url);
    }

    /** A React page by its module name, with its first props. */
    void pushRN(String page, String initProps) {
        navigator.get().navigate("rn/" + page, toJson(initProps));
    }

    /** Closes this screen, handing the page's data to the screen that opened it. */
    void pop(Activity activity, String data) {
        JsonObject result = toJson(data);
        ShopeeApplication.get().getComponent().navigator2()
                .popWithData(activity, result == null ? new JsonObject() : result);
    }

    /** 1 when the link was opened (in the in-app browser or another app), 0 when nothing opens it. */
    int openExternalLink(Activity activity, String json) {
        OpenExternalLinkRequest request = WebRegister.GSON.fromJson(json, OpenExternalLinkRequest.class);
        return new NavigateHelper(activity).openExternalLink(request, activity);
    }

    private static JsonObject toJson(String json) {
        return TextUtils.isEmpty(json) ? null : WebRegister.GSON.fromJson(json, JsonObject.class);
    }
}
