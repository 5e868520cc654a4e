package com.dalveren.feeds.mediapick.data;

import java.io.Serializable;

/**
 * One picked file as the review page gets it: the compressed file's uri, its cover (videos) and
 * duration (ms, 0 for images).
 */
public class PickResultFile implements Serializable {
  public String uri;
  public String cover;
  public long duration;
}
