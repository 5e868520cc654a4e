/*
 * Runs one liveness check for a screen and exposes its progress as LiveData. startCheck attaches a
 * frame processor to the CameraView, which rewraps each camera frame as a Google Vision frame,
 * stores it in a FrameBank and feeds it to a FaceDetector whose processor is a
 * LivenessCheckProcessor. That processor reports back through MainThreadListener, so the
 * LivenessCoreListener callbacks here run on the main thread and may set LiveData directly.
 * checkOutput is the shared result: state 0 starts it, photos and the mapped result code fill it,
 * and finish hands it to the result callback. The final result is reported to the server, and the
 * reply decides between finishing and posting popup info.
 */
package com.dalveren.shopeepaysdk.livenesscheck.core;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.google.android.gms.vision.face.FaceDetector;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.frame.Frame;
import com.otaliastudios.cameraview.frame.FrameProcessor;
import com.dalveren.livenesscheckaurora.core.FrameBank;
import com.dalveren.livenesscheckaurora.core.LivenessCheckProcessor;
import com.dalveren.shopeepaysdk.livenesscheck.ColorRes;
import com.dalveren.shopeepaysdk.livenesscheck.ILivenessCheckResultCallback;
import com.dalveren.shopeepaysdk.livenesscheck.bean.GetLivenessCtrlInfoResponse;
import com.dalveren.shopeepaysdk.livenesscheck.bean.LivenessCheckOutput;
import com.dalveren.shopeepaysdk.livenesscheck.bean.LivenessCtrlInfo;
import com.dalveren.shopeepaysdk.livenesscheck.bean.ReportLivenessResultResponse;
import com.dalveren.shopeepaysdk.livenesscheck.modeldownload.ModelDownloadManager;
import com.dalveren.shopeepaysdk.livenesscheck.ui.LivenessMessageDialog;
import com.dalveren.shopeepaysdk.livenesscheck.util.LivenessDialogFactory;
import com.dalveren.shopeepaysdk.livenesscheck.util.LivenessLogger;
import com.dalveren.shopeepaysdk.livenesscheck.util.LivenessResultMapper;
import com.dalveren.shopeepaysdk.livenesscheck.util.LivenessTipUtils;
import com.dalveren.shopeepaysdk.livenesscheck.util.ResourceUtils;
import com.ixbevo.network.gateway.api.Callback2;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.Set;

public class LivenessCheckViewModel extends ViewModel implements LivenessCoreListener {

  public static final String[] permissions = {
      Manifest.permission.CAMERA,
      Manifest.permission.RECORD_AUDIO};

  /**
   * Result of the current attempt. Created when state 0 arrives, replaced by fail, or created
   * empty by dialog buttons; notifyResult hands it over and clears it only when a callback is set.
   */
  private LivenessCheckOutput checkOutput;
  /**
   * Tip codes known to LivenessTipUtils, read once per instance; isSupported answers by
   * membership.
   */
  private final Set<Integer> supportedCodes = LivenessTipUtils.getAllTipCodes();
  private ILivenessCheckResultCallback resultCallback;
  /**
   * Current detector pipeline; each startCheck replaces it, and it is released there or in
   * onCleared.
   */
  private LivenessFrameProcessor frameProcessor;
  private LivenessApiClient repository;

  public MutableLiveData<Integer> colorLiveData;
  public MutableLiveData<Integer> stateLiveData;
  public MutableLiveData<Integer> resultLiveData;
  public MutableLiveData<Integer> progressLiveData;
  public MutableLiveData<String> messageLiveData;
  public MutableLiveData<LivenessCtrlInfo> ctrlInfoLiveData;
  public MutableLiveData<Boolean> dismissLiveData;
  public MutableLiveData<Boolean> finishLiveData;
  public MutableLiveData<Boolean> loadingLiveData;

  /**
   * Every LiveData starts without a value; onColorChange reads the missing progress value as 0.
   */
  public LivenessCheckViewModel() {
    super();
    repository = new LivenessApiClient();
    colorLiveData = new MutableLiveData<>();
    stateLiveData = new MutableLiveData<>();
    resultLiveData = new MutableLiveData<>();
    progressLiveData = new MutableLiveData<>();
    messageLiveData = new MutableLiveData<>();
    ctrlInfoLiveData = new MutableLiveData<>();
    dismissLiveData = new MutableLiveData<>();
    finishLiveData = new MutableLiveData<>();
    loadingLiveData = new MutableLiveData<>();
  }

