/*
 * Forwards analytics events to the AppsFlyer SDK. It declares the fixed set of event names it
 * accepts, and it logs each tracked event with its parameter map against the application context.
 */
package com.dalveren.app.tracking;

import com.appsflyer.AppsFlyerLib;
import com.dalveren.app.application.ShopeeApplication;

import java.util.Map;
import java.util.Set;

import kotlin.collections.SetsKt;

public class AppsFlyerTracker implements EventTracker {
    @Override
    public Set<String> getEventNames() {
        // A new set is built on every call. Each name is kept exactly as written here.
        return SetsKt.setOf(new String[]{
                "Search",
                "ProductLike",
                "Checkout",
                "Share",
                "OfferMade",
                "OrderPaidByCC",
                "OfferAccepted",
                "OPPO_PRE_INSTALL",
                "UserSeach",
                "ProductComment",
                "ChatToOffer",
                "UserSearch",
                "AppOpened",
                "ProductView",
                "ViewListing",
                "ecommerce_purchase"});
    }

    @Override
    public void track(String name, Map<String, Object> params) {
        // The params map is passed to the SDK as given, with no conversion.
        AppsFlyerLib.getInstance().logEvent(ShopeeApplication.get(), name, params);
    }

}
