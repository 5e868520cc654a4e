package com.dalveren.bke.lib.security.net;

import com.dalveren.bke.lib.data.user.net.api.ApiPaths;
import com.dalveren.bke.lib.net.ApiGenerator;
import com.dalveren.bke.lib.net.encrpty.ResponseSingle;
import com.dalveren.bke.lib.security.net.resp.ReportResponse;

/**
 * Reports the device's security data (DfpManager's SPS data) to the anti-fraud service, which
 * answers with the device's risk token.
 */
public final class ReportApi {
    public static final String REPORT_PATH = "/v1/anti-fraud/report";

    private ReportApi() {
    }

    public static ResponseSingle<ReportResponse> postReport(String secData) {
        ReportParam param = new ReportParam();
        param.secData = secData;
        return ApiGenerator.post(ApiPaths.getInstance().resolveUrl(REPORT_PATH), param);
    }

    /** Body of the report. */
    public static class ReportParam {
        public String secData;
    }
}
