/*
 * Declares the event-reporting calls the media SDK makes for tracking. Each method takes its
 * fields as strings, numbers, flags, Gson JSON objects or arrays, and beauty lists.
 * TrackEventSender.getTracker returns its shared MediaTrackerImpl as this type, so that class
 * implements every method here. No method has a body, so adding one forces every implementer to
 * add it too. Several names are overloaded by argument count, and many differently named methods
 * share one parameter list, so a call made to the wrong name in such a group still compiles.
 */
package com.dalveren.sz.mediasdk.util.track;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.dalveren.sz.mediasdk.beauty.BeautyItem;
import com.dalveren.sz.mediasdk.data.BeautyInfo;

import java.util.ArrayList;

public interface TrackingReporter {
  /**
   * Takes (String, int), like reportFlashClick, reportTimerClick, reportUndoClick and many other
   * single-control calls here. Only argument order ties each value to its field.
   */
  void reportCameraFlipClick(String str1, int num1);

  void reportStickerSelect(String str1, String str2, String str3);

  /**
   * The JsonObject reaches the implementation as the caller built it. The interface fixes no keys
   * for it.
   */
  void reportEffectApply(String str1, int num1, JsonObject json1, String str2, int num2);

  /**
   * Shares its parameter list (String, String, int, ArrayList<BeautyItem>, int) with
   * reportBeautyApplied.
   */
  void reportBeautyPanelShow(String str1, String str2, int num1, ArrayList<BeautyItem> beautyItems1, int num2);

  void reportFlashClick(String str1, int num1);

  void reportFilterSelect(String str1, String str2, int num1);

  /**
   * reportMusicPlay, reportMusicClick, reportMusicSelect, reportMusicPreview, reportMusicShare and
   * reportMusicRemove all take (String, String, String, int, String, String, int). So do
   * reportButtonDetail, reportCancelDetail, reportCaptureEvent, reportEffectEvent,
   * reportPublishAttempt and the seven-argument reportExportStart. Only the method name tells
   * these events apart.
   */
  void reportMusicPlay(String str1, String str2, String str3, int num1, String str4, String str5, int num2);

  /**
   * Has the same parameter list as reportMusicSelection.
   */
  void reportMusicUse(String str1, String str2, String str3, int num1, String str4, int num2, int num3);

  void reportTemplateSelect(String str1, int num1, String str2, int num2, boolean flag1);

  void reportMusicFavorite(String str1, String str2, boolean flag1);

  /**
   * (String, String, String, int, int, String, int) is shared with reportMusicCollect,
   * reportMusicListImpression, reportEditStep, reportLoadSize and reportPauseDetail. Here two ints
   * come before the fourth String, unlike the reportMusicPlay group.
   */
  void reportMusicImpression(String str1, String str2, String str3, int num1, int num2, String str4, int num3);

  void reportEditExit(String str1, JsonObject json1, int num1);

  void reportMusicClick(String str1, String str2, String str3, int num1, String str4, String str5, int num2);

  void reportTimerClick(String str1, int num1);

  /**
   * Takes two Strings, the same list as reportPageView, reportDialogShow and the other two-String
   * calls. Swapping the two arguments still compiles.
   */
  void reportTabSwitch(String str1, String str2);

  void reportTextAdd(String str1, String str2, boolean flag1, int num1, int num2);

  void reportTextEdit(String str1, String str2, boolean flag1, int num1, int num2);

  void reportStickerDelete(String str1, String str2, int num1);

  void reportStickerAdd(String str1, String str2, int num1, JsonObject json1);

  void reportMediaImport(String str1, JsonArray array1, String str2);

  void reportCategoryClick(String str1, String str2, int num1);

  /**
   * (String, int, int) is also the list of reportRatioSelect, reportPhotoCapture,
   * reportClipDurationChange, reportPreviewSeek, reportRecordProgress and the three-argument
   * reportRecordStart. Which int is which rests on position alone.
   */
  void reportSpeedSelect(String str1, int num1, int num2);

  void reportSpeedClick(String str1, int num1);

  void reportCategoryImpression(String str1, String str2, int num1);

  void reportBeautyToggle(String str1, int num1, boolean flag1);

  void reportVolumeChange(String str1, String str2, int num1, int num2);

  void reportPublishClick(String str1, JsonObject json1, String str2, String str3, int num1);

  void reportSearchSubmit(String str1, String str2, String str3);

  void reportSearchResultClick(String str1, String str2, String str3, int num1, String str4, int num2);

  void reportSearchResultImpression(String str1, String str2, String str3, int num1, String str4);

  void reportAlbumConfirm(String str1, String str2, JsonArray array1, int num1);

  void reportAlbumTabClick(String str1, String str2, int num1);

  /**
   * Overloaded with the seven-argument reportRecordStart below. The two forms differ in argument
   * count, so the compiler picks by arity.
   */
  void reportRecordStart(String str1, int num1, int num2);

