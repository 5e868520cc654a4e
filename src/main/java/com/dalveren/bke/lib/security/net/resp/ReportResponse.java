package com.dalveren.bke.lib.security.net.resp;

/** The anti-fraud service's answer to a device report: the device's risk token (its dfp id). */
public class ReportResponse {
    public String riskToken;
}
