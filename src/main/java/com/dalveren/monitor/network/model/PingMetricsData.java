package com.dalveren.monitor.network.model;

import com.google.gson.annotations.c;

public class PingMetricsData extends PerformanceData {

  @c(value = "latency")
  public double latency;

  @c(value = "packet_loss_rate")
  public double packetLossRate;

  @c(value = "endpoint")
  public String endpoint;

  @c(value = "network_provider_code")
  public String netWorkProviderCode;

  /**
   * Each PerformanceData subclass returns its own type code; ping metrics use 0.
   */
  @Override
  public int getType() {
    return 0;
  }
}
