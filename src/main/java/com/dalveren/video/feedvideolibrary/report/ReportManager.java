/*
 * Collects the fields for video-upload tracking events in one shared ReportData and sends one
 * event per report call. The constructor fills the common user, app and device fields. Each report
 * method lazily creates its creator around that same ReportData, refreshes the network type,
 * builds a wire Message and hands it to LiveTechTracker. Callers store event-specific keys through
 * getReportData() before calling a report method, because creators read values only when they
 * build an event. The static flag turns every report method and setServiceId into a no-op, and
 * exceptions raised while building or sending are printed, not thrown.
 */
package com.dalveren.video.feedvideolibrary.report;

import android.content.Context;
import android.os.Build;

import com.dalveren.livetechtrackreport.LiveTechTracker;
import com.dalveren.sdk.ShopeeSdk;
import com.dalveren.sdk.modules.SdkModules;
import com.dalveren.sdk.modules.app.application.AppConfig;
import com.dalveren.sdk.modules.app.application.ApplicationModule;
import com.dalveren.sdk.modules.app.userinfo.UserInfoProvider;
import com.dalveren.sdk.modules.app.userinfo.UserSession;
import com.dalveren.sz.sztrackingkit.util.TrackingDeviceUtil;
import com.dalveren.video.feedvideolibrary.report.creator.FileTransferCreator;
import com.dalveren.video.feedvideolibrary.report.creator.GetTokenCreator;
import com.dalveren.video.feedvideolibrary.report.creator.InitUploadSdkCreator;
import com.dalveren.video.feedvideolibrary.report.creator.PreUploadCreator;
import com.dalveren.video.feedvideolibrary.report.creator.ReportUploadCreator;
import com.squareup.wire.Message;

public class ReportManager {

    private InitUploadSdkCreator initUploadSdkCreator;
    private GetTokenCreator getTokenCreator;
    private PreUploadCreator preUploadCreator;
    private ReportUploadCreator reportUploadCreator;
    private FileTransferCreator fileTransferCreator;
    /**
     * Starts as true and is never changed in this class; if it were false, report methods would
     * still create creators but send nothing.
     */
    private boolean sendEnabled = true; //是否发送埋点数据
    private ReportData reportData;
    private Context context;

    //实验开关
    private static boolean enabled = true;

    /**
     * The shared ReportData is created even when the flag is off, so getReportData() never returns
     * null; common fields are filled only when the flag is on.
     */
    public ReportManager(Context context, int bizId) {
        this.context = context;

        // initial capacities for the string and numeric fields
        reportData = new ReportData(17, 26);

        //初始化埋点数据
        initReportData();
        if (!enabled) {
            return;
        }
        //填入通用信息
        fillCommonFields(bizId);
    }

    /**
     * Allocates only when reportData is absent, so after the constructor it does nothing and never
     * clears values already stored.
     */
    private void initReportData() {
        if (reportData == null) {
            reportData = new ReportData(17, 26);
        }
    }

    /**
     * Runs before every send and overwrites numeric key 2, which fillCommonFields set to 0, with
     * the current network type; without a context the old value stays.
     */
    private void fillDeviceInfo() {
        if (context != null) {
            reportData.setIntValue(2, TrackingDeviceUtil.getNetworkType(context));
        }
    }

    /**
     * A missing link anywhere in the SDK chain (modules, user info, application, session or
     * config) ends the method silently and leaves every common field at its default of 0 or an
     * empty string. The keys written here are the ones EventCreator.buildHeader reads.
     */
    private void fillCommonFields(int bizId) {
        if (!enabled) {
            return;
        }
        SdkModules userContext = ShopeeSdk.getModules();

        if (userContext == null) {
            return;
        }

        UserInfoProvider userInfoProvider = userContext.getUserInfo();
        ApplicationModule applicationModule = userContext.getApplication();

        if (userInfoProvider == null || applicationModule == null) {
            return;
        }

        UserSession userSession = userInfoProvider.getUserSession();
        AppConfig appConfig = applicationModule.getAppConfig();

        if (userSession == null || appConfig == null) {
            return;
        }

        reportData.setLongValue(0, userSession.getRoleId());
        reportData.setStringValue(0, appConfig.getAppVersion());
        // Brand and model are joined with no separator between them.
        reportData.setStringValue(1, Build.BRAND + Build.MODEL);
        reportData.setIntValue(1, 0);
        reportData.setStringValue(2, appConfig.getRegion());
        reportData.setStringValue(3, appConfig.getAppId());
        reportData.setStringValue(4, "");
        reportData.setIntValue(2, 0);
        reportData.setStringValue(5, appConfig.getAppKey());
        reportData.setStringValue(6, "");
        reportData.setStringValue(7, "v1.0");
        reportData.setLongValue(3, 0);
        reportData.setLongValue(4, 0);
        reportData.setIntValue(5, 2);

        //abtest 字段预留
        reportData.setIntValue(6, 0);
        reportData.setStringValue(8, "");

        // Numeric key 25 is read back as the header's biz field.
        reportData.setIntValue(25, bizId);
    }

