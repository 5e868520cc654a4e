/*
 * Event bus event carrying a payload plus the request name wrapped in a RequestId.
 */
package com.dalveren.app.manager;

import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.dalveren.app.network.RequestId;

public class NetworkRequestEvent extends EventBusEvent {
    public RequestId request;

    public NetworkRequestEvent(String request, Object data) {
        super(data);
        this.request = new RequestId(request);
    }
}
