/*
 * Opens a media browser from an Activity for a request, and hands the outcome to a callback.
 */
package com.dalveren.addon.mediabrowser;

import android.app.Activity;
import android.content.Intent;

import com.dalveren.addon.mediabrowser.proto.MediaBrowserCallback;
import com.dalveren.addon.mediabrowser.proto.MediaBrowserRequest;

public interface MediaBrowserApi {
  void open(Activity activity, MediaBrowserRequest request, MediaBrowserCallback callback);

  /**
   * The Activity forwards its results here to finish a browse started by open.
   */
  void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
}
