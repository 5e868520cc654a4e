package com.dalveren.feeds.mediapick.rn.data;

import java.io.Serializable;

/**
 * The review's tracking fields the page hands to "select"; the trackers send them with each
 * event.
 */
public class RnTrackingData implements Serializable {
  public long orderid;
  public long cmtid;
  public boolean is_new_review;
  public String item_location;
  public long item_cat_be_id;
  public int item_cat_level;
  public int review_sample_id;
}
