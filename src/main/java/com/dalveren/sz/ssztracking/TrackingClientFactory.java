/*
 * Builds TrackingClient instances set up with the business name, the SDK's shared HTTP client and
 * a report URL.
 */
package com.dalveren.sz.ssztracking;

import android.content.Context;

import com.dalveren.sdk.ShopeeSdk;
import com.dalveren.sz.country.CountryDomainUtil;
import com.dalveren.sz.sztrackingkit.TrackingClient;

class TrackingClientFactory {

    private String prefixStr = CountryDomainUtil.getDomain("data-rep.livetech");
    private String uriPath = "dataapi/dataweb/event/reportPB";
    private static String bizName = "ssz_tracking";

    TrackingClient createClient(Context context) {
        // The prefix and the path are joined as they are, with no separator added, so the domain
        // string decides the shape of the URL.
        String wholeUri = prefixStr + uriPath;
        TrackingClient.Builder builder = new TrackingClient.Builder(context);

        builder.setBizName(bizName);
        builder.setHttpClient(ShopeeSdk.getModules().getNetwork().getHttpClient());
        builder.setReportUrl(wholeUri);
        return builder.build();
    }
}
