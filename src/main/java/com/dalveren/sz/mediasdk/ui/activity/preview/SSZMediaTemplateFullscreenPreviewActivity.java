/*
 * Shows a fullscreen preview of gallery media for filling the slots of a template, where each slot
 * holds one picked item and the number of slots caps the selection. The static launch method loads
 * the gallery list and the slot list into static lists before the screen starts, and bindPresenter
 * then reads the slot entities and the starting slot from the intent bundle. Picking media
 * validates it, stores a copy in the slot at currentIndex and moves currentIndex to the next empty
 * slot. Cancelling clears a slot and points currentIndex back at it. An empty cover path marks a
 * slot as empty throughout, and confirming hands every slot on to the template preview screen.
 */
package com.dalveren.sz.mediasdk.ui.activity.preview;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.dalveren.sz.mediasdk.MediaResourceIds;
import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig;
import com.dalveren.sz.mediasdk.data.SSZMediaTemplateEntity;
import com.dalveren.sz.mediasdk.data.SSZTemplatePreviewParams;
import com.dalveren.sz.mediasdk.media.MediaFileUtils;
import com.dalveren.sz.mediasdk.media.SSZLocalMedia;
import com.dalveren.sz.mediasdk.mediautils.utils.DateUtils;
import com.dalveren.sz.mediasdk.ui.activity.SSZMediaTemplatePreviewActivity;
import com.dalveren.sz.mediasdk.ui.util.VideoMediaUtils;
import com.dalveren.sz.mediasdk.util.MagicResourceUtil;
import com.dalveren.sz.mediasdk.util.MediaTypeUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SSZMediaTemplateFullscreenPreviewActivity extends SSZMediaPreviewActivity {

  public static String TAG = "SSZMediaTemplatePreviewActivity";
  /**
   * Static so that launch can fill it before the activity exists; getMediaList hands it to the
   * base class.
   */
  private static ArrayList<SSZLocalMedia> allMedia = new ArrayList<>();
  /**
   * Holds one entry per template slot, and its indexes match the slot indexes. Selecting or
   * cancelling rewrites an entry in place, so the list size stays fixed and getSelectedCount
   * counts non-empty cover paths instead.
   */
  private static ArrayList<SSZLocalMedia> selectedMedia = new ArrayList<>();
  private SSZTemplatePreviewParams templateParams;
  private int mediaType;
  private ArrayList<SSZMediaTemplateEntity> templateEntities = new ArrayList<>();
  /**
   * Slot that the next pick fills, or -1 once findNextEmptyIndex finds every slot filled.
   */
  private int currentIndex = 0;
  private String templateId = "";
  /**
   * Stays -1 until the first validation, which sets it to the longest slot duration and then keeps
   * that value.
   */
  private long selectedDuration = -1;

  /**
   * Returns the largest rule duration among the slots, or 0 when there are none; for example,
   * durations 3000, 5000 and 2000 give 5000.
   */
  private long getMaxDuration() {
    if (templateEntities == null || templateEntities.size() == 0) {
      return 0;
    }
    long max = Long.MIN_VALUE;
    for (SSZMediaTemplateEntity entity : templateEntities) {
      if (entity.getRule().getDuration() > max) {
        max = entity.getRule().getDuration();
      }
    }
    return max;
  }

  /**
   * Searches from currentIndex to the end and then wraps to the front. With 4 slots, currentIndex
   * 2 and only slot 0 empty, it checks 2, 3, then 0 and returns 0. Returns -1 when no slot is
   * empty.
   */
  private int findNextEmptyIndex() {
    if (currentIndex == -1) {
      return -1;
    }
    int size = selectedMedia.size();
    for (int i = currentIndex; i < size; i++) {
      if (selectedMedia.get(i).getCoverPath().equals("")) {
        return i;
      }
    }
    for (int i = 0; i < currentIndex; i++) {
      if (selectedMedia.get(i).getCoverPath().equals("")) {
        return i;
      }
    }

    return -1;
  }

  /**
   * Enables confirm only while between one and the slot count of slots are filled, so it stays
   * disabled when every slot is empty.
   */
  private void refreshConfirmState() {
    boolean isConfirmEnabled = false;
    // 进行confirm校验
    if (getSelectedCount() >= 1 && getSelectedCount() <= templateEntities.size()) {
      isConfirmEnabled = true;
    }
    if (isConfirmEnabled) {
      setConfirmEnabled(true);
    } else {
      setConfirmEnabled(false);
    }
  }

  @Override
  protected void trackMediaClick() {
    // Any MIME type starting with "image" is reported as photo, and every other type as video.
    String type = getCurrentMedia().getMimeType().startsWith("image") ? "photo" : "video";
    getTracker().trackMediaClick(getConfig().getJobId(), type, templateId);
  }

  @Override
  protected boolean validateMedia(SSZLocalMedia media, int index) {
    if (media == null) {
      return false;
    }
    // 判断文件是否存在
    if (!new File(media.getCoverPath()).exists()) {
      showToast(ResourceHelper.getString(MediaResourceIds.media_file_not_found));
      return false;
    }
    // 检查是否超过最大数量
    getConfig();
    // The cap is the number of template slots, not a configured maximum.
    int maxSelectNum = templateEntities.size();

    // An index of -1 means the media sits in no slot yet, so a full template refuses only new
    // picks.
    if (index == -1 && getSelectedCount() >= maxSelectNum) {
      showMaxCountError(maxSelectNum);
      return false;
    }
    // 检查视频文件有效性
    boolean isVideo = MediaFileUtils.getMediaTypeByMime(media.getMimeType()) == 2;
    if (isVideo && !VideoMediaUtils.isValidVideoPath(media.getCoverPath())) {
      showFileError(media.getCoverPath());
      return false;
    }
    if (isVideo && VideoMediaUtils.isUltraHighResolution(media)) {
      showToast(ResourceHelper.getString(MediaResourceIds.video_resolution_not_supported));
      return false;
    }
    // Fixed on first use, so every later pick is measured against the same duration.
    selectedDuration = selectedDuration == -1 ? getMaxDuration() : selectedDuration;
    // This uses currentIndex, or the media's own slot when every slot is filled.
    long averageDuration = templateEntities.get(currentIndex != -1 ? currentIndex : index).getRule().getDuration();
    // Used only for the error text: the slot's rule duration passed through DateUtils' ceiling
    // conversion, then multiplied by 1000.
    long fixedDuration = (long) (DateUtils.timeConvertWithCeil(averageDuration) * 1000);
    // Cap in milliseconds that the duration computed from the media's size is checked against.
    long limitDuration = 600000L;
    long selectDuration = DateUtils.timeParse2MilliSecondWithCeil(
        media.getSize(), selectedDuration, limitDuration);
    // 检查视频时长限制
    if (isVideo && selectDuration > limitDuration) {
      // Only videos are refused here, so an image is never rejected for its length.
      showDurationError(fixedDuration, limitDuration);
      return false;
    }
    return true;
  }

  /**
   * Clears every slot whose file has vanished from disk, in both the template entity and
   * selectedMedia. currentIndex ends on the last cleared slot, so the next pick refills it.
   * Returns true if any slot was cleared.
   */
  @Override
  protected boolean shouldLoadMedia() {
    boolean hasChanged = false;
    for (int i = 0; i < templateEntities.size(); i++) {
      SSZMediaTemplateEntity entity = templateEntities.get(i);
      if (entity.getData() != null && !TextUtils.isEmpty(entity.getData().getCoverPath())) {
        if (!new File(entity.getData().getCoverPath()).exists()) {
          currentIndex = i;
          entity.getData().setCoverPath("");
          selectedMedia.get(i).setCoverPath("");
          hasChanged = true;
        }
      }
    }
    return hasChanged;
  }

  @Override
  protected List<SSZLocalMedia> getMediaList() {
    return allMedia;
  }

  /**
   * Counts only filled slots, because empty slots keep placeholder entries with an empty cover
   * path.
   */
  @Override
  protected int getSelectedCount() {
    int count = 0;
    for (SSZLocalMedia selected: selectedMedia) {
      if (!TextUtils.isEmpty(selected.getCoverPath())) {
        count += 1;
      }
    }
    return count;
  }

  @Override
  protected List<SSZLocalMedia> getSelectedList() {
    return selectedMedia;
  }

  /**
   * Reads the starting slot and the template parameters from the bundle that launch builds.
   * Without that bundle, the fields keep their defaults: slot 0, no slots and an empty template
   * id.
   */
  @Override
  protected void bindPresenter() {
    Bundle bundle = getIntent().getBundleExtra("SMediaPreview");
    if (bundle != null) {
      currentIndex = bundle.getInt("current_bottom_select_index", 0);
      templateParams = (SSZTemplatePreviewParams) bundle.getParcelable("template_params");
      templateEntities = (ArrayList<SSZMediaTemplateEntity>) templateParams.getTemplateEntityList();
      templateId = templateParams.getTemplateId();
      MagicResourceUtil.getBgmDataJsonPath(templateParams.getTemplateId());
      mediaType = templateParams.getMediaType();
    }
  }

  @Override
  protected void setupExtras() {
    updateConfirmButton();
    // 刷新Confirm
    refreshConfirmState();
  }

  /**
   * Validates the page's current media, then stores one clone in both selectedMedia and the
   * template entity at currentIndex, so the slot and the gallery do not share one object. The
   * counter shows currentIndex + 1 before currentIndex moves on, so filling slot 0 shows 1. When
   * currentIndex is -1, nothing is stored.
   */
  @Override
  protected void onEditMedia(View view, SSZLocalMedia media) {
    int selectedIndex = indexOfPath(media.getCoverPath());
    // 进行confirm校验
    if (validateMedia(getCurrentMedia(), selectedIndex)) {
      SSZLocalMedia selectedMediaClone = (SSZLocalMedia) media.clone();
      if (currentIndex != -1) {
        selectedMedia.set(currentIndex, selectedMediaClone);
        templateEntities.get(currentIndex).setData(selectedMediaClone);
      }
      showCountText(String.valueOf(currentIndex + 1));
      updateConfirmButton();
      refreshConfirmState();

      currentIndex = findNextEmptyIndex();
      getTracker().trackSelection(getConfig().getJobId(), getMediaType(media), "true", templateId);
    } else {
      getTracker().trackSelection(getConfig().getJobId(), getMediaType(media), "exceed_selection", templateId);
    }
  }

  /**
   * If any slot's file has gone missing, it stops here with those slots already cleared. Otherwise
   * it opens the template preview with the whole slot list, empty slots included.
   */
  @Override
  protected boolean onSelectMedia(View view) {
    if (shouldLoadMedia()) {
      showToast(ResourceHelper.getString(MediaResourceIds.media_file_not_found));
      return false;
    }

    getTracker().trackTemplateConfirm(getConfig().getJobId(), getSelectedCount(), buildMediaJson(), templateId);

    SSZTemplatePreviewParams previewParams = new SSZTemplatePreviewParams();
    previewParams.setTemplateEntityList(templateEntities);
    previewParams.setMediaType(3);
    previewParams.setTemplateId(templateId);
    SSZMediaTemplatePreviewActivity.launch(this, previewParams, getConfig(), null, templateId);
    return true;
  }

  @Override
  protected void onPageChanged(int pos) {
    updateCounter(pos);
  }

  /**
   * Empties the slot holding this path in both lists and makes it the slot the next pick fills.
   * Paths that sit in no slot are ignored.
   */
  @Override
  protected void onInfoMedia(View view, SSZLocalMedia media) {
    int index = indexOfPath(media.getCoverPath());
    if (-1 != index) {
      selectedMedia.get(index).setCoverPath("");
      templateEntities.get(index).getData().setCoverPath("");
      showCheckIcon();
      updateConfirmButton();
      refreshConfirmState();
      currentIndex = index;
      getTracker().trackSelection(getConfig().getJobId(), getMediaType(media), "cancel_selection", templateId);
    }
  }

  /**
   * The limit arrives in milliseconds and is shown in seconds, so 600000 appears as 600.
   */
  @Override
  protected void showDurationError(long averageDuration, long limitDuration) {
    showToast(ResourceHelper.getFormattedString(
            MediaResourceIds.video_duration_exceeded,
            formatDuration(averageDuration),
            limitDuration / 1000));
  }

  /**
   * Tracks nothing when position falls past the end of the gallery list.
   */
  @Override
  protected void trackPageSelect(boolean isSelect, int position) {
    if (getMediaList().size() > 0 && position < getMediaList().size()) {
      String type = getMediaList().get(position).getMimeType().startsWith("image") ? "photo" : "video";
      getTracker().trackPageSelect(getConfig().getJobId(), type, isSelect, templateId);
    }
  }

  /**
   * Picks a message variant from the template's media type and falls back to the generic message.
   */
  @Override
  protected void showMaxCountError(int maxSelectNum) {
    int effectId = MediaResourceIds.max_select_count;
    if (MediaTypeUtil.isFirstTypeOnly(mediaType)) {
      effectId = MediaResourceIds.max_select_count_first_type;
    } else if (MediaTypeUtil.isSecondTypeOnly(mediaType)) {
      effectId = MediaResourceIds.max_select_count_second_type;
    }
    showToast(ResourceHelper.getFormattedString(
            effectId, maxSelectNum));
  }

  /**
   * The value is -1 when every slot is filled.
   */
  @Override
  protected void onPrepareResult(Intent intent) {
    // 返回当前选中的脚标
    intent.putExtra("preview_result_selected_pos", currentIndex);
  }

  public String getTemplateId() {
    return templateId;
  }

  @Override
  protected void onPrepareResume() {
    // 刷新Confirm
    refreshConfirmState();
  }

  /**
   * Opens this screen by replacing both static lists before building the intent, so the new
   * activity reads the fresh data. mediaList needs one entry per template slot, because slot
   * indexes are used to index it. The result comes back under request code 100.
   */
  public static void launch(
      Activity activity,
      List<SSZLocalMedia> allList,
      List<SSZLocalMedia> mediaList,
      int position,
      SSZMediaGlobalConfig config,
      SSZTemplatePreviewParams templateParams,
      int currentBottomSelectIndex) {
    allMedia.clear();
    allMedia.addAll(allList);
    selectedMedia.clear();
    selectedMedia.addAll(mediaList);
    Intent intent = new Intent(activity, SSZMediaTemplateFullscreenPreviewActivity.class);
    Bundle bundle = new Bundle();
    bundle.putParcelable("config", config);
    bundle.putInt("default_position", position);
    bundle.putInt("current_bottom_select_index", currentBottomSelectIndex);
    bundle.putParcelable("template_params", templateParams);
    intent.putExtra("SMediaPreview", bundle);
    activity.startActivityForResult(intent, 100);
  }
}
