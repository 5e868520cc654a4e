package com.dalveren.feeds.mediapick;

import com.dalveren.co.R;

/**
 * Resources of the rating's media pick pages.
 */
public final class MediaPickRes {

  public static final int albumFolderName = R.string.feeds_media_pick_album_folder;
  public static final int postButtonText = R.string.feeds_media_pick_post;
  public static final int detectSuccessMessage = R.string.feeds_media_pick_detect_success;
  public static final int sampleLabel = R.string.feeds_media_pick_sample;
  public static final int closeLabel = R.string.feeds_media_pick_close;

  private MediaPickRes() {
  }
}