  void reportPageView(String str1, String str2);

  void reportVoiceoverRecord(String str1, String str2, int num1, boolean flag1);

  void reportRecordPause(String str1, int num1);

  void reportEffectImpression(String str1, String str2, String str3, int num1);

  void reportRecordDelete(String str1, int num1);

  void reportEffectClick(String str1, String str2, int num1);

  void reportTrimConfirm(String str1, String str2, int num1, int num2);

  void reportUndoClick(String str1, int num1);

  void reportMagicEffectSelect(String str1, String str2, int num1, String str3, boolean flag1, boolean flag2, int num2);

  /**
   * Shares (String, String, String, int, float) with reportBeautyStrengthChange.
   */
  void reportFilterStrengthChange(String str1, String str2, String str3, int num1, float value1);

  void reportStickerImpression(String str1, String str2, String str3);

  void reportTemplateImpression(String str1, String str2, String str3, int num1, String str4);

  void reportTemplateClick(String str1, String str2, String str3, int num1, int num2);

  /**
   * Overloaded with the four-argument reportTemplateUse below. This five-argument form (four
   * Strings, then an int) also matches reportSourceEvent and reportMagicAction.
   */
  void reportTemplateUse(String str1, String str2, String str3, String str4, int num1);

  void reportZoomChange(String str1, int num1);

  void reportFocusClick(String str1, int num1);

  void reportGridToggle(String str1, int num1);

  void reportFilterImpression(String str1, String str2, String str3, int num1, String str4);

  void reportFilterClick(String str1, String str2, String str3, int num1);

  void reportTransitionSelect(String str1, String str2, String str3, int num1);

  void reportBeautyStrengthChange(String str1, String str2, String str3, int num1, float value1);

  void reportRatioSelect(String str1, int num1, int num2);

  void reportTransitionImpression(String str1, String str2, int num1);

  void reportCoverSelect(String str1, String str2, int num1);

  void reportMusicDownload(String str1, String str2, String str3, int num1, boolean flag1);

  void reportFontSelect(String str1, String str2, int num1);

  void reportTextColorSelect(String str1, String str2, int num1);

  void reportCaptionGenerate(String str1, String str2, String str3, int num1);

  void reportCaptionEdit(String str1, String str2, int num1);

  void reportExportResult(String str1, String str2, int num1, JsonObject json1);

  void reportDraftSave(String str1, String str2, String str3, String str4);

  void reportMusicSearch(String str1, String str2, boolean flag1, String str3, int num1);

  void reportMuteToggle(String str1, boolean flag1, int num1);

  void reportPageExit(String str1, String str2);

  void reportEditConfirm(String str1, String str2, int num1, JsonObject json1);

  /**
   * Overloaded with the three-String reportPermissionResult. This form carries an int and a
   * boolean as well.
   */
  void reportPermissionResult(String str1, int num1, String str2, boolean flag1, String str3);

  void reportDurationSelect(String str1, int num1);

  void reportCountdownSelect(String str1, int num1);

  void reportMediaSelect(String str1, String str2, JsonArray array1);

  void reportEffectDownload(String str1, String str2, String str3, int num1, boolean flag1);

  void reportDialogAction(String str1, String str2, boolean flag1, String str3);

  void reportSplitClick(String str1, String str2, int num1);

  void reportRedoClick(String str1, int num1);

  void reportDialogShow(String str1, String str2);

  void reportCloseClick(String str1, int num1);

  void reportReplaceClick(String str1, String str2, int num1);

  void reportPreviewPlay(String str1, String str2, String str3);

  /**
   * Overloaded with the three-argument reportBackClick near the end, which adds a media type
   * before the int.
   */
  void reportBackClick(String str1, int num1);

  void reportNextClick(String str1, int num1);

  void reportStickerClick(String str1, String str2, String str3, int num1, String str4);

  void reportPreviewPause(String str1, String str2, String str3);

  void reportMusicSelect(String str1, String str2, String str3, int num1, String str4, String str5, int num2);

  /**
   * Has the same list as reportButtonBeauty.
   */
  void reportBeautyItemClick(String str1, String str2, String str3, int num1, ArrayList<BeautyItem> beautyItems1, int num2);

  void reportSaveClick(String str1, int num1);

  void reportRecordFinish(String str1, int num1, boolean flag1, boolean flag2, String str2, String str3);

  /**
   * reportRetryClick has a second, three-argument form that takes an extra String before the int.
   */
  void reportRetryClick(String str1, int num1);

  void reportRotateClick(String str1, int num1);

  void reportCropClick(String str1, int num1);

  void reportLoopToggle(String str1, int num1, boolean flag1);

  void reportVoiceEffectSelect(String str1, String str2, String str3, int num1);

