package com.dalveren.app.network.http.api;

import com.dalveren.app.network.http.data.reddot.TabRedDotStatusResponse;
import com.dalveren.app.network.http.data.reddot.TabReddotStatusRequest;

import retrofit2.b;
import retrofit2.http.a;
import retrofit2.http.o;

public interface TabRedDotApi {
    /**
     * The request class is spelled TabReddotStatusRequest, while the response class uses
     * TabRedDot.
     */
    @o("/api/v2/content/tab_reddot_status")
    b<TabRedDotStatusResponse> getTabRedDotStatus(@a TabReddotStatusRequest body);
}
