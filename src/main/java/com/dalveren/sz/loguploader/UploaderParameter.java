/*
 * Settings object passed to LiveLogManager.prepare2, holding the user id, environment, log file
 * prefix and directory, an OkHttpClient and two server hosts. Every setter is private, so values
 * can only be set through the nested Builder, whose build() copies its fields into a new instance.
 */
package com.dalveren.sz.loguploader;

import okhttp3.OkHttpClient;

public class UploaderParameter {

  private String userId;

  /**
   * LiveLogManager uses it both as its log level and as the UrlConfig environment, where 1 means
   * live and 2 UAT; it stays 0 if the builder never sets it.
   */
  private int env;

  private String logNamePrefix;

  private String logPath;

  private OkHttpClient okHttpClient;

  /**
   * Prefix of the config-list URL; LogUploadManager appends the endpoint path directly to it.
   */
  private String logConfigHost;

  /**
   * Returned by UrlConfig.getLogUploadConfigUrl.
   */
  private String uploadLogHost;

  public String getUserId() {
    return userId;
  }

  private void setUserId(String userId) {
    this.userId = userId;
  }

  public int getEnv() {
    return env;
  }

  private void setEnv(int env) {
    this.env = env;
  }

  public String getLogNamePrefix() {
    return logNamePrefix;
  }

  private void setLogNamePrefix(String logNamePrefix) {
    this.logNamePrefix = logNamePrefix;
  }

  public String getLogPath() {
    return logPath;
  }

  private void setLogPath(String logPath) {
    this.logPath = logPath;
  }

  public OkHttpClient getOkHttpClient() {
    return okHttpClient;
  }

  private void setOkHttpClient(OkHttpClient okHttpClient) {
    this.okHttpClient = okHttpClient;
  }

  public String getLogConfigHost() {
    return logConfigHost;
  }

  private void setLogConfigHost(String logConfigHost) {
    this.logConfigHost = logConfigHost;
  }

  public String getUploadLogHost() {
    return uploadLogHost;
  }

  private void setUploadLogHost(String uploadLogHost) {
    this.uploadLogHost = uploadLogHost;
  }

  @Override
  public String toString() {
    return "UploaderParameter{" +
            "mUserId='" + userId + '\'' +
            ", mEnv=" + env +
            ", mLogNamePrefix='" + logNamePrefix + '\'' +
            ", mLogPath='" + logPath + '\'' +
            ", mOkHttpClient=" + okHttpClient +
            ", mLogConfigHost='" + logConfigHost + '\'' +
            ", mUploadLogHost='" + uploadLogHost + '\'' +
            '}';
  }


  public static class Builder {
    private String userId;

    private int env;

    /**
     * The Builder has no setter for the prefix or path, so every built parameter carries these
     * defaults, which match LiveLogManager's own fallbacks.
     */
    private String logNamePrefix = "splvsdk";

    private String logPath = "splvsdk";

    private OkHttpClient okHttpClient;

    private String logConfigHost;

    private String uploadLogHost;

    public Builder setUserId(String userId) {
      this.userId = userId;
      return this;
    }

    public Builder setEnv(int env) {
      this.env = env;
      return this;
    }

    public Builder setOkHttpClient(OkHttpClient okHttpClient) {
      this.okHttpClient = okHttpClient;
      return this;
    }


    public Builder setLogConfigHost(String logConfigHost) {
      this.logConfigHost = logConfigHost;
      return this;
    }

    public Builder setUploadLogHost(String uploadLogHost) {
      this.uploadLogHost = uploadLogHost;
      return this;
    }

    /**
     * Each call makes a new instance from the builder's current fields, so one builder can produce
     * several parameters.
     */
    public UploaderParameter build() {
      UploaderParameter parameter = new UploaderParameter();
      parameter.setEnv(env);
      parameter.setUserId(userId);
      parameter.setLogNamePrefix(logNamePrefix);
      parameter.setLogPath(logPath);
      parameter.setOkHttpClient(okHttpClient);
      parameter.setUploadLogHost(uploadLogHost);
      parameter.setLogConfigHost(logConfigHost);
      return parameter;
    }
  }


}
