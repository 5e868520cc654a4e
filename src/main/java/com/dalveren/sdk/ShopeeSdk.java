/*
 * Keeps process-wide SDK state in static fields: registered route registries, one event bus and
 * the module set. The event bus is created on first request with a single-thread executor, so
 * dispatched events run one at a time. The router list and the modules stay null until addRouter
 * or setModules is first called.
 */
package com.dalveren.sdk;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import com.dalveren.sdk.event.EventBus2;
import com.dalveren.sdk.modules.SdkModules;
import com.dalveren.sdk.routing.RouteRegistry;

public class ShopeeSdk {
    private static EventBus2 eventBus;
    private static List<RouteRegistry> routers;
    private static SdkModules modules;

    public static void addRouter(RouteRegistry route) {
        if (routers == null) routers = new ArrayList<>();
        routers.add(route);
    }

    public static synchronized EventBus2 getEventBus() {
        if (eventBus == null) eventBus = new EventBus2(Executors.newSingleThreadExecutor());
        return eventBus;
    }

    public static List<RouteRegistry> getRouters() {
        return routers;
    }

    public static SdkModules getModules() {
        return modules;
    }

    public static void setModules(SdkModules modules) {
        ShopeeSdk.modules = modules;
    }
}
