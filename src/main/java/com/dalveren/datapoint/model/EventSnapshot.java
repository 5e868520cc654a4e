package com.dalveren.datapoint.model;

import com.dalveren.datapoint.model.detail.HighFrequency2;
import com.dalveren.datapoint.model.detail.InstalledApp;
import com.dalveren.datapoint.model.detail.LocationInfo2;
import com.dalveren.datapoint.model.detail.LowFrequency2;
import com.dalveren.datapoint.model.detail.MiddleFrequency2;
import com.dalveren.datapoint.model.detail.Notification2;

public final class EventSnapshot {

    private String advertisementId;

    private String deviceId;

    private HighFrequency2 highFrequency;

    private InstalledApp installedApp;

    private LocationInfo2 locationInfo;

    private LowFrequency2 lowFrequency;

    private MiddleFrequency2 middleFrequency;

    private Notification2 notification;

    private PermissionStatusInfo permissionStatus;

    private String taskId;

    private String clientId;

    public EventSnapshot() {
    }

    public final String getAdvertisementId() {
        return advertisementId;
    }

    public final String getDeviceId() {
        return deviceId;
    }

    public final HighFrequency2 getHighFrequency() {
        return highFrequency;
    }

    public final InstalledApp getInstalledApp() {
        return installedApp;
    }

    public final LocationInfo2 getLocationInfo() {
        return locationInfo;
    }

    public final LowFrequency2 getLowFrequency() {
        return lowFrequency;
    }

    public final MiddleFrequency2 getMiddleFrequency() {
        return middleFrequency;
    }

    public final Notification2 getNotification() {
        return notification;
    }

    public final PermissionStatusInfo getPermissionStatus() {
        return permissionStatus;
    }

    public final String getTaskId() {
        return taskId;
    }

    public final String getClientId() {
        return clientId;
    }

    public final void setAdvertisementId(String advertisementId) {
        this.advertisementId = advertisementId;
    }

    public final void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public final void setHighFrequency(HighFrequency2 highFrequency) {
        this.highFrequency = highFrequency;
    }

    public final void setInstalledApp(InstalledApp installedApp) {
        this.installedApp = installedApp;
    }

    public final void setLocationInfo(LocationInfo2 locationInfo) {
        this.locationInfo = locationInfo;
    }

    public final void setLowFrequency(LowFrequency2 lowFrequency) {
        this.lowFrequency = lowFrequency;
    }

    public final void setMiddleFrequency(MiddleFrequency2 middleFrequency) {
        this.middleFrequency = middleFrequency;
    }

    public final void setNotification(Notification2 notification) {
        this.notification = notification;
    }

    public final void setPermissionStatus(PermissionStatusInfo permissionStatus) {
        this.permissionStatus = permissionStatus;
    }

    public final void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public final void setClientId(String clientId) {
        this.clientId = clientId;
    }

}
