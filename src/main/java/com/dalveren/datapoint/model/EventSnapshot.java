package com.dalveren.datapoint.model;

import com.dalveren.datapoint.model.detail.HighFrequency;
import com.dalveren.datapoint.model.detail.InstalledApp;
import com.dalveren.datapoint.model.detail.LocationInfo;
import com.dalveren.datapoint.model.detail.LowFrequency;
import com.dalveren.datapoint.model.detail.MiddleFrequency;
import com.dalveren.datapoint.model.detail.Notification;

public final class EventSnapshot {

    private String advertisementId;

    private String deviceId;

    private HighFrequency highFrequency;

    private InstalledApp installedApp;

    private LocationInfo locationInfo;

    private LowFrequency lowFrequency;

    private MiddleFrequency middleFrequency;

    private Notification notification;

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

    public final HighFrequency getHighFrequency() {
        return highFrequency;
    }

    public final InstalledApp getInstalledApp() {
        return installedApp;
    }

    public final LocationInfo getLocationInfo() {
        return locationInfo;
    }

    public final LowFrequency getLowFrequency() {
        return lowFrequency;
    }

    public final MiddleFrequency getMiddleFrequency() {
        return middleFrequency;
    }

    public final Notification getNotification() {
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

    public final void setHighFrequency(HighFrequency highFrequency) {
        this.highFrequency = highFrequency;
    }

    public final void setInstalledApp(InstalledApp installedApp) {
        this.installedApp = installedApp;
    }

    public final void setLocationInfo(LocationInfo locationInfo) {
        this.locationInfo = locationInfo;
    }

    public final void setLowFrequency(LowFrequency lowFrequency) {
        this.lowFrequency = lowFrequency;
    }

    public final void setMiddleFrequency(MiddleFrequency middleFrequency) {
        this.middleFrequency = middleFrequency;
    }

    public final void setNotification(Notification notification) {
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