  /**
   * Takes nine arguments, matching the first reportSwipeDetail overload type for type.
   */
  void reportMediaPublish(String str1, String str2, String str3, String str4, String str5, int num1, boolean flag1, int num2, boolean flag2);

  void reportClipEdit(String str1, String str2, int num1, boolean flag1, boolean flag2, int num2);

  void reportEntranceClick(String str1, String str2);

  void reportTextTemplateSelect(String str1, String str2, String str3, boolean flag1);

  void reportEditSummary(String str1, JsonObject json1, String str2, int num1, JsonObject json2);

  void reportAlbumPermission(String str1, boolean flag1, String str2);

  /**
   * (String, JsonObject, String, String, int) is also the list of reportEffectRemove,
   * reportLoadEvent, reportPayloadWithSource, reportUploadEvent, trackTextAction and
   * trackStickerAction.
   */
  void reportEffectUse(String str1, JsonObject json1, String str2, String str3, int num1);

  void reportVoiceEffectImpression(String str1, String str2, String str3, int num1);

  void reportMusicCollect(String str1, String str2, String str3, int num1, int num2, String str4, int num3);

  void reportMusicCategorySwitch(String str1, String str2, String str3);

  void reportGalleryClick(String str1, int num1);

  void reportMusicTrim(String str1, String str2, String str3);

  void reportFontImpression(String str1, String str2, String str3, int num1);

  void reportClipReorder(String str1, String str2, int num1, JsonObject json1);

  /**
   * Takes sixteen positional arguments, identical in type and order to reportFullRecord. A call
   * meant for one therefore compiles against the other, and the four trailing ints are told apart
   * only by position.
   */
  void reportVideoPost(String str1, String str2, String str3, String str4, int num1, String str5, JsonObject json1, String str6, int num2, boolean flag1, int num3,
      boolean flag2, int num4, int num5, int num6, int num7);

  void reportPageLoad(String str1, String str2);

  void reportTextDelete(String str1, String str2, int num1);

  /**
   * The Integer[] is boxed, so its elements may be null where an int[] could not.
   * reportRecordBatch takes the same list.
   */
  void reportBeautyApply(String str1, String str2, String str3, int num1, Integer[] nums1, ArrayList<BeautyItem> beautyItems1, int num2);

  void reportClipDelete(String str1, String str2, int num1);

  void reportClipSelect(String str1, String str2, int num1);

  void reportModeSwitch(String str1, int num1);

  /**
   * Has the same list as the seven-argument reportSwipeDetail.
   */
  void reportMusicExposure(String str1, String str2, String str3, String str4, String str5, int num1, int num2);

  void reportFilterToggle(String str1, String str2, int num1, boolean flag1);

  void reportDraftLoad(String str1, String str2, String str3, String str4);

  void reportUploadResult(String str1, String str2, String str3, String str4, String str5, String str6, JsonObject json1);

  void reportClipDurationChange(String str1, int num1, int num2);

  void reportStickerEdit(String str1, String str2, boolean flag1, int num1, int num2);

  void reportAlbumPreview(String str1, String str2, JsonArray array1, int num1);

  void reportLoadingShow(String str1, String str2);

  /**
   * (String, int, int, boolean) is also taken by reportVoiceoverPageView.
   */
  void reportSegmentRecord(String str1, int num1, int num2, boolean flag1);

  void reportHelpClick(String str1, int num1);

  void reportTextStyleChange(String str1, String str2, int num1, int num2);

  void reportPhotoCapture(String str1, int num1, int num2);

  void reportSettingsClick(String str1, int num1);

  void reportGuideShow(String str1, String str2, String str3);

  void reportGuideClick(String str1, String str2, int num1);

  void reportMicToggle(String str1, int num1);

  void reportTemplateApply(String str1, String str2, int num1, JsonObject json1);

  void reportTextAlignChange(String str1, String str2, int num1);

  void reportMusicListImpression(String str1, String str2, String str3, int num1, int num2, String str4, int num3);

  /**
   * Shares (String, String, String, boolean, String, String, int, String) with
   * reportEffectPanelImpression, reportEffectDetail and reportPauseFull.
   */
  void reportEffectPanelClick(String str1, String str2, String str3, boolean flag1, String str4, String str5, int num1, String str6);

  void reportAlbumSelect(String str1, String str2, JsonArray array1, int num1);

  void reportPanelShow(String str1, int num1);

  void reportEffectCategoryClick(String str1, String str2, String str3, int num1, String str4);

  void reportTagSelect(String str1, String str2, String[] strs1, String str3, int num1);

  /**
   * Has the same list as reportResumeFull.
   */
  void reportMusicAction(String str1, String str2, String str3, String str4, String str5, int num1, boolean flag1, int num2);

  void reportMediaUpload(String str1, String str2, JsonArray array1, String str3, int num1, String str4);

