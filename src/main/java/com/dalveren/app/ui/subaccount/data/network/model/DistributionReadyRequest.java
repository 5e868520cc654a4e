/*
 * Request body with no fields, so Gson writes it as an empty object.
 */
package com.dalveren.app.ui.subaccount.data.network.model;

public final class DistributionReadyRequest {


    public DistributionReadyRequest() {
        super();
    }
}
