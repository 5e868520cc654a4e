package com.dalveren.datapoint.model;

import com.google.gson.annotations.SerializedName;
import com.dalveren.datapoint.model.detail.HighFrequency2;
import com.dalveren.datapoint.model.detail.InstalledApp;
import com.dalveren.datapoint.model.detail.LocationInfo2;
import com.dalveren.datapoint.model.detail.LowFrequency2;
import com.dalveren.datapoint.model.detail.MiddleFrequency2;
import com.dalveren.datapoint.model.detail.Notification2;

public final class DataPointEvent {

  @SerializedName("app_version")
  private String appVersion;

  @SerializedName("userid")
  private Long userId;

  @SerializedName("deviceid")
  private String deviceId;

  @SerializedName("trigger_source")
  private String triggerSource;

  @SerializedName("client_id")
  private String clientId;

  @SerializedName("advertisement_id")
  private String advertisementId;

  @SerializedName("platform")
  private String platform;

  @SerializedName("app_id")
  private int appId;

  @SerializedName("event_timestamp")
  private long eventTimestamp;

  @SerializedName("task_id")
  private String taskId;

  @SerializedName("device_fingerprint")
  private String deviceFingerprint;

  @SerializedName("low_frequency")
  private LowFrequency2 lowFrequency;

  @SerializedName("high_frequency")
  private HighFrequency2 highFrequency;

  @SerializedName("notification")
  private Notification2 notification;

  @SerializedName("location_info")
  private LocationInfo2 locationInfo;

  @SerializedName("middle_frequency")
  private MiddleFrequency2 middleFrequency;

  @SerializedName("installed_app")
  private InstalledApp installedApp;

  @SerializedName("permission_status")
  private PermissionStatusInfo permissionStatus;

  public DataPointEvent() {
  }

  public final void setAdvertisementId(String advertisementId) {
    this.advertisementId = advertisementId;
  }

  public final void setAppId(int appId) {
    this.appId = appId;
  }

  public final void setAppVersion(String appVersion) {
    this.appVersion = appVersion;
  }

  public final void setClientId(String clientId) {
    this.clientId = clientId;
  }

  public final void setDeviceFingerprint(String deviceFingerprint) {
    this.deviceFingerprint = deviceFingerprint;
  }

  public final void setDeviceId(String deviceId) {
    this.deviceId = deviceId;
  }

  public final void setEventTimestamp(long eventTimestamp) {
    this.eventTimestamp = eventTimestamp;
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

  public final void setPlatform(String platform) {
    this.platform = platform;
  }

  public final void setTaskId(String taskId) {
    this.taskId = taskId;
  }

  public final void setTriggerSource(String triggerSource) {
    this.triggerSource = triggerSource;
  }

  public final void setUserId(Long userId) {
    this.userId = userId;
  }
}