  void reportLoadingHide(String str1, String str2);

  void reportPanelHide(String str1, int num1);

  void reportToastShow(String str1, String str2);

  void reportEffectCategoryImpression(String str1, String str2, String str3, int num1, String str4);

  void reportVolumeClick(String str1, int num1);

  void reportMusicPreview(String str1, String str2, String str3, int num1, String str4, String str5, int num2);

  void reportTagImpression(String str1, String str2, String str3, int num1, String[] strs1, boolean flag1);

  void reportTextClick(String str1, int num1);

  void reportVoiceoverDelete(String str1, String str2, String str3);

  void reportErrorShow(String str1, String str2);

  void reportCoverEdit(String str1, String str2, String str3);

  void reportTextStickerClick(String str1, String str2, int num1);

  void reportStickerCategoryClick(String str1, String str2, String str3, int num1);

  void reportFadeToggle(String str1, String str2, int num1);

  /**
   * reportExportStart is overloaded. This six-argument form takes a JsonObject and a boolean,
   * while the seven-argument form below belongs to the reportMusicPlay parameter group.
   */
  void reportExportStart(String str1, String str2, int num1, int num2, JsonObject json1, boolean flag1);

  void reportEffectRemove(String str1, JsonObject json1, String str2, String str3, int num1);

  void reportLinkClick(String str1, String str2);

  void reportStickerCategoryImpression(String str1, String str2, String str3, int num1);

  void reportTextToSpeech(String str1, String str2, boolean flag1, int num1, int num2);

  void reportMusicEntranceClick(String str1, int num1);

  void reportAlbumDone(String str1, String str2, int num1, int num2, JsonArray array1, boolean flag1);

  void reportTabImpression(String str1, String str2, int num1);

  /**
   * (String, JsonObject, int, JsonArray) is also the list of reportVoiceoverPageSummary.
   */
  void reportEditResult(String str1, JsonObject json1, int num1, JsonArray array1);

  void reportEffectEntranceClick(String str1, int num1);

  /**
   * Takes nineteen arguments, and reportRenderFull repeats its type list exactly. The Boolean[]
   * holds boxed values, so its elements may be null.
   */
  void reportRecordSummary(String str1, String str2, String str3, int num1, int num2, int num3, String[] strs1, String[] strs2, ArrayList<BeautyInfo> beautyInfos1,
      Boolean[] flags1, String str4, String str5, int num4, String str6, int num5, ArrayList<BeautyItem> beautyItems1, String[] strs3,
      boolean flag1, float[] values1);

  void reportTemplateExport(String str1, String str2, int num1, JsonObject json1);

  void reportPreviewSeek(String str1, int num1, int num2);

  void reportMusicRecommend(String str1, int num1, String str2, String str3, int num2, String str4, String str5);

  void reportFilterEntranceClick(String str1, int num1);

  void reportEffectSearch(String str1, String str2, String str3, int num1);

  void reportBeautyEntranceClick(String str1, int num1);

  void reportClipSpeedChange(String str1, String str2, int num1, int num2);

  void reportStickerSearch(String str1, String str2, int num1);

  void reportSwitchToggle(String str1, String str2, boolean flag1);

  void reportCoverImpression(String str1, String str2, int num1);

  void reportMusicRemove(String str1, String str2, String str3, int num1, String str4, String str5, int num2);

  void reportDraftDelete(String str1, String str2, int num1, JsonObject json1);

  void reportVideoCompress(String str1, String str2, boolean flag1, int num1, int num2, int num3);

  void reportBannerClick(String str1, String str2);

  void reportTemplateDownload(String str1, String str2, int num1, JsonObject json1);

  void reportRecordProgress(String str1, int num1, int num2);

  void reportRecordStop(String str1, int num1, boolean flag1);

  void reportClipTrim(String str1, String str2, int num1, int num2, int num3);

  void reportMusicShare(String str1, String str2, String str3, int num1, String str4, String str5, int num2);

  void reportEffectPanelImpression(String str1, String str2, String str3, boolean flag1, String str4, String str5, int num1, String str6);

  /**
   * Shares (String, JsonObject, String, int) with reportTemplateTrimActions.
   */
  void reportEffectPreview(String str1, JsonObject json1, String str2, int num1);

  void reportVoiceoverApply(String str1, String str2, int num1, boolean flag1, String str3, int num2);

  void reportEffectTabClick(String str1, String str2, int num1);

  /**
   * Overloaded with the two-argument reportMusicTabClick(String, int).
   */
  void reportMusicTabClick(String str1, String str2, int num1);

  void reportMediaEditDone(String str1, String str2, int num1, JsonArray array1, JsonArray array2, boolean flag1);

  void reportCaptionApply(String str1, String str2, int num1, String str3, boolean flag1, int num2);

