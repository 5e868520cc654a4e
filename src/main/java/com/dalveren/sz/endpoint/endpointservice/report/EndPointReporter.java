/*
 * Collects device, app and user values into a ReportData and sends them as an image-strategy
 * tracking event. The constructor fills header values once. Every sendReport refills them,
 * overrides the network type, lazily builds an ImgGetStrategyCreator over the same ReportData,
 * turns it into a Wire message and hands that to LiveTechTracker. Body values such as action id or
 * cost are read from the object returned by getReportData, so they must be put there before
 * sendReport; unset keys read as 0.
 */
package com.dalveren.sz.endpoint.endpointservice.report;

import android.os.Build;

import com.dalveren.livetechtrackreport.LiveTechTracker;
import com.dalveren.sdk.ShopeeSdk;
import com.dalveren.sdk.modules.SdkModules;
import com.dalveren.sdk.modules.app.application.AppConfig;
import com.dalveren.sdk.modules.app.application.ApplicationModule;
import com.dalveren.sdk.modules.app.userinfo.UserInfoProvider;
import com.dalveren.sdk.modules.app.userinfo.UserSession;
import com.dalveren.sz.endpoint.EndPointManager;
import com.dalveren.sz.endpoint.endpointservice.report.creator.ImgGetStrategyCreator;
import com.dalveren.sz.sztrackingkit.util.TrackingDeviceUtil;
import com.squareup.wire.Message;

public class EndPointReporter {

    private ReportData reportData;
    private boolean enabled=true;
    private ImgGetStrategyCreator eventCreator;

    public EndPointReporter() {
        reportData = new ReportData(17,26);
        ensureReportData();
        fillReportFields();
    }

    private void ensureReportData() {
        if (this.reportData == null) {
            this.reportData = new ReportData(17,26);
        }
    }

    /**
     * Runs before every send, so SDK values that become available after construction are picked
     * up.
     */
    private void prepareReport() {
        ensureReportData();
        fillReportFields();
        if (EndPointManager.getContext() != null) {
            // Key 2 is ReportData.Network in the numeric store, so this replaces the 0 written by
            // fillReportFields whenever a context exists.
            reportData.putIntValue(2, TrackingDeviceUtil.getNetworkType(EndPointManager.getContext()));
        }
    }

    /**
     * A missing SDK module, user session or app config returns early and silently, leaving
     * whatever values were stored before; if none were, the header reads "" and 0.
     */
    private void fillReportFields() {
        SdkModules modules = ShopeeSdk.getModules();
        if (modules == null) {
            return;
        }
        UserInfoProvider userInfo = modules.getUserInfo();
        ApplicationModule application = modules.getApplication();
        if (userInfo == null || application == null) {
            return;
        }
        UserSession userSession = userInfo.getUserSession();
        AppConfig appConfig = application.getAppConfig();
        if (userSession == null || appConfig == null) {
            return;
        }
        reportData.putLongValue(ReportData.Uid,userSession.getRoleId());
        reportData.putStringValue(ReportData.DeviceId,appConfig.getAppVersion());
        reportData.putStringValue(ReportData.DeviceModel,Build.BRAND + Build.MODEL);
        reportData.putIntValue(ReportData.Os,0);
        reportData.putStringValue(ReportData.OsVersion,appConfig.getRegion());
        reportData.putStringValue(ReportData.ClientVersion,appConfig.getAppId());
        reportData.putStringValue(ReportData.ClientIp,"");
        reportData.putIntValue(ReportData.Network,0);
        reportData.putStringValue(ReportData.Country,appConfig.getAppKey());
        reportData.putStringValue(ReportData.UA, "");
        reportData.putStringValue(ReportData.SdkVersion, "v1.0");
        // The timestamp keys stay 0; buildHeader stamps the header with the clock at build time
        // instead of reading them.
        reportData.putLongValue(ReportData.Timestamp, 0);
        reportData.putLongValue(ReportData.AdjustTimestamp, 0);
        reportData.putIntValue(ReportData.VtcnId, 1);
        reportData.putIntValue(ReportData.SceneId, 0);
        reportData.putStringValue(ReportData.AbTest, "");
        reportData.putIntValue(ReportData.Biz, 101);
    }



    public  ReportData getReportData(){
        return reportData;
    }

    /**
     * Exceptions from filling, building or tracking are printed and swallowed, so a failed report
     * never reaches the caller.
     */
    public void sendReport() {
        try {
            prepareReport();
            if (eventCreator == null) {
               // Created once and bound to this reportData instance, so later puts into it appear
               // in every following event.
               eventCreator = new ImgGetStrategyCreator(reportData);
            }
            if (enabled) {
                // Index 0 is passed through to createBody, which this creator ignores.
                Message message = eventCreator.buildEvent(0);
                LiveTechTracker.getInstance(EndPointManager.getContext()).reportMessage(message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
