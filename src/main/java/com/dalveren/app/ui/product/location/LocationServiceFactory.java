package com.dalveren.app.ui.product.location;

/**
 * Builds the location screen's content view; the view takes its presenter from the screen's graph.
 */
public final class LocationServiceFactory {

    private LocationServiceFactory() {
    }

    public static LocationView create(LocationActivity activity) {
        return new LocationView(activity);
    }
}