  void reportTemplatePreview(String str1, String str2, int num1, JsonObject json1, boolean flag1);

  void reportStickerEntranceClick(String str1, int num1);

  void reportCameraPermission(String str1, int num1, String str2, boolean flag1, int num2);

  void reportAlbumImpression(String str1, String str2, JsonArray array1, int num1);

  void reportMusicLibraryClick(String str1, String str2, String str3, int num1, boolean flag1, boolean flag2);

  void reportMediaPreview(String str1, int num1, JsonArray array1, String str2);

  void reportOriginalSoundToggle(String str1, String str2, boolean flag1, int num1);

  void reportBannerImpression(String str1, String str2);

  void reportArrayEvent(String str1, String str2, JsonArray jsonArray1, int num1);

  void reportArrayPayload(String str1, String str2, JsonArray jsonArray1);

  void reportBackEvent(String str1, int num1);

  void reportBannerAction(String str1, String str2, int num1);

  void reportBeautyApplied(String str1, String str2, int num1, ArrayList<BeautyItem> beautyItems1, int num2);

  void reportButtonBeauty(String str1, String str2, String str3, int num1, ArrayList<BeautyItem> beautyItems1, int num2);

  void reportButtonDetail(String str1, String str2, String str3, int num1, String str4, String str5, int num2);

  void reportCancelCode(String str1, int num1);

  void reportCancelDetail(String str1, String str2, String str3, int num1, String str4, String str5, int num2);

  void reportCancelEvent(String str1, String str2, String str3, int num1, String str4);

  void reportCancelList(String str1, String str2, String str3, int num1, String[] strs1, boolean flag1);

  void reportCaptureCloseButtonImpression(String str1, int num1);

  void reportCaptureEvent(String str1, String str2, String str3, int num1, String str4, String str5, int num2);

  void reportCaptureFlags(String str1, String str2, boolean flag1, int num1, int num2, int num3);

  void reportCaptureName(String str1, String str2);

  void reportCapturePayload(String str1, String str2, int num1, JsonObject json1);

  void reportClipAction(String str1, int num1, String str2, int num2, boolean flag1);

  void reportCloseButtonImpression(String str1, int num1);

  void reportCloseDetail(String str1, int num1, boolean flag1, boolean flag2, String str2, String str3);

  void reportComplexEvent(String str1, String str2, int num1, JsonObject json1);

  void reportConfirmClick(String str1, int num1);

  void reportCropEvent(String str1, String str2, String str3, int num1, boolean flag1, boolean flag2);

  void reportCropFlag(String str1, String str2, boolean flag1, int num1);

  void reportCropName(String str1, String str2);

  void reportDataEvent(String str1, String str2, int num1, JsonObject json1);

  void reportDeleteDetail(String str1, String str2, String str3);

  void reportDeleteEvent(String str1, int num1);

  void reportDeleteName(String str1, String str2);

  void reportDialogDetail(String str1, String str2, String str3, int num1, String str4);

  void reportDialogEvent(String str1, int num1);

  /**
   * The three discard calls here and the three reportTemplateDiscard calls further down all take
   * (String, int, int). Only the name separates cancel, confirm and popup impression.
   */
  void reportDiscardCancel(String str1, int num1, int num2);

  void reportDiscardConfirm(String str1, int num1, int num2);

  void reportDiscardPopupImpression(String str1, int num1, int num2);

  void reportDoneButtonImpression(String str1, int num1);

  void reportDoneClick(String str1, int num1);

  void reportDownloadDetail(String str1, String str2, int num1, int num2, JsonArray jsonArray1, boolean flag1);

  void reportDownloadIndex(String str1, String str2, int num1);

  void reportEditStep(String str1, String str2, String str3, int num1, int num2, String str4, int num3);

  void reportEffectDetail(String str1, String str2, String str3, boolean flag1, String str4, String str5, int num1, String str6);

  void reportEffectEvent(String str1, String str2, String str3, int num1, String str4, String str5, int num2);

  void reportEffectFull(String str1, String str2, int num1, boolean flag1, String str3, int num2);

  void reportEnterPage(String str1, int num1);

  void reportErrorDetail(String str1, String str2, String str3, String str4);

  void reportErrorEvent(String str1, String str2, int num1, boolean flag1);

  void reportErrorPayload(String str1, String str2, String str3, String str4, String str5, String str6, JsonObject json1);

  void reportErrorViewShown(String str1, String str2, int num1);

  void reportExitDialogCancel(String str1, String str2, int num1);

  void reportExitDialogDiscard(String str1, String str2, int num1);

  void reportExitDialogShow(String str1, String str2, int num1);

  void reportExportDetail(String str1, int num1, String str2, boolean flag1, String str3);

  void reportExportStart(String str1, String str2, String str3, int num1, String str4, String str5, int num2);

  void reportFeatureEvent(String str1, String str2, int num1);

