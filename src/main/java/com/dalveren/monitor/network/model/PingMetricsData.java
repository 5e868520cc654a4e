/*
 * Performance record for a ping probe holding latency, packet loss rate, the probed endpoint and
 * the network operator code, reported with type code 0.
 */
package com.dalveren.monitor.network.model;

import com.google.gson.annotations.SerializedName;

public class PingMetricsData extends PerformanceData {

  @SerializedName(value = "latency")
  public double latency;

  @SerializedName(value = "packet_loss_rate")
  public double packetLossRate;

  @SerializedName(value = "endpoint")
  public String endpoint;

  @SerializedName(value = "network_provider_code")
  public String netWorkProviderCode;

  @Override
  public int getType() {
    return 0;
  }
}
