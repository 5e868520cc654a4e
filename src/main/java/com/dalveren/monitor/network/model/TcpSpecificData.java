/*
 * Performance record for a TCP attempt, carrying start and end times, an error code and message,
 * and the network operator code, reported with type code 3.
 */
package com.dalveren.monitor.network.model;

import com.google.gson.annotations.SerializedName;
import com.dalveren.shopeetracker.ShopeeTracker;
import com.dalveren.shopeetracker.utils.Logger;
import com.dalveren.shopeetracker.utils.NetworkUtils;

public class TcpSpecificData extends PerformanceData {

  @SerializedName(value = "start_time")
  public long startTime;

  @SerializedName(value = "end_time")
  public long endTime;

  @SerializedName(value = "error")
  public int error;

  @SerializedName(value = "error_message")
  public String errorMessage;

  @SerializedName(value = "network_provider_code")
  public String netWorkProviderCode;

  public TcpSpecificData() {
    // The operator lookup goes through the shared tracker instance's context; any exception is
    // logged and leaves the code null, so building the record never fails on it.
    try {
      netWorkProviderCode =
          NetworkUtils.getNetworkOperator(ShopeeTracker.getInstance().getContext());
    } catch (Exception e) {
      Logger.error(e);
    }
  }

  /**
   * Same operator lookup as the no-argument constructor, done after the four timing and error
   * fields are copied.
   */
  public TcpSpecificData(long startTime, long endTime, int error, String errorMessage) {
    this.startTime = startTime;
    this.endTime = endTime;
    this.error = error;
    this.errorMessage = errorMessage;

    try {
      netWorkProviderCode =
          NetworkUtils.getNetworkOperator(ShopeeTracker.getInstance().getContext());
    } catch (Exception e) {
      Logger.error(e);
    }
  }

  @Override
  public int getType() {
    return 3;
  }
}
