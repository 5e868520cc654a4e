/*
 * Shows a fullscreen preview for free multi-selection, where picked media are appended to a list
 * that is later passed to the editor. launch fills two static lists before the screen starts, and
 * the base class reads them through getMediaList and getSelectedList. Selecting appends an item,
 * cancelling removes the first entry with the same cover path, and shouldLoadMedia drops entries
 * whose files are missing. Confirming with nothing chosen first selects the current page, so the
 * editor opens only with at least one item.
 */
package com.dalveren.sz.mediasdk.ui.activity.preview;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig;
import com.dalveren.sz.mediasdk.data.MusicInfo;
import com.dalveren.sz.mediasdk.media.SSZLocalMedia;
import com.dalveren.sz.mediasdk.ui.activity.SSZMediaEditActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SSZNewMediaPreviewActivity extends SSZMediaPreviewActivity {

  public static String TAG = "SSZNewMediaPreviewActivity";
  /**
   * Static so that launch can fill it before the activity exists.
   */
  private static ArrayList<SSZLocalMedia> allMedia = new ArrayList<>();
  private static ArrayList<SSZLocalMedia> selectedMedia = new ArrayList<>();

  /**
   * Removes only the first entry whose cover path matches, so a second entry with the same path
   * stays.
   */
  private void removeSelectedMedia(SSZLocalMedia media) {
    Iterator<SSZLocalMedia> iterator = selectedMedia.iterator();
    while (iterator.hasNext()) {
      SSZLocalMedia item = iterator.next();
      if (item.getCoverPath().equals(media.getCoverPath())) {
        iterator.remove();
        break;
      }
    }
  }

  /**
   * Drops selected entries whose files no longer exist on disk and reports whether any were
   * removed.
   */
  @Override
  protected boolean shouldLoadMedia() {
    Iterator<SSZLocalMedia> iterator = selectedMedia.iterator();
    boolean hasChanged = false;
    while (iterator.hasNext()) {
      SSZLocalMedia media = iterator.next();
      if (!new File(media.getCoverPath()).exists()) {
        iterator.remove();
        hasChanged = true;
      }
    }
    return hasChanged;
  }

  @Override
  protected List<SSZLocalMedia> getMediaList() {
    return allMedia;
  }

  @Override
  protected int getSelectedCount() {
    // The list holds no placeholders, so its size is the selection count.
    return selectedMedia.size();
  }

  @Override
  protected List<SSZLocalMedia> getSelectedList() {
    return selectedMedia;
  }

  @Override
  protected void bindPresenter() {
    // No presenter binding needed for new media preview
  }

  @Override
  protected void setupExtras() {
    // No extras setup needed for new media preview
  }

  /**
   * Appends the page's media after validation, and the counter shows the new length, for example 3
   * after a third pick.
   */
  @Override
  protected void onEditMedia(View view, SSZLocalMedia media) {
    int index = indexOfPath(media.getCoverPath());
    // 进行confirm校验
    if (validateMedia(getCurrentMedia(), index)) {
      selectedMedia.add(media);
      showCountText(String.valueOf(selectedMedia.size()));
      updateConfirmButton();
      getTracker().trackSelection(getConfig().getJobId(), getMediaType(media), "true", "");
    } else {
      getTracker().trackSelection(getConfig().getJobId(), getMediaType(media), "exceed_selection", "");
    }
  }

  @Override
  protected boolean onSelectMedia(View view) {
    if (selectedMedia.isEmpty()) {
      SSZLocalMedia currentMedia = getCurrentMedia();
      if (currentMedia == null) {
        return false;
      }

      // The current page goes through the same validation as a normal pick, and a refusal stops
      // the confirm.
      int index = indexOfPath(currentMedia.getCoverPath());
      if (validateMedia(currentMedia, index)) {
        selectedMedia.add(currentMedia);
        showCountText(selectedMedia.size() + "");
      } else {
        return false;
      }
    }
    getTracker().trackTemplateConfirm(getConfig().getJobId(), getSelectedList().size(), buildMediaJson(), "");

    SSZMediaEditActivity.startEditFromMedia(this, selectedMedia, getConfig(), null, musicInfo);
    return true;
  }

  @Override
  protected void onPageChanged(int pos) {
    updateCounter(pos);
  }

  @Override
  protected void onInfoMedia(View view, SSZLocalMedia media) {
    // Unlike selection, cancelling skips validation, and a path that is not selected leaves the
    // list unchanged.
    removeSelectedMedia(media);
    showCheckIcon();
    updateConfirmButton();
    getTracker().trackSelection(getConfig().getJobId(), getMediaType(media), "cancel_selection", "");
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
  }

  /**
   * Replaces both shared lists before starting the screen, and puts the music info in the bundle
   * only when one is given.
   */
  public static void launch(
      Activity activity,
      List<SSZLocalMedia> allList,
      List<SSZLocalMedia> mediaList,
      int position,
      SSZMediaGlobalConfig config,
      MusicInfo music) {
    allMedia.clear();
    allMedia.addAll(allList);
    selectedMedia.clear();
    selectedMedia.addAll(mediaList);
    Intent intent = new Intent(activity, SSZNewMediaPreviewActivity.class);
    Bundle bundle = new Bundle();
    bundle.putParcelable("config", config);
    if (music != null) {
      bundle.putParcelable("music_info", music);
    }
    bundle.putInt("default_position", position);
    intent.putExtra("SMediaPreview", bundle);
    activity.startActivityForResult(intent, 100);
  }
}
