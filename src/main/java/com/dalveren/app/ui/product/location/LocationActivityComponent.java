/*
 * Injection contract for the location screen, adding LocationActivity and LocationView injection
 * on top of ActivityHost.
 */
package com.dalveren.app.ui.product.location;

import com.dalveren.app.activity.ActivityHost;

public interface LocationActivityComponent extends ActivityHost {
    void injectLocationActivity(LocationActivity paramLocationActivity);

    void injectLocationView(LocationView paramLocationView);
}
