/*
 * Process-wide reporter that turns the shared ReportData into tracking messages and sends them
 * through SSZTracker. getInstance creates a single instance, which initializes SSZTracker,
 * allocates the ReportData, builds every creator over that same object and fills the device and
 * user fields once. Other code, such as RtcEventListener, writes call fields into the object
 * returned by getReportData and then calls a report method. Each creator-based report method
 * refreshes the network type, asks one creator for an event and hands it to SSZTracker.
 */
package com.dalveren.livetechtrackreport;

import android.content.Context;

import com.dalveren.livetechtrackreport.creator.EventCreator;
import com.dalveren.livetechtrackreport.creator.RtcExceptionCreator;
import com.dalveren.livetechtrackreport.creator.RtcFirstFrameCreator;
import com.dalveren.livetechtrackreport.creator.RtcGeneralCreator;
import com.dalveren.livetechtrackreport.creator.RtcSettingParamsCreator;
import com.dalveren.livetechtrackreport.data.ReportData;
import com.dalveren.livetechtrackreport.proto.LiveTechEventID;
import com.dalveren.sdk.ShopeeSdk;
import com.dalveren.sdk.modules.SdkModules;
import com.dalveren.sdk.modules.app.application.AppConfig;
import com.dalveren.sdk.modules.app.application.ApplicationModule;
import com.dalveren.sdk.modules.app.userinfo.UserInfoProvider;
import com.dalveren.sdk.modules.app.userinfo.UserSession;
import com.dalveren.sz.ssztracking.SSZTracker;
import com.dalveren.sz.sztrackingkit.util.TrackingDeviceUtil;
import com.squareup.wire.Message;

import java.util.List;

public class LiveTechTracker {
    private Context context;
    /**
     * volatile so that the double-checked lock in getInstance publishes a fully constructed
     * tracker to other threads.
     */
    private static volatile LiveTechTracker instance;
    private ReportData reportData;

    private RtcSettingParamsCreator actionCreator;
    private RtcExceptionCreator heartbeatCreator;
    private RtcFirstFrameCreator eventCreator;
    private RtcGeneralCreator joinCreator;

    private boolean enabled = true;

    EventCreator p2pCreator = null;

    private LiveTechTracker(Context context) {
        // Keeps the application context so the singleton doesn't hold on to an activity; a null
        // context stays null, and updateNetworkType then writes 0.
        this.context = context != null ? context.getApplicationContext() : null;
        SSZTracker.init(context);
        // Every creator reads this one object, so a write by any caller shows up in whichever
        // event is created next.
        this.reportData = new ReportData(16, 16);
        initCreators();
        fillUserInfo();
    }

    public static LiveTechTracker getInstance(Context context) {
        if (instance == null) {
            synchronized (LiveTechTracker.class) {
                if (instance == null) {
                    instance = new LiveTechTracker(context);
                }
            }
        }
        // Runs on every call, not just the first, with whatever context the caller passes.
        SSZTracker.init(context);
        return instance;
    }

    private void initCreators() {
        heartbeatCreator = new RtcExceptionCreator(reportData);
        eventCreator = new RtcFirstFrameCreator(reportData);
        joinCreator = new RtcGeneralCreator(reportData);
        actionCreator = new RtcSettingParamsCreator(reportData);

        p2pCreator = new EventCreator(reportData);
    }

    private void updateNetworkType() {
        // fillUserInfo sets int slot 2 to 0, and this overwrites it before each creator-built
        // report.
        reportData.putInt(2, context == null ? 0 : TrackingDeviceUtil.getNetworkType(context));
    }