    public ReportData getReportData() {
        return reportData;
    }

    /**
     * Sends whatever action and code the caller stored under numeric keys 15 and 17; unlike
     * reportFileTransferError, it overwrites neither.
     */
    public void reportFileTransfer() {
        if (!enabled) {
            return;
        }
        try {
            // The creator is made once and reused; it holds a reference to reportData, so values
            // set later appear in later events.
            if (fileTransferCreator == null) {
                fileTransferCreator = new FileTransferCreator(reportData);
            }
            if (sendEnabled) {
                fillDeviceInfo();
                com.squareup.wire.Message event = fileTransferCreator.buildEvent(0);
                // Any exception from building or sending is caught below, so a tracking failure
                // never reaches the caller.
                LiveTechTracker.getInstance(context).reportMessage(event);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void reportFileTransferError() {
        if (!enabled) {
            return;
        }
        try {
            // Action 1017 and code 0 stay in the shared data after this call, so later
            // reportFileTransfer events carry them unless the caller overwrites them.
            reportData.setIntValue(15, 1017);
            reportData.setIntValue(17, 0);
            if (fileTransferCreator == null) {
                fileTransferCreator = new FileTransferCreator(reportData);
            }
            if (sendEnabled) {
                fillDeviceInfo();
                com.squareup.wire.Message event = fileTransferCreator.buildEvent(0);
                LiveTechTracker.getInstance(context).reportMessage(event);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a get-token event built from the keys GetTokenCreator reads, after refreshing the
     * network type.
     */
    public void reportGetToken() {
        if (!enabled) {
            return;
        }
        try {
            if (getTokenCreator == null) {
                getTokenCreator = new GetTokenCreator(reportData);
            }
            if (sendEnabled) {
                fillDeviceInfo();
                com.squareup.wire.Message event = getTokenCreator.buildEvent(0);
                LiveTechTracker.getInstance(context).reportMessage(event);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends an upload-SDK-initialisation event from numeric keys 7 and 8 plus the common header.
     */
    public void reportInitUploadSdk() {
        if (!enabled) {
            return;
        }
        try {
            if (initUploadSdkCreator == null) {
                initUploadSdkCreator = new InitUploadSdkCreator(reportData);
            }
            if (sendEnabled) {
                fillDeviceInfo();
                com.squareup.wire.Message event = initUploadSdkCreator.buildEvent(0);
                LiveTechTracker.getInstance(context).reportMessage(event);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a pre-upload event from numeric keys 13 and 14 and string key 11.
     */
    public void reportPreUpload() {
        if (!enabled) {
            return;
        }
        try {
            if (preUploadCreator == null) {
                preUploadCreator = new PreUploadCreator(reportData);
            }
            if (sendEnabled) {
                fillDeviceInfo();
                com.squareup.wire.Message event = preUploadCreator.buildEvent(0);
                LiveTechTracker.getInstance(context).reportMessage(event);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shares its creator with reportUploadSuccess and setServiceId, so a service id set earlier
     * goes into this event.
     */
    public void reportUpload() {
        if (!enabled) {
            return;
        }
        try {
            if (reportUploadCreator == null) {
                reportUploadCreator = new ReportUploadCreator(reportData);
            }
            if (sendEnabled) {
                fillDeviceInfo();
                com.squareup.wire.Message event = reportUploadCreator.buildEvent(0);
                LiveTechTracker.getInstance(context).reportMessage(event);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void reportUploadSuccess() {
        if (!enabled) {
            return;
        }
        try {
            reportData.setIntValue(15, 0);
            reportData.setIntValue(17, 0);
            if (reportUploadCreator == null) {
                reportUploadCreator = new ReportUploadCreator(reportData);
            }
            if (sendEnabled) {
                fillDeviceInfo();
                com.squareup.wire.Message event = reportUploadCreator.buildEvent(0);
                LiveTechTracker.getInstance(context).reportMessage(event);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the ReportUploadCreator early if needed, so the id is kept on it and included in
     * every later report-upload event; when the flag is off, the id is dropped.
     */
    public void setServiceId(String serviceId) {
        if (!enabled) {
            return;
        }
        if (reportUploadCreator == null) {
            reportUploadCreator = new ReportUploadCreator(reportData);
        }
        reportUploadCreator.setServiceId(serviceId);
    }
}
