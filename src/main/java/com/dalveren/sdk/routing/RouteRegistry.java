/*
 * Collects NavigationRoute entries in the order they are added and hands them out as a list, with
 * addRoute returning the registry so calls can be chained. A static set of page names is filled
 * once when the class loads. dispatch walks the provider list, which starts empty and which no
 * method in this class adds to.
 */
package com.dalveren.sdk.routing;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.dalveren.navigator.routing.NavigationRoute;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class RouteRegistry {
    /**
     * Static, so all registries share this set; the initializer below fills it once when the class
     * loads.
     */
    private final static Set<String> FEATURE_PAGES = new HashSet<>();

    static {
        FEATURE_PAGES.add("ShopeeLiveStreamingPush");
        FEATURE_PAGES.add("ShopeeLiveStreamingShow");
        FEATURE_PAGES.add("ShopeeLiveStreamingReplay");
        FEATURE_PAGES.add("ShopeeFeedsEditPage");
        FEATURE_PAGES.add("ShopeeFeedsCreatePost");
        FEATURE_PAGES.add("ShopeeLiveQuiz");
        FEATURE_PAGES.add("ShopeeARCatchGame");
        FEATURE_PAGES.add("ShopeeFeedsStoryUserFlow");
        FEATURE_PAGES.add("ShopeeFeedsCreateStory");
        FEATURE_PAGES.add("FeedsYoutubePreview");
    }

    private ArrayList<RouteProvider> providers = new ArrayList<>();
    private ArrayList<NavigationRoute> routes = new ArrayList<>();

    /**
     * The module argument is accepted but not stored.
     */
    public RouteRegistry(String module) {
    }

    public RouteRegistry addRoute(NavigationRoute route) {
        routes.add(route);
        return this;
    }

    public List<NavigationRoute> getRoutes() {
        // Returns the backing list itself, so changes a caller makes to it change this registry's
        // routes.
        return routes;
    }

    public boolean dispatch(Activity activity, String pageName, JsonObject routerParams) {
        // Dispatching through legacy providers is no longer supported
        for (RouteProvider routeProvider: providers) {
            // Whenever a provider is present, the first pass calls canHandle, which throws; only
            // an empty list reaches return false.
            routeProvider.getGuard().canHandle();
            throw new NullPointerException();
        }
        return false;
    }

}