  /**
   * False before the first startCheck, and whenever the detector was not operational when its
   * processor was built.
   */
  private boolean isOperational() {
    return frameProcessor != null && frameProcessor.operational;
  }

  private void finish() {
    // The result goes out before finishLiveData is set, because setValue notifies active observers
    // at once and the callback should have the output before any finish observer runs.
    notifyResult();
    finishLiveData.setValue(true);
  }

  /**
   * A null checkOutput is passed on as null. Without a callback the output is kept rather than
   * cleared.
   */
  private void notifyResult() {
    if (resultCallback != null) {
      resultCallback.onResult(checkOutput);
      checkOutput = null;
    }
  }

  /**
   * Replaces any output built so far with one holding only resultCode and shows errMsg, without
   * calling finish itself. Code 2 is used for request failures and a null camera view, 4 when the
   * detector is not operational.
   */
  private void fail(int resultCode, String errMsg) {
    checkOutput = new LivenessCheckOutput(resultCode);
    messageLiveData.setValue(errMsg);
  }

  /**
   * Shows loading until the server answers. A null reply or show_popup false finishes with the
   * current output, and otherwise the popup info goes to ctrlInfoLiveData. A failure goes through
   * fail(2), replacing the output onResult just filled.
   */
  private void reportResult(int result) {
    LivenessLogger.logInfo("LivenessCheckCore", "[reportResult]");
    loadingLiveData.setValue(true);
    repository.reportLivenessResult(result, new Callback2<ReportLivenessResultResponse>() {
      @Override
      public void onSuccess(ReportLivenessResultResponse result) {
        LivenessLogger.logInfo("LivenessCheckCore", "[reportResult], onSucceed");
        loadingLiveData.setValue(false);
        if (result == null || !result.isShowPopup()) {
          finish();
        } else {
          ctrlInfoLiveData.setValue(result.getCtrlInfo());
        }
      }

      @Override
      public void onFailure(int errCode, String errorMsg, String requestId) {
        LivenessLogger.logInfo("LivenessCheckCore", "[reportResult] onError, errCode = " + errCode + ", errorMsg = " + errorMsg);
        loadingLiveData.setValue(false);
        fail(2, errorMsg);
      }
    });
  }

  /**
   * A negative value lets the system control the brightness again.
   */
  private void setScreenBrightness(Activity activity, float value) {
    if (activity == null) {
      return;
    }

    Window window = activity.getWindow();
    WindowManager.LayoutParams windowLayoutParams = window.getAttributes();
    windowLayoutParams.screenBrightness = value;
    // The window applies the new brightness only when the attributes are set back; 1.0f, used by
    // startCheck, is full brightness.
    window.setAttributes(windowLayoutParams);
  }

