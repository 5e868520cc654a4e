/*
 * Sends image-upload tracking events through LiveTechTracker. The constructor fills one
 * ReportParams with user, app and device values once. Callers then put per-event values into that
 * same object through getData() and call one of the report methods. Each report method lazily
 * creates its creator around the shared params, refreshes the network type, builds a Wire event
 * and hands it to the tracker. Any exception is caught, so reporting never fails the caller.
 * Because every creator holds the same params, a value set for one event is still present for
 * later events until it is overwritten.
 */
package com.dalveren.sz.picuploadsdk.report;

import android.content.Context;
import android.os.Build;

import com.dalveren.livetechtrackreport.LiveTechTracker;
import com.dalveren.sdk.ShopeeSdk;
import com.dalveren.sdk.modules.SdkModules;
import com.dalveren.sdk.modules.app.application.AppConfig;
import com.dalveren.sdk.modules.app.application.ApplicationModule;
import com.dalveren.sdk.modules.app.userinfo.UserInfoProvider;
import com.dalveren.sdk.modules.app.userinfo.UserSession;
import com.dalveren.sz.picuploadsdk.report.creator.ImgCompressReportCreator;
import com.dalveren.sz.picuploadsdk.report.creator.ImgFileTransferReportCreator;
import com.dalveren.sz.picuploadsdk.report.creator.ImgNotifyReportCreator;
import com.dalveren.sz.picuploadsdk.report.creator.ImgPreuploadReportCreator;
import com.dalveren.sz.sztrackingkit.util.TrackingDeviceUtil;
import com.squareup.wire.Message;

public class ReportManager {
    private Context context;
    /**
     * Shared by reference with every creator built here, so writes made after a creator exists
     * still appear in its next event.
     */
    private ReportParams data;
    private boolean enabled = true;
    private ImgCompressReportCreator compressCreator;
    private ImgFileTransferReportCreator fileTransferCreator;
    private ImgNotifyReportCreator notifyCreator;
    private ImgPreuploadReportCreator preuploadCreator;

    /**
     * Stores biz under int key 25, which BaseReportCreator reads into the header's biz field.
     */
    public ReportManager(Context context, int biz) {
        this.context = context;
        data = new ReportParams(17, 26);
        ensureData();
        fillCommonInfo(biz);
    }

    private void ensureData() {
        if (data == null) {
            data = new ReportParams(17, 26);
        }
    }

    /**
     * Int and long keys share one array, so this replaces the 0 that fillCommonInfo put at key 2.
     * The header reads this value back as network.
     */
    private void fillNetworkInfo () {
        if (context != null) {
            data.putInt(2,TrackingDeviceUtil.getNetworkType(context));
        }
    }

    /**
     * Writes nothing unless the SDK modules, user info provider, application module, user session
     * and app config are all non-null. Otherwise the header later reads 0 and empty strings for
     * these fields.
     */
    private void fillCommonInfo(int biz) {
        SdkModules sdk = ShopeeSdk.getModules();
        if (sdk != null) {
            UserInfoProvider userInfoProvider = sdk.getUserInfo();
            ApplicationModule application = sdk.getApplication();
            if (userInfoProvider != null && application != null) {
                UserSession session = userInfoProvider.getUserSession();
                AppConfig appConfig = application.getAppConfig();
                if (session != null && appConfig != null) {
                    data.putLong(0,session.getRoleId());
                    data.putString(0,appConfig.getAppVersion());
                    data.putString(1,Build.BRAND+Build.MODEL);
                    data.putInt(1,0);
                    data.putString(2,appConfig.getRegion());
                    data.putString(3,appConfig.getAppId());
                    data.putString(4,"");
                    data.putInt(2,0);
                    data.putString(5,appConfig.getAppKey());
                    data.putString(6,"");
                    data.putString(7,"v1.0");
                    data.putLong(3,0);
                    data.putLong(4,0);
                    data.putInt(5,1);
                    data.putInt(6,0);
                    data.putString(8,"");

                    data.putInt(25,biz);
                }
            }
        }
    }

    public ReportParams getData() {
        return data;
    }

    /**
     * The creator is built once, even when reporting is disabled. Network info is refreshed right
     * before toEvent so the header carries the current network type.
     */
    public void reportCompress() {
        try {
            if (compressCreator == null) {
                compressCreator = new ImgCompressReportCreator(data);
            }
            if (enabled) {
                fillNetworkInfo();
                Message event = compressCreator.toEvent(0);
                LiveTechTracker.getInstance(context).reportMessage(event);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same flow as reportCompress, for the file-transfer event.
     */
    public void reportFileTransfer() {
        try {
            if (fileTransferCreator == null) {
                fileTransferCreator = new ImgFileTransferReportCreator(data);
            }
            if (enabled) {
                fillNetworkInfo();
                Message event = fileTransferCreator.toEvent(0);
                LiveTechTracker.getInstance(context).reportMessage(event);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same flow as reportCompress, for the notify event.
     */
    public void reportNotify() {
        try {
            if (notifyCreator == null) {
                notifyCreator = new ImgNotifyReportCreator(data);
            }
            if (enabled) {
                fillNetworkInfo();
                Message event = notifyCreator.toEvent(0);
                LiveTechTracker.getInstance(context).reportMessage(event);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same flow as reportCompress, for the pre-upload event.
     */
    public void reportPreupload() {
        try {
            if (preuploadCreator == null) {
                preuploadCreator = new ImgPreuploadReportCreator(data);
            }
            if (enabled) {
                fillNetworkInfo();
                Message event = preuploadCreator.toEvent(0);
                LiveTechTracker.getInstance(context).reportMessage(event);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
