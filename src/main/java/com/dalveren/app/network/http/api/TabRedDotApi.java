/*
 * POSTs a tab red-dot status request to a path from the host root. It returns the typed status
 * response as an unstarted Call.
 */
package com.dalveren.app.network.http.api;

import com.dalveren.app.network.http.data.reddot.TabRedDotStatusResponse;
import com.dalveren.app.network.http.data.reddot.TabReddotStatusRequest;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface TabRedDotApi {
    @POST("/api/v2/content/tab_reddot_status")
    Call<TabRedDotStatusResponse> getTabRedDotStatus(@Body TabReddotStatusRequest body);
}
