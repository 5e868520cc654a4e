package com.dalveren.sz.mmsplayer.endpointservice.model;

import android.text.TextUtils;

import com.dalveren.sz.country.CountryConfig;
import com.dalveren.sz.mmsplayer.endpointservice.model.proto.Data;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The playback endpoints in memory: the last answer (or the file copy, with update time 0, so that
 * it counts as old), when it came, and whether a request is in flight. Without an answer, or for a
 * media type it does not name, the country's default host for that media type is used.
 */
public class EndpointCache {

  /** Refresh interval when the answer gives none (2 h, as the image endpoint service). */
  public static final long DEFAULT_REFRESH_INTERVAL_MS = 2 * 60 * 60 * 1000L;
  /** Life of an answer when it gives no ttl (2.5 h). */
  public static final long DEFAULT_TTL_MS = 150 * 60 * 1000L;

  private static volatile EndpointCache instance;

  private volatile Data data;
  private volatile long updateTime;
  private volatile boolean needRefresh;

  EndpointCache() {
  }

  public static EndpointCache getInstance() {
    if (instance == null) {
      synchronized (EndpointCache.class) {
        if (instance == null) {
          instance = new EndpointCache();
        }
      }
    }
    return instance;
  }

  public synchronized void updateMemoryData(long updateTime, Data data) {
    if (data == null) {
      return;
    }
    this.data = data;
    this.updateTime = updateTime;
  }

  public long getUpdateTime() {
    return updateTime;
  }

  public long getRefreshInterval() {
    Data current = data;
    return current != null && current.interval > 0 ? current.interval : DEFAULT_REFRESH_INTERVAL_MS;
  }

  public boolean isCacheExpired() {
    Data current = data;
    if (current == null) {
      return true;
    }
    long ttl = current.ttl > 0 ? current.ttl : DEFAULT_TTL_MS;
    return System.currentTimeMillis() - updateTime > ttl;
  }

  public boolean isNeedRefresh() {
    return needRefresh;
  }

  public void setNeedRefresh(boolean needRefresh) {
    this.needRefresh = needRefresh;
  }

  public List<String> getEndpointsByMediaType(String mediaType) {
    Data current = data;
    if (current != null && !TextUtils.isEmpty(mediaType)) {
      for (Data.MediaEndpoints endpoints : current.endpoints) {
        if (mediaType.equals(endpoints.media_type) && !endpoints.hosts.isEmpty()) {
          return new ArrayList<>(endpoints.hosts);
        }
      }
    }
    return getDefaultEndpoints(mediaType);
  }

  public List<String> getDefaultEndpoints(String mediaType) {
    if (TextUtils.isEmpty(mediaType)) {
      return Collections.emptyList();
    }
    List<String> hosts = new ArrayList<>();
    hosts.add(CountryConfig.getBaseUrl(mediaType));
    return hosts;
  }
}