  void reportFeatureResult(String str1, String str2, int num1);

  void reportFeatureToggle(String str1, String str2, String str3, int num1, boolean flag1);

  void reportFeatureUsage(String str1, String str2, int num1);

  void reportFilterEvent(String str1, String str2, int num1, String str3, boolean flag1, boolean flag2, int num2);

  void reportFilterPayload(String str1, String str2, int num1, JsonObject json1);

  void reportFilterSize(String str1, String str2, int num1, int num2, int num3);

  void reportFinishDetail(String str1, String str2, String str3);

  void reportFinishPayload(String str1, String str2, int num1, JsonObject json1);

  void reportFinishResult(String str1, String str2, String str3, int num1);

  void reportFlagEvent(String str1, String str2, boolean flag1, int num1, int num2);

  void reportFlagEventAlt(String str1, String str2, boolean flag1, int num1, int num2);

  void reportFullEvent(String str1, String str2, String str3, int num1, String str4, int num2);

  void reportFullRecord(String str1, String str2, String str3, String str4, int num1, String str5, JsonObject json1, String str6, int num2, boolean flag1, int num3, boolean flag2, int num4, int num5, int num6, int num7);

  void reportIndexEvent(String str1, int num1);

  void reportInitEvent(String str1, String str2);

  void reportInitPayload(String str1, JsonObject json1, String str2, int num1, JsonObject json2);

  void reportKeepVideoSoundClick(String str1, int num1, boolean flag1);

  void reportKeyValue(String str1, String str2);

  void reportLabelEvent(String str1, String str2, int num1);

  void reportLibraryBackClick(String str1, int num1);

  void reportLoadDetail(String str1, String str2, String str3, int num1);

  void reportLoadEvent(String str1, JsonObject json1, String str2, String str3, int num1);

  void reportLoadSize(String str1, String str2, String str3, int num1, int num2, String str4, int num3);

  void reportLoadSource(String str1, String str2, String str3);

  void reportMaterialEvent(String str1, String str2, String str3, int num1);

  void reportMediaClick(String str1, String str2, String str3);

  void reportMenuClick(String str1, String str2, int num1, boolean flag1, boolean flag2, int num2);

  void reportMusicArrays(String str1, String str2, int num1, JsonArray jsonArray1, JsonArray jsonArray2, boolean flag1);

  void reportMusicDetail(String str1, String str2, int num1);

  void reportMusicEvent(String str1, String str2, int num1);

  void reportMusicFull(String str1, String str2, int num1, String str3, boolean flag1, int num2);

  void reportMusicPanelImpression(String str1, int num1, boolean flag1);

  void reportMusicSelection(String str1, String str2, String str3, int num1, String str4, int num2, int num3);

  void reportMusicTabClick(String str1, int num1);

  void reportMusicTabImpression(String str1, int num1);

  void reportNameValue(String str1, String str2);

  void reportNextButtonImpression(String str1, int num1);

  void reportOptionChange(String str1, String str2, boolean flag1);

  void reportOrderEvent(String str1, String str2, String str3, int num1);

  void reportPageEvent(String str1, int num1);

  void reportPageSelect(String str1, String str2, boolean flag1, String str3);

  void reportPairEvent(String str1, String str2, int num1);

  void reportPauseArray(String str1, String str2, JsonArray jsonArray1, int num1);

  void reportPauseDetail(String str1, String str2, String str3, int num1, int num2, String str4, int num3);

  void reportPauseFull(String str1, String str2, String str3, boolean flag1, String str4, String str5, int num1, String str6);

  void reportPayloadEvent(String str1, JsonObject json1, int num1);

  void reportPayloadWithSource(String str1, JsonObject json1, String str2, String str3, int num1);

  void reportPermissionDialogCancelClick(String str1, int num1);

  void reportPermissionDialogSettingClick(String str1, int num1);

  void reportPermissionDialogShow(String str1, int num1);

  void reportPermissionResult(String str1, String str2, String str3);

  void reportPreviewPage(String str1, String str2, String str3);

  void reportProgressEvent(String str1, String str2, int num1, int num2);

  void reportPublishAttempt(String str1, String str2, String str3, int num1, String str4, String str5, int num2);

  void reportRangeEvent(String str1, int num1, int num2);

  void reportRatioEvent(String str1, String str2, int num1, int num2);

  void reportRecordBatch(String str1, String str2, String str3, int num1, Integer[] ints1, ArrayList<BeautyItem> beautyItems1, int num2);

  void reportRecordClick(String str1, int num1, boolean flag1);

  void reportRecordCode(String str1, int num1);

  void reportRecordDetail(String str1, String str2, String str3, int num1);

  void reportRecordIndex(String str1, String str2, int num1);

  void reportRecordName(String str1, String str2);

  void reportRecordStart(String str1, int num1, String str2, String str3, int num2, String str4, String str5);

