/*
 * Drives one media-SDK picking job for a React Native caller. buildGlobalConfig turns the request
 * into SDK config, openAlbum registers the callback and opens the page, and the callback routes
 * SDK events to handlers. Frame-detection events fill detectStates, which waitForDetection later
 * reads to resolve a promise with a pass/fail flag. Per-file compression results collect in
 * compressedFiles until the compress-completed event resolves the pending resolver for jobId,
 * either with the files or as a cancel. Overlay views for a sample prompt and a detection message
 * are added to the camera view and hidden while recording; setJobId must be called before events
 * arrive, since most handlers look up SDK views and the resolver by that field.
 */
package com.dalveren.feeds.mediapick.rn.detection;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.WritableMap;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.dalveren.feeds.common.logger.Logger2;
import com.dalveren.feeds.mediapick.MediaPickRes;
import com.dalveren.feeds.mediapick.RatingAppHolder;
import com.dalveren.feeds.mediapick.data.MediaPickResultData;
import com.dalveren.feeds.mediapick.data.PickResultFile;
import com.dalveren.feeds.mediapick.external.ReviewTracker;
import com.dalveren.feeds.mediapick.rn.PendingResolvers;
import com.dalveren.feeds.mediapick.rn.data.MediaSelectRnResult;
import com.dalveren.feeds.mediapick.rn.data.RnSelectParam;
import com.dalveren.feeds.mediapick.ui.view.DetectMessageView;
import com.dalveren.feeds.mediapick.ui.view.SamplePromptView;
import com.dalveren.feeds.mediapick.util.MediaPickLog;
import com.dalveren.sdk.ShopeeSdk;
import com.dalveren.sdk.modules.ui.navigator.NavigationPath;
import com.dalveren.sdk.modules.ui.navigator.options.PushOption;
import com.dalveren.sdk.util.JsonUtil;
import com.dalveren.sz.mediasdk.MediaSDKSupportLibrary;
import com.dalveren.sz.mediasdk.SSZMediaCallBack;
import com.dalveren.sz.mediasdk.SSZMediaComposeModel;
import com.dalveren.sz.mediasdk.SSZMediaManager;
import com.dalveren.sz.mediasdk.config.SSZMediaAlbumConfig;
import com.dalveren.sz.mediasdk.config.SSZMediaCameraConfig;
import com.dalveren.sz.mediasdk.config.SSZMediaEditConfig;
import com.dalveren.sz.mediasdk.config.SSZMediaExportConfig;
import com.dalveren.sz.mediasdk.config.SSZMediaGeneralConfig;
import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig;
import com.dalveren.sz.mediasdk.data.SSZMediaEditPageModel;
import com.dalveren.sz.mediasdk.data.SSZMediaResult;
import com.dalveren.sz.mediasdk.data.SSZMediaResultFile;
import com.dalveren.sz.mediasdk.data.SSZViewRect;
import com.dalveren.sz.mediasdk.external.event.SSZMediaBaseTrackEvent;
import com.dalveren.sz.mediasdk.function.base.SSZFunctionID;
import com.dalveren.sz.mediasdk.function.detect.bean.DetectResult;
import com.dalveren.sz.mediasdk.function.detect.task.DetectTask;
import com.dalveren.sz.mediasdk.ui.activity.SSZMediaActivity;
import com.dalveren.sz.mediasdk.ui.iview.ViewRectProvider;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class RnDetectionManager {

  /**
   * Key for SDK view lookups, the pending resolver and page closing; it stays empty until
   * setJobId.
   */
  private String jobId = "";
  /**
   * Read once at construction; if human detection was not prepared then, showViews never adds the
   * detection message view.
   */
  private boolean humanDetectPrepared =
      SSZMediaManager.getInstance().isPrepared(SSZFunctionID.HUMAN_DETECT);

  private RnSelectParam selectParam;

  /**
   * Detection state per segment index, created on the first frame event for that index and cleared
   * when recording starts or the edit page begins detection.
   */
  public Map<Integer, DetectState> detectStates = new ConcurrentHashMap<>();

  /**
   * Compressed files keyed by source index; a repeated index overwrites, and failed files are
   * never added, so the count check in handleCompressComplete then fails.
   */
  public Map<Integer, PickResultFile> compressedFiles = new ConcurrentHashMap<>();

  private ReviewTracker trackingReporter;

  /**
   * Type of the most recent frame-detection event; sample prompt clicks report whether it was 2.
   */
  private int detectType;

  /**
   * Set on record start and cleared on edit start; while false, type-2 frame events are tracked
   * but not stored.
   */
  private boolean recording;

  private boolean capturing;

  private WeakReference<SamplePromptView> sampleView;

  private WeakReference<DetectMessageView> detectView;

  /**
   * Step ids already sent, split by outcome; each set holds at most the four ids 0 to 3.
   */
  private final Set<Integer> validDetectSteps = new HashSet<>(8);
  private final Set<Integer> invalidDetectSteps = new HashSet<>(8);

  /**
   * The tracker gets the same request, so every later tracking call sees the request flags and
   * tracking data.
   */
  public RnDetectionManager(RnSelectParam param) {
    selectParam = param;
    trackingReporter =
        new ReviewTracker(selectParam, RatingAppHolder.getInstance().getApplicationContext());
  }

  /**
   * Any code other than Activity.RESULT_OK, including the 1 that handleCompressComplete passes on
   * a count mismatch, resolves the caller as "user canceled" with code 1. For RESULT_OK the JSON
   * is parsed back into MediaPickResultData first. Any exception while parsing or resolving is
   * logged and swallowed, and removeResolver is then skipped.
   */
  private void finishWithResult(int resultCode, String data) {
    try {
      MediaPickLog.logWarning("MediaSelectResultCode", String.valueOf(resultCode));
      if (resultCode == Activity.RESULT_OK) {
        MediaPickResultData resultData =
            JsonUtil.GSON.fromJson(data, MediaPickResultData.class);
        MediaPickLog.logWarning("MediaSelectResultData", data);
        PendingResolvers.getInstance()
            .getResolver(jobId)
            .resolve(new MediaSelectRnResult(resultData));
      } else {
        PendingResolvers.getInstance()
            .getResolver(jobId)
            .resolve(new MediaSelectRnResult(1, "user canceled"));
      }
      // Runs after either branch, so the job's resolver is resolved once and then dropped.
      PendingResolvers.getInstance().removeResolver(jobId);
    } catch (Exception e) {
      Logger2.error(e, "Internal error");
    }
  }

  public SSZMediaCallBack getMediaCallBack() {
    return mediaCallBack;
  }

  /**
   * Single SDK observer: it maps event names to local codes and dispatches them, takes over the
   * edit page's completion to run compression, and stores each compressed file.
   */
  SSZMediaCallBack mediaCallBack =
      new SSZMediaCallBack() {
        @Override
        public void mediaDidReceiveUploadProcess(String s, String s1, float v) {}

        @Override
        public void mediaDidReceiveEvent(String jobId, String eventName, Object eventData) {
          MediaPickLog.logInfo("MediaPickSdkEvent",
                  "mediaDidReceiveEvent jobId " + jobId + " eventName " + eventName);
          int eventType = -1;
          try {
            // Unknown names leave eventType at -1, which the second switch ignores.
            switch (eventName) {
              case "event_compress_completed":
                eventType = 0;
                break;
              case "event_camera_view_created":
                eventType = 1;
                break;
              case "event_frame_detected":
                eventType = 2;
                break;
              case "event_camera_capture_start":
                eventType = 3;
                break;
              case "event_camera_record_start":
                eventType = 4;
                break;
              case "event_edit_start_detect":
                eventType = 5;
                break;
              case "event_camera_data_empty":
                eventType = 6;
                break;
              case "event_back_edit_page":
                eventType = 7;
                break;
              default:
                break;

            }
            switch (eventType) {
              case 0:
                MediaPickLog.logInfo("MediaPickSdkEvent", "compress complete");
                handleCompressComplete(eventData);
                break;
              case 1:
                MediaPickLog.logInfo("MediaPickSdkEvent", "create view");
                // The event data here is the SDK activity hosting the camera, which showViews
                // casts and uses to build the overlays.
                showViews(jobId, eventData, selectParam.useDetect, selectParam.useSample);
                break;
              case 2:
                MediaPickLog.logInfo("MediaPickSdkEvent", "detect result");
                // Storing runs before the message update; both read the same Object[] of type,
                // result and task.
                handleDetectUpdate(eventData);
                updateDetectMessage(eventData);
                break;
              case 3:
                MediaPickLog.logInfo("MediaPickSdkEvent", "capture start");
                capturing = true;
                break;
              case 4:
                // Recording hides the overlays and drops states gathered before it, so detection
                // during recording starts with fresh segments.
                MediaPickLog.logInfo("MediaPickSdkEvent", "record start");
                recording = true;
                setViewsVisible(false);
                detectStates.clear();
                break;
              case 5: // edit page
                MediaPickLog.logInfo("MediaPickSdkEvent", "edit start detect");
                // Entering editing resets both flags and the states, so edit-page detection does
                // not mix with camera results.
                recording = false;
                capturing = false;
                detectStates.clear();
                break;
              case 6: // capture page
              // Cases 6 and 7 share one body that shows the overlays again.
              case 7: // edit page
                MediaPickLog.logInfo("MediaPickSdkEvent", "edit back page");
                setViewsVisible(true);
                break;
              default:
                break;
            }
          } catch (Exception e) {
            Logger2.error(e, "Internal error");
          }
        }

        // Returns true only for operation 2001 with an edit-page model, after starting compression
        // of its entities and turning on loading in the edit view; every other operation returns
        // false. Compressed files then come back through mediaDidCompleteCompress and the
        // compress-completed event.
        @Override
        public boolean shouldInterceptMediaOperation(
            Context context, int operationKey, String jobId, Object extra) {
          // 2001: the edit page is about to complete; compress here instead
          if (operationKey == 2001
              && extra instanceof SSZMediaEditPageModel) {
            SSZMediaEditPageModel model = (SSZMediaEditPageModel) extra;
            SSZMediaManager.getInstance().startCompressTask(jobId, model.getEntities());
            setEditLoading(true);
            return true;
          }

          return false;
        }

        @Override
        public void mediaDidCompleteFromPage(String s, SSZMediaResult sszMediaResult) {}

        @Override
        public void mediaDidCompressFirstFrame(
                String jobId, int sourceIndex, boolean success, String path) {
          SSZMediaCallBack.super.mediaDidCompressFirstFrame(jobId, sourceIndex, success, path);
        }

        @Override
        public void mediaDidCompleteUpload(String s, SSZMediaComposeModel sszMediaComposeModel) {}

        @Override
        public void mediaDidCompleteCompress(
            String jobId, SSZMediaResultFile resultFile, int errCode) {
          MediaPickLog.logInfo("MediaPickSdkCompress",
                  "mediaDidCompleteCompress " + resultFile.sourceIndex);
          // errCode 0 stores a PickResultFile under the source index; any other code only logs,
          // leaving that index absent.
          if (errCode == 0) {
            PickResultFile file = new PickResultFile();
            file.duration = resultFile.videoDuration;
            file.uri = resultFile.compressedUri;
            // Cover falls back from the compressed cover to the original cover, then to an empty
            // string, so it is never null.
            if (!TextUtils.isEmpty(resultFile.compressedVideoCoverUri)) {
              file.cover = resultFile.compressedVideoCoverUri;
            } else if (!TextUtils.isEmpty(resultFile.videoCoverOriginalUri)) {
              file.cover = resultFile.videoCoverOriginalUri;
            } else {
              file.cover = "";
            }
            compressedFiles.put(resultFile.sourceIndex, file);
          } else {
            MediaPickLog.logWarning("MediaPickSdkCompress", "第" + resultFile.sourceIndex + "个文件压缩失败 路径 "
              + resultFile.originalUri);
          }
        }

        @Override
        public void mediaDidReceivePageTrackEvent(
                int eventId, String jobId, SSZMediaBaseTrackEvent trackEvent) {
          SSZMediaCallBack.super.mediaDidReceivePageTrackEvent(eventId, jobId, trackEvent);
        }
      };

  /**
   * Initializes the support library, then sets fixed defaults (camera type 3, album media type 3,
   * five items, 3 to 60 seconds) and afterwards overrides them from selectParam. Example: type
   * "video" with limit 3 gives camera type 2, album media type 2 and a max count of 3, while "all"
   * or any unknown type keeps 3.
   */
  public SSZMediaGlobalConfig buildGlobalConfig(Context context) {
    MediaSDKSupportLibrary.init(context);
    SSZMediaGlobalConfig.Builder builder = new SSZMediaGlobalConfig.Builder();
    SSZMediaGeneralConfig generalConfig = new SSZMediaGeneralConfig();
    generalConfig.setIntegrationType(0);
    generalConfig.setBusinessId("1001");
    generalConfig.setItemDetectType(15);
    builder.setGeneralConfig(generalConfig);

    SSZMediaExportConfig videoConfig = new SSZMediaExportConfig();
    videoConfig.setVideoBitrate(1500);
    builder.setExportConfig(videoConfig);

    SSZMediaCameraConfig cameraConfig = new SSZMediaCameraConfig();
    cameraConfig.setCameraType(3);
    cameraConfig.setVideoMode(0);
    cameraConfig.setCameraFacing(0);
    cameraConfig.setCameraSelectedMode(1);
    cameraConfig.setToolArrays(new int[] {2});
    cameraConfig.setToolsSupportModes(new int[] {3});
    cameraConfig.setMinDuration(3);
    cameraConfig.setMaxDuration(60);
    cameraConfig.setAlbumFolderName(ResourceHelper.getString(MediaPickRes.albumFolderName));
    builder.setCameraConfig(cameraConfig);

    SSZMediaAlbumConfig albumConfig = new SSZMediaAlbumConfig();
    albumConfig.setMediaType(3);
    albumConfig.setMinDuration(3);
    albumConfig.setMaxDuration(60);
    albumConfig.setMaxCount(5);
    albumConfig.setVideoMaxSize(60);
    albumConfig.setAlbumFolderName(ResourceHelper.getString(MediaPickRes.albumFolderName));
    builder.setAlbumConfig(albumConfig);

    SSZMediaEditConfig editConfig = new SSZMediaEditConfig();
    editConfig.setPostButtonTxt(ResourceHelper.getString(MediaPickRes.postButtonText));
    editConfig.setVideoMenus(new int[] {1});
    builder.setEditConfig(editConfig);

    // type must be non-null, since switching on a null String throws NullPointerException.
    switch (selectParam.type) {
      case RnSelectParam.TYPE_IMAGE:
        cameraConfig.setCameraType(1);
        albumConfig.setMediaType(1);
        break;
      case RnSelectParam.TYPE_VIDEO:
        cameraConfig.setCameraType(2);
        albumConfig.setMediaType(2);
        break;
      case RnSelectParam.TYPE_ALL:
      default:
        break;
    }

    // These overwrite the count and duration limits set above, so the request's values replace the
    // built-in 5, 3 and 60.
    albumConfig.setMaxCount(selectParam.limit);
    albumConfig.setMinDuration(selectParam.minDuration);
    albumConfig.setMaxDuration(selectParam.maxDuration);

    cameraConfig.setMinDuration(selectParam.minDuration);
    cameraConfig.setMaxDuration(selectParam.maxDuration);
    return builder.build();
  }

  public void setJobId(String jobId) {
    this.jobId = jobId;
  }

  /**
   * Resolves the promise with key mapped to a pass/fail flag for the state stored under
   * targetType, which is matched against the segment-index keys that handleDetectUpdate uses. With
   * no such state it resolves false at once.
   */
  public void waitForDetection(String key, int targetType, Promise promise) {
    if (detectStates.isEmpty() || detectStates.get(targetType) == null) {
      promise.resolve(buildFalseMap(key));
      return;
    }
    DetectState state = detectStates.get(targetType);
    DetectTask task = state.detectTask;
    // A state whose task an earlier wait already cleared resolves the stored result at once.
    if (task == null) {
      promise.resolve(buildDetectMap(key, targetType));
      return;
    }
    // Polling happens only while the task is running, the state is not type 1 or 2, and the finished
    // and timed-out states still allow a result. Otherwise the stored result is resolved
    // immediately.
    if (task.isRunning() && !state.isActive()
        && (!state.isFinished() || state.detectResult != null)
        && (!state.isTimedOut() || !state.stopped)) {
      // Poll for up to 15 seconds until a valid detection result arrives
      CountDownTimer timer =
          new CountDownTimer(15000, 1000) {
            // Guards against a second resolve, since both onTick and onFinish can reach one.
            boolean resolved = false;

            @Override
            public void onTick(long millisUntilFinished) {
              // A tick resolves early only when the task is done and the stored result passes
              // isDetectionValid; a missing or invalid result keeps waiting until onFinish.
              if (task.isDone() && !resolved) {
                DetectResult result = state.detectResult;
                if (result != null
                    && result.getHumanInfo() != null
                    && isDetectionValid(
                        result.getHumanInfo().getExistence(), result.getHumanInfo().getConfidence())) {
                  task.cancel();
                  if (!resolved) {
                    resolved = true;
                    clearDetectTask(state);
                    MediaPickLog.logWarning("FeedMediaSelectModule", "MediaDetection wait...");
                    promise.resolve(buildDetectMap(key, targetType));
                  }
                }
              }
            }

            @Override
            public void onFinish() {
              // At timeout the stored result is resolved as it is, so a missing or invalid one
              // gives false; the task is then cleared and cancelled.
              if (!resolved) {
                resolved = true;
                promise.resolve(buildDetectMap(key, targetType));
                clearDetectTask(state);
                MediaPickLog.logWarning("FeedMediaSelectModule", "MediaDetection timeout...");
                if (task != null) {
                  task.cancel();
                }
              }
            }
          };
      timer.start();
    } else {
      // Resolves the stored result at once, then clears the task so a later wait on the same state
      // takes the task == null path.
      promise.resolve(buildDetectMap(key, targetType));
      MediaPickLog.logWarning("FeedMediaSelectModule", "MediaDetection complete...");
      clearDetectTask(state);
      task.cancel();
    }
  }

  private WritableMap buildFalseMap(String key) {
    WritableMap map = Arguments.createMap();
    map.putBoolean(key, false);
    return map;
  }

  /**
   * True only if a state exists for type with a stored result that passes isDetectionValid;
   * otherwise false.
   */
  private WritableMap buildDetectMap(String key, int type) {
    WritableMap map = Arguments.createMap();
    if (detectStates.get(type) != null && detectStates.get(type).detectResult != null) {
      DetectResult result = detectStates.get(type).detectResult;
      map.putBoolean(
          key, isDetectionValid(result.getHumanInfo().getExistence(), result.getHumanInfo().getConfidence()));
    } else {
      map.putBoolean(key, false);
    }
    return map;
  }

  // Valid only for type 1 with a score of at least 0.98
  private boolean isDetectionValid(int type, float detect) {
    // Example: existence 1 with confidence 0.98 passes, existence 1 with 0.975 fails, and any
    // existence other than 1 fails whatever the confidence.
    return type == 1 && detect >= 0.98f;
  }

  /**
   * Registers the callback before opening, so events raised while the page opens reach it. The
   * jobId argument is not stored; the other methods use the field set by setJobId.
   */
  public void openAlbum(Activity activity, String jobId, SSZMediaCallBack callBack) {
    MediaPickLog.logWarning("MediaSdkManager", "callAlbum jobId: " + jobId);
    SSZMediaManager.getInstance().registerObserver(jobId, callBack);
    SSZMediaManager.getInstance().openMediaWithJobId(activity, jobId);
  }

  /**
   * Nulling the task makes every later waitForDetection call for this state resolve immediately.
   */
  public void clearDetectTask(DetectState state) {
    if (state == null) {
      return;
    }
    state.detectTask = null;
  }

  /**
   * Does nothing when the SDK has no edit view for jobId.
   */
  private void setEditLoading(boolean loading) {
    if (SSZMediaManager.getInstance().getEditView(jobId) != null) {
      SSZMediaManager.getInstance().getEditView(jobId).setLoading(loading);
    }
  }

  // Reports each detection step at most once per valid/invalid outcome
  private void sendDetectTracking(int type, RnSelectParam param, boolean valid) {
    // Example: a first invalid type-1 event reports steps 0 and 2 with valid false, a later valid
    // type-1 event reports them again with valid true, and further type-1 events report nothing.
    Set<Integer> set = valid ? validDetectSteps : invalidDetectSteps;
    if (trackingReporter != null) {
      // Type 1 uses steps 0 and 2 and passes false as the second argument; other types use steps 1
      // and 3 and pass true. Each pair sends useDetect in one call and useSample in the other.
      if (type == 1) {
        if (!set.contains(0)) {
          set.add(0);
          trackingReporter.trackHintImpression(valid, false, param.useDetect, false);
        }
        if (!set.contains(2)) {
          set.add(2);
          trackingReporter.trackHintImpression(valid, false, false, param.useSample);
        }
      } else {
        if (!set.contains(1)) {
          set.add(1);
          trackingReporter.trackHintImpression(valid, true, param.useDetect, false);
        }

        if (!set.contains(3)) {
          set.add((3));
          trackingReporter.trackHintImpression(valid, true, false, param.useSample);
        }
      }
    }
  }

  /**
   * obj must be the SDK activity, or the cast throws. The sample prompt is added only when imgUrl
   * is non-empty and sampling is on, the detection message only when detection is on and human
   * detection was prepared; both start GONE and are shown by the final setViewsVisible(true).
   */
  private void showViews(
      String jobId, Object obj, boolean enableDetect, boolean enableSamplePrompt) {
    SSZMediaActivity activity = (SSZMediaActivity) obj;
    final ViewRectProvider cameraView = SSZMediaManager.getInstance().getCameraView(jobId);
    if (!TextUtils.isEmpty(selectParam.imgUrl) && enableSamplePrompt) {
      SamplePromptView samplePromptView = new SamplePromptView(activity);
      sampleView = new WeakReference<>(samplePromptView);
      samplePromptView.setSample(selectParam.imgUrl, selectParam.type);
      samplePromptView.setOnClick(
          new SamplePromptView.OnClickListener() {
            @Override
            public void onCloseClick() {
              if (trackingReporter != null) {
                // The third argument is true for a close; onSampleClick passes false. Closing also
                // removes the prompt from the camera view.
                trackingReporter.trackReviewSampleClick(
                    detectType == 2,
                    selectParam.useSample,
                    true, selectParam.trackingData.review_sample_id);
              }
              cameraView.removeComponent(samplePromptView);
            }

            @Override
            public void onSampleClick() {
              openRatingPage(activity);

              if (trackingReporter != null) {
                trackingReporter.trackReviewSampleClick(
                    detectType == 2,
                    selectParam.useSample,
                    false, selectParam.trackingData.review_sample_id);
              }
            }
          });
      samplePromptView.setVisibility(View.GONE);
      cameraView.addComponent(samplePromptView);
    }

    if (enableDetect && humanDetectPrepared) {
      DetectMessageView detectMessageView = new DetectMessageView(activity);
      detectView = new WeakReference<>(detectMessageView);
      detectMessageView.setVisibility(View.GONE);
      // The message sits at the top of camera rect 1, or at 0 when that rect is missing.
      detectMessageView.showMessage(selectParam.detectMsg, getCameraTop(jobId));
      cameraView.addComponent(detectMessageView);
    }

    setViewsVisible(true);
  }

  /**
   * detectType is fixed when the state is created, so these checks reflect the segment's first
   * frame event: 4 counts as finished, 8 as timed out, and 1 or 2 as active.
   */
  private static class DetectState {

    public int detectType;
    public DetectResult detectResult;
    public DetectTask detectTask;
    /**
     * Set when a type-8 event cancels the task; together with isTimedOut it keeps waitForDetection
     * from polling.
     */
    public boolean stopped;

    public boolean isFinished() {
      return detectType == 4;
    }

    public boolean isTimedOut() {
      return detectType == 8;
    }

    public boolean isActive() {
      return detectType == 1
          || detectType == 2;
    }
  }

  /**
   * eventData must be an Object[] of event type, DetectResult and DetectTask; the casts throw on
   * any other shape.
   */
  private void handleDetectUpdate(Object eventData) {
    Object[] params = (Object[]) eventData;
    int type = (int) params[0];
    detectType = type;
    DetectResult result = (DetectResult) params[1];
    DetectTask task = (DetectTask) params[2];
    boolean valid =
        isDetectionValid(result.getHumanInfo().getExistence(), result.getHumanInfo().getConfidence());
    // Tracking runs before the recording check, so type-2 events are reported even when not
    // recording.
    if ((type == 1
    || type == 2)) {
      sendDetectTracking(type, selectParam, valid);
    }
    if (type == 2 && !recording) {
      return;
    }
    MediaPickLog.logInfo("MediaPickSdkDetect",
            "doDetectUpdate " + result.getHumanInfo().getExistence() + " "
            + result.getHumanInfo().getConfidence());
    MediaPickLog.logInfo("MediaPickSdkDetect", "doDetectUpdate " + valid);
    // This local flag differs from DetectState.isActive: here types 2 and 8 count, and for them
    // only valid results replace the stored one.
    boolean isActive =
        type == 2
            || type == 8;
    boolean isTimeout = type == 8;
    int key = result.getSegmentInfo().getIndex();
    DetectState state = detectStates.get(key);
    if (state != null) {
      if (isActive) {
        boolean validResult =
            isDetectionValid(
                result.getHumanInfo().getExistence(), result.getHumanInfo().getConfidence());
        if (validResult) {
          state.detectResult = result;
        }
        MediaPickLog.logInfo("MediaPickSdkDetect",
                "stamp: " + result.getSegmentInfo().getStamp());
        // A type-8 event stops the task once the segment stamp reaches 15 or a valid result
        // arrives. Example: stamp 12 with existence 1 and confidence 0.99 stops; stamp 12 with 0.5
        // keeps running; stamp 15 stops either way.
        if (isTimeout && (result.getSegmentInfo().getStamp() >= 15 || validResult)) {
          task.cancel();
          state.stopped = true;
        }
      } else {
        // For other types any result, valid or not, replaces the stored one.
        state.detectResult = result;
      }
    } else {
      // The first event for a segment fixes its detectType and task; later events change only
      // detectResult and stopped.
      state = new DetectState();
      state.detectType = type;
      state.detectResult = result;
      state.detectTask = task;
      detectStates.put(key, state);
    }
  }

  /**
   * Unlike handleDetectUpdate this is not gated on recording: any type-1 or type-2 event switches
   * the message between the success text and the request's detectMsg.
   */
  private void updateDetectMessage(Object eventData) {
    Object[] params = (Object[]) eventData;
    int type = (int) params[0];
    DetectResult result = (DetectResult) params[1];
    DetectMessageView detectMessageView = getDetectView();
    if ((type == 1
    || type == 2)) {
      boolean valid =
          isDetectionValid(result.getHumanInfo().getExistence(), result.getHumanInfo().getConfidence());
      if (valid) {
        if (detectMessageView != null) {
          detectMessageView.showSuccess(ResourceHelper
            .getString(MediaPickRes.detectSuccessMessage), getCameraTop(jobId));
        }
      } else {
        if (detectMessageView != null) {
          detectMessageView.showMessage(selectParam.detectMsg, getCameraTop(jobId));
        }
      }
    }
  }

  /**
   * Ends edit loading, then compares the SDK's file count with the stored compressed count.
   * Example: 3 files chosen and 3 compressed resolves with the list, while 3 chosen and 2
   * compressed resolves as canceled. The page is closed in every case, including when the event
   * data is not a SparseArray.
   */
  private void handleCompressComplete(Object eventObj) {
    setEditLoading(false);
    if (eventObj instanceof SparseArray) {
      SparseArray<SSZMediaResultFile> files = (SparseArray<SSZMediaResultFile>) eventObj;
      if (files.size() == compressedFiles.size()) {
        ArrayList<PickResultFile> list = new ArrayList<>();
        // The list follows ConcurrentHashMap iteration order, which is not defined as source-index
        // order.
        for (Map.Entry<Integer, PickResultFile> entry : compressedFiles.entrySet()) {
          list.add(entry.getValue());
        }
        MediaPickResultData result = new MediaPickResultData(list);
        // Serialized with Gson here and parsed again in finishWithResult.
        finishWithResult(Activity.RESULT_OK,
          new Gson().toJson(result));
      } else {
        finishWithResult(1, "");
        MediaPickLog.logWarning("MediaPickSdkCompress",
                "mediaDidReceiveEvent compress failed \n user choose " + files.size()
                        + " success " + compressedFiles.size());
      }
    }
    SSZMediaManager.getInstance().closePageAfterJobFinished(jobId);
  }

  /**
   * Views that were never created or have been collected are skipped.
   */
  private void setViewsVisible(boolean visible) {
    FrameLayout sample = getSampleView();
    FrameLayout detect = getDetectView();
    if (visible) {
      if (sample != null) {
        sample.setVisibility(View.VISIBLE);
      }
      if (detect != null) {
        detect.setVisibility(View.VISIBLE);
      }
    } else {
      if (sample != null) {
        sample.setVisibility(View.GONE);
      }
      if (detect != null) {
        detect.setVisibility(View.GONE);
      }
    }
  }

  /**
   * Takes the y of camera rect 1 as the top offset, falling back to 0 when the SDK returns no
   * rect.
   */
  private int getCameraTop(String jobId) {
    ViewRectProvider cameraView = SSZMediaManager.getInstance().getCameraView(jobId);
    SSZViewRect viewRect = cameraView.getViewRect(1);
    return viewRect != null ? viewRect.y : 0;
  }

  /**
   * Returns null when the view was never created or has been garbage-collected.
   */
  private SamplePromptView getSampleView() {
    return sampleView != null && sampleView.get() != null ? sampleView.get() : null;
  }

  private DetectMessageView getDetectView() {
    return detectView != null && detectView.get() != null ? detectView.get() : null;
  }

  /**
   * Opens the React Native sample page over the activity with the item and shop ids and the
   * request type; a null activity does nothing.
   */
  private void openRatingPage(Activity activity) {
    if (activity == null) {
      return;
    }
    JsonObject bundle = new JsonObject();
    bundle.addProperty("itemid", selectParam.itemid);
    bundle.addProperty("shopid", selectParam.shopid);
    bundle.addProperty("type", selectParam.type);
    bundle.addProperty("backdropColor", "#0000007f");
    bundle.addProperty("enterType", 3);

    PushOption pushOption = new PushOption();
    pushOption.setEnterAnim(3);

    ShopeeSdk.getModules().getNavigator().push(activity, NavigationPath.fromRnPath("@shopee-rn/rating/SAMPLE"), bundle, pushOption);
  }
}
