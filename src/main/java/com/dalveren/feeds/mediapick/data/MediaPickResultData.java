package com.dalveren.feeds.mediapick.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The files of one finished pick.
 */
public class MediaPickResultData implements Serializable {
  public List<PickResultFile> files = new ArrayList<>();

  public MediaPickResultData() {
  }

  public MediaPickResultData(List<PickResultFile> files) {
    this.files = files;
  }
}