  void reportRenderFull(String str1, String str2, String str3, int num1, int num2, int num3, String[] strs1, String[] strs2, ArrayList<BeautyInfo> beautyInfos1, Boolean[] flags1, String str4, String str5, int num4, String str6, int num5, ArrayList<BeautyItem> beautyItems1, String[] strs3, boolean flag1, float[] floats1);

  void reportRenderPayload(String str1, String str2, int num1, JsonObject json1);

  void reportResourceEvent(String str1, String str2, String str3, int num1, String str4);

  void reportResumeDetail(String str1, String str2, String str3, int num1, String str4);

  void reportResumeFull(String str1, String str2, String str3, String str4, String str5, int num1, boolean flag1, int num2);

  void reportResumeList(String str1, String str2, String[] strs1, String str3, int num1);

  void reportRetryClick(String str1, String str2, int num1);

  void reportRetryDetail(String str1, String str2, int num1);

  void reportRetryEvent(String str1, String str2, int num1);

  void reportSaveEvent(String str1, String str2, JsonArray jsonArray1, String str3, int num1, String str4);

  void reportSaveName(String str1, String str2);

  void reportSaveText(String str1, String str2);

  void reportSearchPayload(String str1, String str2, int num1, JsonObject json1);

  void reportSearchResult(String str1, String str2, int num1);

  void reportSelection(String str1, String str2, String str3, int num1, boolean flag1);

  void reportSessionEvent(String str1, String str2, int num1);

  void reportShareDetail(String str1, String str2, String str3, int num1);

  void reportShareIndex(String str1, String str2, int num1);

  void reportSharePayload(String str1, String str2, int num1, int num2, JsonObject json1, boolean flag1);

  void reportShortEvent(String str1, String str2, String str3, int num1, String str4);

  void reportShowEvent(String str1, String str2, String str3);

  void reportSimpleEvent(String str1, String str2);

  void reportSizeEvent(String str1, String str2, String str3, int num1, int num2);

  void reportSourceEvent(String str1, String str2, String str3, String str4, int num1);

  void reportStatusEvent(String str1, int num1);

  void reportStickerLimitReached(String str1, int num1);

  void reportStopCount(String str1, int num1);

  void reportStopDetail(String str1, String str2, int num1);

  void reportStopEvent(String str1, String str2, String str3);

  void reportStopPayload(String str1, String str2, int num1, JsonObject json1);

  /**
   * The two reportSwipeDetail overloads share their first six parameters. This one adds boolean,
   * int, boolean, the other adds int, int, so the argument count (9 or 7) decides which one runs.
   */
  void reportSwipeDetail(String str1, String str2, String str3, String str4, String str5, int num1, boolean flag1, int num2, boolean flag2);

  void reportSwipeDetail(String str1, String str2, String str3, String str4, String str5, int num1, int num2);

  void reportSwipeEvent(String str1, String str2, String str3, int num1);

  void reportSwipeFlags(String str1, String str2, int num1, boolean flag1, boolean flag2, int num2);

  void reportSwitchEvent(String str1, String str2, boolean flag1, String str3, int num1);

  void reportSwitchState(String str1, boolean flag1, int num1);

  void reportTabIndex(String str1, int num1);

  void reportTabName(String str1, String str2);

  void reportTemplateCloseClick(String str1, String str2, int num1);

  void reportTemplateConfirmClick(String str1, String str2, int num1);

  void reportTemplateDiscard(String str1, String str2, boolean flag1);

  void reportTemplateDiscardCancel(String str1, int num1, int num2);

  void reportTemplateDiscardConfirm(String str1, int num1, int num2);

  void reportTemplateDiscardPopupImpression(String str1, int num1, int num2);

  void reportTemplateEvent(String str1, String str2, String str3, int num1, String str4);

  void reportTemplateTrimActions(String str1, JsonObject json1, String str2, int num1);

  void reportTemplateTrimPageView(String str1, String str2, int num1, boolean flag1);

  void reportTemplateUse(String str1, String str2, String str3, int num1);

  void reportTimerFlag(String str1, String str2, boolean flag1);

  void reportToggleSwitch(String str1, String str2, int num1);

  void reportTrimActions(String str1, int num1, JsonObject json1, String str2, int num2);

  void reportTrimArray(String str1, String str2, JsonArray jsonArray1, int num1);

  void reportTrimCount(String str1, int num1);

  void reportTrimEvent(String str1, String str2, int num1, JsonObject json1, boolean flag1);

  void reportTrimPageView(String str1, int num1, String str2, boolean flag1, int num2);

  void reportTripleEvent(String str1, String str2, String str3, int num1, String str4);

  void reportTypedEvent(String str1, String str2, int num1);

  void reportUploadDetail(String str1, String str2, String str3, int num1);