  public LivenessMessageDialog buildCtrlDialog(LivenessCtrlInfo controlInfo) {
    // Returns null for null info, so callers must check before showing a dialog.
    if (controlInfo == null) {
      return null;
    }

    // leftSeconds of 0 or below, e.g. 0, picks the alternative dialog, whose first button only
    // posts dismissal and leaves the check running. A positive value such as 30 picks the standard
    // dialog below.
    if (controlInfo.getLeftSeconds() <= 0) {
      return LivenessDialogFactory.createLivenessDialogAlt(controlInfo, new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          dismissLiveData.setValue(true);
        }
      }, new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          // Both dialogs' second button records result code 3 on the existing output, or on a
          // fresh one, before finishing.
          if (checkOutput == null) {
            checkOutput = new LivenessCheckOutput();
          }
          checkOutput.setResultCode(3);
          finish();
        }
      });
    }

    return LivenessDialogFactory.createLivenessDialog(controlInfo, new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // The first button finishes with the output as it stands, creating an empty one so the
        // callback does not get null from this path.
        if (checkOutput == null) {
          checkOutput = new LivenessCheckOutput();
        }
        finish();
      }
    }, new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (checkOutput == null) {
          checkOutput = new LivenessCheckOutput();
        }
        checkOutput.setResultCode(3);
        finish();
      }
    });
  }

  /**
   * Resolves a colour value, not text: phases 0 to 3 get their step colour, and any other phase,
   * e.g. -1 or 4, gets the default colour.
   */
  public int getHintText(Context context, int phase) {
    int color;
    switch (phase) {
      case 0:
        color = ResourceUtils.getColorById(context, ColorRes.colorStep0);
        break;
      case 1:
        color = ResourceUtils.getColorById(context, ColorRes.colorStep1);
        break;
      case 2:
        color = ResourceUtils.getColorById(context, ColorRes.colorStep2);
        break;
      case 3:
        color = ResourceUtils.getColorById(context, ColorRes.colorStep3);
        break;
      default:
        color = ResourceUtils.getColorById(context, ColorRes.colorDefault);
        break;
    }
    return color;
  }

  /**
   * Shows loading until the reply arrives. A null reply or show_popup false posts dismissal, true
   * posts the popup info, and a failure goes through fail(2).
   */
  public void fetchCtrlInfo() {
    LivenessLogger.logInfo("LivenessCheckCore", "[getCtrlInfo]");
    loadingLiveData.setValue(true);
    repository.getLivenessCtrlInfo(new Callback2<GetLivenessCtrlInfoResponse>() {
      @Override
      public void onSuccess(GetLivenessCtrlInfoResponse result) {
        loadingLiveData.setValue(false);
        LivenessLogger.logInfo("LivenessCheckCore", "[getCtrlInfo] onSuccess");
        if (result != null && result.isShowPopup()) {
          ctrlInfoLiveData.setValue(result.getCtrlInfo());
        } else {
          dismissLiveData.setValue(true);
        }
      }

      @Override
      public void onFailure(int errorCode, String errorMessage, String requestId) {
        loadingLiveData.setValue(false);
        LivenessLogger.logInfo("LivenessCheckCore", "[getCtrlInfo] onError, errorCode = " + errorCode + ", errorMsg = " + errorMessage);
        fail(2, errorMessage);
      }
    });
  }

  public int getColorResId(int checkState) {
    return LivenessTipUtils.getTipResId(checkState);
  }

  public String getStateText(Context context, int checkState) {
    return LivenessTipUtils.getTipText(context, checkState);
  }

  /**
   * The value is forwarded to colorLiveData first. Each value other than 4 adds 25 to the
   * progress, starting from 0 when none is set, so three changes give 25, 50, 75, and a value of 4
   * resets it to 0.
   */
  @Override
  public void onColorChange(int percentage) {
    LivenessLogger.logDebug("LivenessCheckCore", "[onColorChange], color = " + percentage);
    colorLiveData.setValue(percentage);

    if (percentage == 4) {
      progressLiveData.setValue(0);
    } else {
      Integer value = progressLiveData.getValue();
      value = value != null ? value : 0;
      progressLiveData.setValue(value + 25);
    }
  }

  @Override
  public void onGeneratedUUID(String uniqueID) {
    LivenessLogger.logDebug("LivenessCheckCore", "[onGeneratedUUID], uniqueID = " + uniqueID);
  }

  /**
   * checkOutput must already exist, normally from an earlier state 0, because its code is set
   * without a null check. The output keeps the code mapped by LivenessResultMapper, while the raw
   * checkResult is what gets reported.
   */
  @Override
  public void onResult(int checkResult, String detail) {
    LivenessLogger.logDebug("LivenessCheckCore", "[onResult], checkResult = " + checkResult);

    resultLiveData.setValue(checkResult);
    checkOutput.setResultCode(LivenessResultMapper.toResultCode(checkResult));
    reportResult(checkResult);
  }

  @Override
  public void onSaveCaptureImage(File image) {
    LivenessLogger.logDebug("LivenessCheckCore", "[onSaveCaptureImage], file = " + image.getAbsolutePath());

    // Photos that arrive while no output exists are dropped.
    if (checkOutput != null) {
      checkOutput.addPhoto(image);
    }
  }

  @Override
  public void onSaveDebugFile(File image, String name) {
    LivenessLogger.logDebug("LivenessCheckCore", "[onSaveDebugFile], filename = " + name + ", path = " + image.getAbsolutePath());
  }

  @Override
  public void onStateChanged(int checkState) {
    LivenessLogger.logDebug("LivenessCheckCore", "[onStateChanged], checkState = " + checkState + " " + LivenessTipUtils.getTipKey(checkState));

    // notify check state changes
    stateLiveData.setValue(checkState);

    // State 0 starts a fresh output, dropping photos and codes from any earlier attempt.
    if (checkState == 0) {
      checkOutput = new LivenessCheckOutput();
    }
  }

  public boolean isSupported(int status) {
    return supportedCodes.contains(status);
  }

  public void setResultCallback(ILivenessCheckResultCallback resultCallback) {
    this.resultCallback = resultCallback;
  }

  public void startCheck(CameraView cameraView, Activity activity) {
    // Without a camera view the check fails with code 2 and nothing is attached.
    if (cameraView == null) {
      LivenessLogger.logInfoMessage("LivenessCheckCore", "[startCheck], cameraView == null");
      fail(2, null);
      return;
    }

    // An earlier processor is detached and its detector released before replacement, so frames
    // stop reaching the old detector.
    if (frameProcessor != null) {
      cameraView.removeFrameProcessor(frameProcessor);
      frameProcessor.faceDetector.release();
      frameProcessor = null;
    }
    // The model info JSON from ModelDownloadManager becomes the processor's uniqueId, which
    // createProcessor passes to LivenessCheckProcessor.
    frameProcessor = new LivenessFrameProcessor(activity, ModelDownloadManager.getInstance().getModelInfoJson(activity));
    // A detector that is not operational fails with code 4; the new processor stays referenced but
    // is never attached to the camera.
    if (!isOperational()) {
      LivenessLogger.logInfoMessage("LivenessCheckCore", "[startCheck] Device not supported");
      fail(4, null);
      return;
    }
    // Full brightness is set and the processor attached only after the detector is confirmed
    // operational, so frames start flowing last.
    setScreenBrightness(activity, 1.0f);
    cameraView.addFrameProcessor(frameProcessor);
  }

  public void stopCheck(CameraView cameraView, Activity activity) {
    if (cameraView == null) {
      LivenessLogger.logInfo("LivenessCheckCore", "[stopCheck] cameraView is null");
      return;
    }
    // Closing the camera stops frames. The processor stays registered, and its detector is
    // released only by the next startCheck or by onCleared.
    cameraView.close();
    setScreenBrightness(activity, -1.0f);
  }

  @Override
  protected void onCleared() {
    super.onCleared();
    // Releases the detector once the ViewModel is cleared, since no later startCheck will do it.
    if (frameProcessor != null) {
      frameProcessor.faceDetector.release();
      frameProcessor = null;
    }
  }

  /**
   * The first button finishes with whatever output fail stored; the second records code 3 first,
   * creating an output if needed.
   */
  public LivenessMessageDialog buildMessageDialog(String message) {
    return LivenessDialogFactory.createDefaultDialog(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        finish();
      }
    }, new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (checkOutput == null) {
          checkOutput = new LivenessCheckOutput();
        }
        checkOutput.setResultCode(3);
        finish();
      }
    });
  }

  /**
   * Non-static so createProcessor can register the enclosing view model as listener. operational
   * is read once at construction, so process drops every frame if the detector was not ready then.
   */
  private class LivenessFrameProcessor implements FrameProcessor {
    Context context;
    private final FaceDetector faceDetector;
    private final FrameBank frameBank;
    private int frameCount = 0;
    private boolean operational;
    private String uniqueId;

    public LivenessFrameProcessor(Context context, String uniqueId) {
      this.context = context;
      this.uniqueId = uniqueId;
      frameBank = new FrameBank(null);

      // Fast mode with every classification and landmark type enabled.
      faceDetector = new FaceDetector.Builder(context)
          .setMode(FaceDetector.FAST_MODE)
          .setClassificationType(FaceDetector.ALL_CLASSIFICATIONS)
          .setLandmarkType(FaceDetector.ALL_LANDMARKS)
          .build();

      // The liveness processor is attached here, before startCheck hands this object to the
      // camera, so the first frame already has a processor.
      faceDetector.setProcessor(createProcessor());
      operational = faceDetector.isOperational();
    }

    private LivenessCheckProcessor createProcessor() {
      LivenessCheckProcessor livenessCheckProcessor = new LivenessCheckProcessor(uniqueId, frameBank, context);
      livenessCheckProcessor.setCheckListener(new MainThreadListener(LivenessCheckViewModel.this));
      return livenessCheckProcessor;
    }

    @Override
    public void process(Frame frame) {
      if (!operational) {
        return;
      }

      // Frame ids start at 1 and rise by one per accepted frame.
      frameCount++;

      // ByteBuffer.wrap shares the camera's byte array without copying. Rotation arrives in
      // degrees and the Vision rotation field counts quarter turns, so 270 becomes 3.
      com.google.android.gms.vision.Frame gmsFrame = new com.google.android.gms.vision.Frame.Builder()
          .setImageData(ByteBuffer.wrap(frame.getData()), frame.getSize().getWidth(), frame.getSize().getHeight(),
              frame.getFormat())
          .setId(frameCount)
          .setTimestampMillis(frame.getTime())
          .setRotation(frame.getRotationToUser() / 90)
          .build();

      // Stored in the FrameBank shared with LivenessCheckProcessor before detection begins on it.
      frameBank.setFrame(gmsFrame);

      faceDetector.receiveFrame(gmsFrame);
    }
  }
}