    /**
     * Returns early, leaving these slots unset, if the SDK modules, user info, application module,
     * session or config are missing. Only the constructor calls this method, so nothing fills the
     * slots later.
     */
    private void fillUserInfo() {
        SdkModules module = ShopeeSdk.getModules();
        if (module == null) {
            return;
        }
        UserInfoProvider userInfoProvider = module.getUserInfo();
        ApplicationModule applicationModule = module.getApplication();
        if (userInfoProvider == null || applicationModule == null) {
            return;
        }
        UserSession userSession = userInfoProvider.getUserSession();
        AppConfig config = applicationModule.getAppConfig();
        if (userSession == null || config == null) {
            return;
        }
        // Long.parseLong throws on a user id that isn't a decimal number, and that exception is
        // not caught here.
        reportData.putLong(0, Long.parseLong(userSession.getUserId()));

        reportData.putString(0, "android");
        reportData.putString(1, android.os.Build.BRAND + android.os.Build.MODEL);
        reportData.putInt(1, 0);
        reportData.putString(2, config.getAppVersion());
        reportData.putString(3, config.getAppName());
        reportData.putString(4, "");
        reportData.putInt(2, 0);
        reportData.putString(5, config.getRegion());
        reportData.putString(6, "");
        reportData.putString(7, "3.1.3.207");
        reportData.putLong(3, 0L);
        reportData.putLong(4, 0L);
        reportData.putInt(5, 2);
        reportData.putInt(6, 0);
        reportData.putString(8, "");
    }

    public int getNetworkType() {
        return TrackingDeviceUtil.getNetworkType(context);
    }

    public ReportData getReportData() {
        return reportData;
    }

    /**
     * Each report method follows the same steps: skip when disabled, refresh the network slot,
     * build one event and send it. Any exception is printed and swallowed, so a failed report
     * doesn't reach the caller.
     */
    public void reportHeartbeat() {
        if (!enabled) return;
        try {
            updateNetworkType();
            // reportEvent uses the same creator but passes 0 instead of 1.
            SSZTracker.reportMessage(
                    heartbeatCreator.createEvent(1));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void reportJoin() {
        if (!enabled) return;
        try {
            updateNetworkType();
            SSZTracker.reportMessage(
                    eventCreator.createEvent(0));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void reportAction() {
        if (!enabled) return;
        try {
            updateNetworkType();
            SSZTracker.reportMessage(
                    joinCreator.createEvent(0));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void reportEvent() {
        if (!enabled) return;
        try {
            updateNetworkType();
            SSZTracker.reportMessage(
                    heartbeatCreator.createEvent(0));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void reportSettings() {
        if (!enabled) return;
        try {
            updateNetworkType();
            SSZTracker.reportMessage(
                    actionCreator.createEvent(0));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a prebuilt message without refreshing the network slot.
     */
    public void reportMessage(Message message) {
        if (!enabled) return;
        try {
            SSZTracker.reportMessage(message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This call isn't wrapped in try, so exceptions from SSZTracker reach the caller.
     */
    public void reportMessages(List<Message> messages) {
        if (!enabled) return;
        SSZTracker.reportMessages(messages);
    }

    /**
     * A p2pType of 0 selects the P2P heartbeat event id, and any other value selects the action
     * id; the network slot is refreshed before the text is wrapped in an event.
     */
    public void reportP2pText(int p2pType, String p2pData) {
        int liveTechEventID = p2pType == 0 ? LiveTechEventID.P2PHeartBeatEvent.getValue() :
            LiveTechEventID.P2PActionEvent.getValue();
        try {
            updateNetworkType();
            SSZTracker.reportMessage(p2pCreator.createStringEvent(liveTechEventID, p2pData));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Chooses the id the same way as reportP2pText but carries raw bytes instead of text.
     */
    public void reportP2pBytes(int p2pType, byte[] p2pData) {
        int liveTechEventID = p2pType == 0 ? LiveTechEventID.P2PHeartBeatEvent.getValue() :
            LiveTechEventID.P2PActionEvent.getValue();
        try {
            updateNetworkType();
            SSZTracker.reportMessage(p2pCreator.createBytesEvent(liveTechEventID, p2pData));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