  void reportUploadEvent(String str1, JsonObject json1, String str2, String str3, int num1);

  void reportUploadFlags(String str1, String str2, boolean flag1, int num1, int num2);

  void reportUploadName(String str1, String str2);

  void reportVoiceoverPageSummary(String str1, JsonObject json1, int num1, JsonArray jsonArray1);

  void reportVoiceoverPageView(String str1, int num1, int num2, boolean flag1);

  void reportVolumeTabClick(String str1, int num1);

  void reportVolumeTabImpression(String str1, int num1);

  void reportWarnEvent(String str1, String str2, boolean flag1, int num1, int num2);

  void reportWarnPayload(String str1, String str2, JsonArray jsonArray1, int num1);

  void reportWarnText(String str1, String str2);

  void searchEvent(String str1, String str2, String str3, int num1);

  void trackBottomPreviewClick(String str1, String str2, String str3, boolean flag1);

  void trackBottomRemoveClick(String str1, String str2, String str3);

  void trackCameraExit(String str1, String str2, String str3, int num1, String str4);

  void trackDeleteMedia(String str1, String str2, String str3);

  void trackExitAction(String str1, String str2, String str3);

  void trackFolderClick(String str1, boolean flag1, String str2);

  void trackGalleryPreview(String str1, String str2, String str3);

  void trackMediaPreview(String str1, String str2, String str3);

  void trackMediaSelect(String str1, String str2, String str3, String str4);

  /**
   * Has the same (String, JsonArray, String) list as reportMediaImport and reportJsonEvent.
   */
  void trackNextClick(String str1, JsonArray jsonArray1, String str2);

  void trackSingleMediaSelect(String str1, String str2, String str3, String str4);

  void trackSlotClick(String str1, String str2, String str3, boolean flag1);

  void trackStickerApply(String str1, String str2, int num1, int num2);

  void trackStickerDestroy(String str1, int num1);

  void trackStickerFinish(String str1, int num1);

  void trackStickerRefresh(String str1, int num1);

  void trackStickerResume(String str1, int num1);

  void trackStickerSelect(String str1, String str2, int num1, int num2);

  void trackTopBarClick(String str1, String str2, String str3);

  void trackMediaClick(String str1, String str2, String str3);

  void trackPageSelect(String str1, String str2, boolean flag1, String str3);

  void trackTemplateConfirm(String str1, int num1, JsonArray jsonArray1, String str2);

  void trackSelection(String str1, String str2, String str3, String str4);

  void reportJsonEvent(String str1, JsonArray jsonArray1, String str2);

  // The new edit page's bi reports (job id, media type, page index as the older screens pass them).
  void reportGiveUpPopShow(String jobId, JsonArray processMedia, int pageIndex);

  /**
   * Has the same parameter list as reportGiveUpPopShow, so swapping the two calls still compiles.
   * reportGiveUpCancel below takes no media array.
   */
  void reportGiveUpConfirm(String jobId, JsonArray processMedia, int pageIndex);

  void reportGiveUpCancel(String jobId, int pageIndex);

  /**
   * mediaType, magicId and action are all Strings after jobId, so only their position keeps them
   * apart.
   */
  void reportMagicAction(String jobId, String mediaType, String magicId, String action, int pageIndex);

  /**
   * mediaCount, videoDuration and pageIndex are three ints in a row, so swapping any of them still
   * compiles.
   */
  void reportPageAction(String jobId, String action, int mediaCount, int videoDuration, int pageIndex);

  /**
   * Keeps the page-action order (jobId, action, then numbers) and adds the segments array and
   * keepVideoSound after pageIndex.
   */
  void reportVoiceoverAction(String jobId, String action, int videoDuration, int pageIndex, JsonArray segments,
      boolean keepVideoSound);

  void reportBackClick(String jobId, String mediaType, int pageIndex);

  /**
   * pageIndex sits before fromSource here, so it is not the final argument as it is in the
   * give-up, magic and page-action calls.
   */
  void reportUpload(String jobId, JsonArray processMedia, String templateId, int pageIndex, String fromSource);

  /** The edit page's text and sticker events: how often one was stacked, and what was done to it. */
  void trackTextAccumulate(String jobId, int sourceType, JsonObject extra, boolean isCreated);

  /**
   * Unlike trackTextAccumulate, the JsonObject comes last here, and a second int, pageType,
   * follows sourceType; there is no isCreated flag.
   */
  void trackStickerAccumulate(String jobId, int sourceType, int pageType, JsonObject extra);

  /**
   * mediaType and actionType are adjacent Strings, so swapping them compiles. trackStickerAction
   * takes the identical list.
   */
  void trackTextAction(String jobId, JsonObject extra, String mediaType, String actionType, int sourceType);

  void trackStickerAction(String jobId, JsonObject extra, String mediaType, String actionType, int sourceType);
}
