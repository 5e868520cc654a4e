/*
 * Drives a front-camera liveness check. setupCamera configures a CameraView and attaches
 * FaceFrameProcessor, which turns each preview frame into a Play Services vision frame for a face
 * detector whose processor is the liveness engine. The engine's state callbacks become tip text,
 * icons and background colours posted to the main thread. Its final result is packed by
 * ResultRunnable, any captured images are uploaded, and then the result is either verified with
 * the server (when getType() is 1) or posted as an EventBus event to the RN side. Errors from the
 * server or from RN events go through handleErrorCode, which releases the camera and picks a
 * UiEvents stream for the page to observe; handleRouteParams must run first to load the bundle and
 * register for EventBus, and releaseResources undoes that.
 */
package com.dalveren.bke.biz.user.viewmodel;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.core.content.ContextCompat;
import androidx.databinding.ObservableField;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.vision.face.FaceDetector;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.controls.Audio;
import com.otaliastudios.cameraview.controls.Engine;
import com.otaliastudios.cameraview.controls.Facing;
import com.otaliastudios.cameraview.controls.Mode;
import com.otaliastudios.cameraview.controls.Preview;
import com.otaliastudios.cameraview.frame.Frame;
import com.otaliastudios.cameraview.frame.FrameProcessor;
import com.otaliastudios.cameraview.size.Size;
import com.otaliastudios.cameraview.size.SizeSelector;
import com.dalveren.bke.biz.base.mvvm.BaseModel;
import com.dalveren.bke.biz.base.mvvm.bus.event.SingleLiveEvent;
import com.dalveren.co.R;
import com.dalveren.bke.biz.user.base.net.UserApiRequests;
import com.dalveren.bke.biz.user.helper.ErrorFlowHelper;
import com.dalveren.bke.biz.user.viewmodel.softtoken.SofttokenViewModel;
import com.dalveren.bke.lib.authcenter.AuthCenterCallback;
import com.dalveren.bke.lib.authcenter.AuthErrorObserver;
import com.dalveren.bke.lib.commonui.toast.ToastMessage;
import com.dalveren.bke.lib.commonui.util.ToastUtil;
import com.dalveren.bke.lib.compactmodule.liveness.AuroraModelLoader;
import com.dalveren.bke.lib.compactmodule.liveness.LivenessConstant;
import com.dalveren.bke.lib.compactmodule.rn.helper.FacialData;
import com.dalveren.bke.lib.compactmodule.router.LiteRouter;
import com.dalveren.bke.lib.compactmodule.router.utils.RouterUtils;
import com.dalveren.bke.lib.data.user.net.resp.BaseInfoResp;
import com.dalveren.bke.lib.log.LogFacade;
import com.dalveren.bke.lib.net.encrpty.ResponseSingle;
import com.dalveren.bke.lib.net.resp.BaseRespV2Observer;
import com.dalveren.bke.lib.toolkit.event.FacialToRNEvent;
import com.dalveren.bke.lib.toolkit.event.RNToFacialEvent;
import com.dalveren.bke.lib.toolkit.util.GsonUtils2;
import com.dalveren.bke.lib.utils.util.MainHandler;
import com.dalveren.bke.lib.utils.util.ScreenUtils3;
import com.dalveren.livenesscheckaurora.LivenessCheckListener;
import com.dalveren.livenesscheckaurora.core.FrameBank;
import com.dalveren.livenesscheckaurora.core.LivenessCheckProcessor;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the AuthCenterCallback for every AuthErrorObserver it creates, and UploadCallback
 * receives it the same way, so those observers' base error handling reports back to this view
 * model.
 */
public class FacialVerificationViewModel extends SofttokenViewModel<BaseModel> implements AuthCenterCallback {
    public static final String LOG_TAG = "FacialVerificationViewModel";

    /**
     * Images the liveness engine saves through onSaveCaptureImage collect here; ResultRunnable
     * uploads them whenever the list is non-empty.
     */
    public List<File> capturedFiles = new ArrayList<>();

    /**
     * The four bound tip fields start as the put-head-in-frame prompt in the primary colour;
     * applyTips later overwrites all four together on the main thread.
     */
    public ObservableField<Drawable> tipsIcon = new ObservableField<>();
    public ObservableField<String> tipsText = new ObservableField<>(getApplication().getString(R.string.seabank_sdk_field_put_head_in_frame));
    public ObservableField<Integer> tipsColor = new ObservableField<>(getApplication().getResources().getColor(R.color.seabank_sdk_type_primary));
    public ObservableField<String> tipsDesc = new ObservableField<>(
            getApplication().getString(R.string.seabank_sdk_field_please_make_sure_face));
    public UiEvents uiEvents = new UiEvents();

    public CameraView cameraView;
    public FrameProcessor frameProcessor;
    /**
     * Set by the FaceFrameProcessor constructor when the detector or Play Services is unavailable;
     * setupCamera reads it right after building the processor to choose between attaching it and
     * handleGmsFailure.
     */
    public boolean faceServiceUnavailable = false;

    /**
     * Extras parsed from the route JSON in handleRouteParams, reused when openFacialPage pushes
     * the facial page again.
     */
    public Bundle routeBundle;
    /**
     * Used as the host for every route push and for handleBaseInfoResp, so setActivity must be
     * called before any of those paths run.
     */
    public Activity activity;

    public static String getLogTag() {
        return LOG_TAG;
    }

    @Override
    public String getBizAction() {
        return "FACIAL_VERIFICATION";
    }

    @Override
    public String getBizScene() {
        return getScene();
    }

    /**
     * Chooses how an error is shown, and every path puts code and msg in the bundle. Codes 4020050
     * and 4020052 to 4020055 always release the camera and fire unableDetectEvent, differing only
     * in the title. Any other code is first offered to ErrorFlowHelper; otherwise the type string
     * decides: DA, SA and TMA release the camera and fire the title, dialog or retry event, TP
     * shows a failure toast and ends through finishFacial, and any other type toasts and finishes
     * when getType() is 1, or shows the dialog otherwise.
     */
    @Override
    public void handleErrorCode(String code, String msg, String type) {
        LogFacade.debug(LOG_TAG, "code:" + code + "   msg:" + msg + "   result:" + type);
        Bundle bundle = new Bundle();
        bundle.putString("code", code);
        bundle.putString("msg", msg);
        if ("4020050".equals(code)) {
            releaseCamera();
            bundle.putString("title", getApplication().getString(R.string.seabank_sdk_system_error_title));
            uiEvents.unableDetectEvent.setValue(bundle);
        } else if ("4020053".equals(code)
                || "4020052".equals(code)
                || "4020054".equals(code)
                || "4020055".equals(code)) {
            releaseCamera();
            bundle.putString("title", getApplication().getString(R.string.seabank_sdk_title_facial_unable_detect));
            uiEvents.unableDetectEvent.setValue(bundle);
        } else {
            // ErrorFlowHelper is handed errorDialogEvent; a true return counts the error as
            // handled and the type switch is skipped.
            if (ErrorFlowHelper.postErrorEvent(uiEvents.errorDialogEvent, code, msg, type)) {
                return;
            }
            switch (type) {
                case "DA":
                    releaseCamera();
                    uiEvents.titleErrorEvent.setValue(bundle);
                    break;
                case "SA":
                    releaseCamera();
                    uiEvents.dialogEvent.setValue(bundle);
                    break;
                case "TMA":
                    releaseCamera();
                    uiEvents.retryEvent.setValue(bundle);
                    break;
                case "TP":
                    ToastUtil.showMessage(new ToastMessage(msg, "failure"));
                    finishFacial(getType(), code, msg);
                    break;
                default:
                    // showLivenessFailed passes an empty type, so a liveness failure with code -1
                    // arrives here unless ErrorFlowHelper takes it first.
                    if (getType() == 1) {
                        ToastUtil.showMessage(new ToastMessage(msg, "failure"));
                        finishFacial(getType(), code, msg);
                    } else {
                        uiEvents.dialogEvent.setValue(bundle);
                    }
                    break;
            }
        }
    }

    /**
     * Receives RN-side events on the main thread once handleRouteParams has registered this
     * object. Type 1 carries a JSON error: the camera is released first, code 4020062 fires
     * gmsFailedEvent, 4020064 shows the message, and any other code goes through handleErrorCode
     * with the type AuthErrorObserver derives from it. Unparsable JSON and type 2 both end the
     * screen; any other type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void rnToFacialEvent(RNToFacialEvent event) {
        switch (event.type) {
            case 1:
                String params = event.data;
                releaseCamera();
                try {
                    // optString returns an empty string for a missing key, so a payload without
                    // code falls through both checks to handleErrorCode.
                    JSONObject json = new JSONObject(params);
                    String code = json.optString("code");
                    String msg = json.optString("message");
                    if ("4020062".equals(code)) {
                        LogFacade.warn(LOG_TAG, "RNToFacialEvent.TYPE_ERROR: FACIAL_GMS_FAILED");
                        uiEvents.gmsFailedEvent.setValue("FACIAL_GMS_FAILED");
                        return;
                    }
                    if ("4020064".equals(code)) {
                        uiEvents.messageEvent.setValue(msg);
                        return;
                    }
                    handleErrorCode(code, msg, new AuthErrorObserver<>(this).authErrorCode(code));
                } catch (JSONException e) {
                    LogFacade.warn(LOG_TAG, "RNToFacialEvent.TYPE_ERROR:" + Log.getStackTraceString(e));
                    finish();
                }
                break;
            case 2:
                finish();
                break;
        }
    }

    /**
     * Reached from many error and result paths, so it can run more than once; the camera is
     * touched only when setupCamera stored one, but the brightness reset is posted on every call.
     * postValue is used so the reset reaches observers through the main thread whichever thread
     * calls this.
     */
    public void releaseCamera() {
        if (cameraView != null) {
            // Detaching the processor before close stops further frames from reaching the
            // detector.
            cameraView.removeFrameProcessor(frameProcessor);
            cameraView.close();
        }
        uiEvents.screenBrightnessReset.postValue("camera released");
    }

    public final void hideStatus() {
        uiEvents.status.setValue(VerifyStatus.HIDE);
    }

    /**
     * Pushes the facial page route again with the extras from handleRouteParams; finishFacial
     * calls this when getType() is 1 instead of posting a result event.
     */
    public void openFacialPage() {
        LiteRouter
                .get()
                .build("n/seabank/user/facialpage")
                .extras(routeBundle)
                .push(activity);
    }

    /**
     * Reports a liveness failure through handleErrorCode with the state as code, a fixed
     * description and an empty type.
     */
    public final void showLivenessFailed(String state) {
        handleErrorCode(state,
                getApplication().getString(R.string.seabank_sdk_field_liveness_check_failed_desc), "");
    }

    /**
     * Teardown for the screen: releases the camera, frees the face detector when the processor is
     * a FaceFrameProcessor, and unregisters from EventBus; the isRegistered check skips
     * unregistering when handleRouteParams never ran.
     */
    public void releaseResources() {
        releaseCamera();
        if (frameProcessor instanceof FaceFrameProcessor) {
            ((FaceFrameProcessor) frameProcessor).faceDetector.release();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            LogFacade.debug(LOG_TAG, "unregister facial verification eventbus");
            EventBus.getDefault().unregister(this);
        }
    }

    public final void showComplete() {
        uiEvents.status.setValue(VerifyStatus.SHOW_COMPLETE);
    }

    /**
     * Emits only on a change, so the calls from ResultRunnable and from liveness state 11 do not
     * deliver the processing status twice.
     */
    public final void showProcess() {
        if (uiEvents.status.getValue() != VerifyStatus.SHOW_PROCESS) {
            uiEvents.status.setValue(VerifyStatus.SHOW_PROCESS);
        }
    }

    /**
     * Runs 2000 ms after a successful server verification (see requestFacialResult). The
     * help-center scene routes to the facial call page with its scene and finishes; every other
     * scene shows loading and passes the response, with the current activity, to
     * handleBaseInfoResp.
     */
    public final void handleBaseInfo(BaseInfoResp response) {
        hideStatus();
        if ("HELPCENTER_FACIALVERIFICATION".equals(getScene())) {
            Bundle bundle = new Bundle();
            bundle.putString("scene", getScene());
            LiteRouter.get().build("seabank/user/facial_call").extras(bundle).push(activity);
            finish();
        } else {
            showLoading();
            handleBaseInfoResp(activity, response);
        }
    }

    /**
     * setBundleData receives the raw params before getType() is logged, and the same JSON becomes
     * routeBundle. Registering for EventBus last is what lets rnToFacialEvent start receiving.
     */
    public void handleRouteParams(String params) {
        LogFacade.debugFormatted(LOG_TAG, "params is %s", params);
        setBundleData(params);
        LogFacade.debug(LOG_TAG, "facial verification setBundle type:" + getType());
        routeBundle = RouterUtils.getBundleFromJsonObject(params);
        EventBus.getDefault().register(this);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    private void updateBackgroundUI(int backgroundColor) {
        LogFacade.debug(LOG_TAG, "updateBackgroundUI:" + backgroundColor);
        uiEvents.backgroundColorEvent.setValue(backgroundColor);
    }

    /**
     * Sets up a silent front-camera picture session on the Camera1 engine with a GL preview,
     * device orientation ignored and outline clipping on, then installs a preview-size selector
     * and the frame processor.
     */
    public void setupCamera(CameraView cameraView) {
        this.cameraView = cameraView;
        this.cameraView.setAudio(Audio.OFF);
        this.cameraView.setEngine(Engine.CAMERA1);
        this.cameraView.setExperimental(true);
        this.cameraView.setFacing(Facing.FRONT);
        this.cameraView.setUseDeviceOrientation(false);
        this.cameraView.setMode(Mode.PICTURE);
        this.cameraView.setPreview(Preview.GL_SURFACE);
        this.cameraView.setClipToOutline(true);
        this.cameraView.invalidateOutline();
        // Keeps only stream sizes with both sides at most 700 pixels and orders them by area,
        // largest first: from 1280x720, 640x480 and 352x288 the result is 640x480 (307200) then
        // 352x288 (101376), with 1280x720 dropped.
        this.cameraView.setPreviewStreamSize(new SizeSelector() {
            @Override
            public List<Size> select(List<Size> source) {
                List<Size> sizes = new ArrayList<>();
                for (Size size : source) {
                    if (size.getWidth() <= 700 && size.getHeight() <= 700) {
                        sizes.add(size);
                    }
                }

                Collections.sort(sizes, new Comparator<Size>() {
                    @Override
                    public int compare(Size o1, Size o2) {
                        int product1 = o1.getWidth() * o1.getHeight();
                        int product2 = o2.getWidth() * o2.getHeight();
                        // Arguments are swapped for descending order; with both sides capped at
                        // 700 the largest product is 490000, far below int overflow.
                        return Integer.compare(product2, product1);
                    }
                });
                return sizes;
            }
        });
        // Constructing the processor builds the face detector and may set faceServiceUnavailable,
        // so the check below must come after this line.
        frameProcessor = new FaceFrameProcessor(getApplication().getApplicationContext());
        LogFacade.debug(LOG_TAG, "addFrameProcessor:" + this.cameraView + "   " + frameProcessor);
        if (faceServiceUnavailable) {
            // Without a usable detector the processor is never attached, and the failure is
            // reported at once with no photos.
            handleGmsFailure(null);
        } else {
            this.cameraView.addFrameProcessor(frameProcessor);
        }
    }

    /**
     * Reports that the check could not run, as a JSON result with code 100 and msg GMS_FAIL; a
     * null photo list becomes an empty array. When getType() is 1 the result goes to the server
     * through postFacialService; otherwise the status is hidden and the result goes to the RN
     * side.
     */
    public final void handleGmsFailure(String[] photoReferences) {
        releaseCamera();
        JSONObject object = new JSONObject();
        try {
            object.put("code", "100");
            object.put("msg", "GMS_FAIL");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (photoReferences == null) {
            photoReferences = new String[]{};
        }
        if (getType() == 1) {
            postFacialService(object, photoReferences);
        } else {
            hideStatus();
            sendFacialResultToRN(photoReferences, object);
        }
    }

    /**
     * Sends the failure result and photos to the server together with the scene, step and
     * transaction id. Both outcomes hide the status and end in gmsFailedEvent, except an error
     * with code 4020064, which shows the server message instead.
     */
    public final void postFacialService(JSONObject object, String[] photoReferences) {
        UserApiRequests.facialVerifyWithPhotos(photoReferences,
                object.toString(),
                getScene(),
                getStep(),
                getTranId()).subscribe(new BaseRespV2Observer<BaseInfoResp>() {
            @Override
            public void onError(String errorCode, String errorMsg) {
                LogFacade.debug(LOG_TAG, "postFacialServiceError onError:" + errorCode + "   msg:" + errorMsg);
                hideStatus();
                if ("4020064".equals(errorCode)) {
                    uiEvents.messageEvent.setValue(errorMsg);
                } else {
                    uiEvents.gmsFailedEvent.setValue("FACIAL_GMS_FAILED");
                }
            }

            @Override
            public void onSuccess(BaseInfoResp resp) {
                LogFacade.debug(LOG_TAG, "postFacialServiceError onSuccess:" + resp);
                hideStatus();
                uiEvents.gmsFailedEvent.setValue("FACIAL_GMS_FAILED");
            }
        });
    }

    /**
     * Hands the liveness outcome to ResultRunnable on the main handler, which uploads any captured
     * images before forwarding the result; note the constructor takes code, msg, type in that
     * order.
     */
    public final void postFacialResult(int type, int code, String msg) {
        LogFacade.debug(LOG_TAG, "type:" + type + "   resultCode:" + code + "   resultMessage:" + msg);
        MainHandler.handler.post(new ResultRunnable(this, code, msg, type));
    }

    /**
     * Submits the liveness result JSON with the uploaded image references. A null request ends the
     * flow through finishFacial with code -100001. On error the status is hidden and the camera
     * released; 4020064 shows the message and other codes go to the AuthErrorObserver base
     * handling.
     */
    public final void requestFacialResult(String[] photoReferences, String result) {
        ResponseSingle<BaseInfoResp> responseSingle = UserApiRequests
                .facialVerifyWithPhotos(photoReferences,
                        result,
                        getScene(),
                        getStep(),
                        getTranId());
        if (responseSingle == null) {
            String msg = "facialResult scene:" + getScene() + " return null";
            LogFacade.error("UserBize", msg);
            hideStatus();
            releaseCamera();
            finishFacial(getType(), "-100001", msg);
        } else {
            responseSingle.subscribe(new AuthErrorObserver<BaseInfoResp>(this) {

                @Override
                public void onError(String errorCode, String errorMsg) {
                    LogFacade.debug(LOG_TAG, "facialResult errorCode:" + errorCode + " errorMsg:" + errorMsg);
                    hideStatus();
                    releaseCamera();
                    if ("4020064".equals(errorCode)) {
                        uiEvents.messageEvent.setValue(errorMsg);
                    } else {
                        super.onError(errorCode, errorMsg);
                    }
                }

                @Override
                public void onSuccess(BaseInfoResp baseInfoResp) {
                    LogFacade.debug(LOG_TAG, "facialResultSuccess");
                    // The complete status stays on screen for 2000 ms before handleBaseInfo runs
                    // on the main handler.
                    showComplete();
                    MainHandler.handler.postDelayed(() -> handleBaseInfo(baseInfoResp), 2000);
                }
            });
        }
    }

    /**
     * Posts a type 1 FacialToRNEvent whose JSON holds the photo references, the result JSON as a
     * string and a fixed lcType tag.
     */
    public final void sendFacialResultToRN(String[] photoReferences, JSONObject object) {
        FacialData data = new FacialData();
        data.photoReference = photoReferences;
        data.livenessCheckResult = object.toString();
        data.lcType = "aurora_lc";
        EventBus.getDefault().post(new FacialToRNEvent(1, GsonUtils2.toJson(data)));
    }

    /**
     * Ends the screen in every case. When type is 1 the facial page is pushed again; otherwise a
     * type 2 FacialToRNEvent carries only the code and message, with no photo references set.
     */
    public void finishFacial(int type, String resultCode, String resultMessage) {
        if (type == 1) {
            openFacialPage();
        } else {
            FacialData data = new FacialData();
            JSONObject json = new JSONObject();
            try {
                json.put("code", resultCode);
                json.put("message", resultMessage);
            } catch (JSONException e) {
                LogFacade.warn(LOG_TAG, "" + Log.getStackTraceString(e));
            }
            data.livenessCheckResult = json.toString();
            EventBus.getDefault().post(new FacialToRNEvent(2, GsonUtils2.toJson(data)));
        }
        finish();
    }

    /**
     * Called from liveness callbacks, so the field updates are posted to the main handler and
     * applied together by applyTips.
     */
    public final void updateTips(final String blockMessage, final String tips, final Drawable iconDrawable,
                            final boolean isRed) {
        MainHandler.handler.post(() -> applyTips(blockMessage, isRed, tips, iconDrawable));
    }

    private void applyTips(String blockMessage, boolean isRed, String tips, Drawable iconDrawable) {
        LogFacade.debug(LOG_TAG, "updateTipsUI:" + blockMessage);
        int color;
        // Red marks a warning state; every other state uses the primary type colour.
        if (isRed) {
            color = getApplication().getResources().getColor(R.color.seabank_sdk_error);
        } else {
            color = getApplication().getResources().getColor(R.color.seabank_sdk_type_primary);
        }
        tipsText.set(blockMessage);
        tipsColor.set(color);
        tipsDesc.set(tips);
        tipsIcon.set(iconDrawable);
    }

    /**
     * Clips the preview to a circle. Once the view has a size, the diameter is 64% of the real
     * screen width rather than the view's own size: a 1080-pixel-wide screen gives 691 pixels with
     * corner radius 345. Before layout it rounds the measured bounds, using half the measured
     * width as radius.
     */
    public ViewOutlineProvider circleOutline = new ViewOutlineProvider() {
        @Override
        public void getOutline(View view, Outline outline) {
            if (view.getWidth() > 0 && view.getHeight() > 0) {
                double screenWidth = ScreenUtils3.getRealScreenWidth(getApplication());
                int length = Double.valueOf(screenWidth * 0.64).intValue();
                int cornerRadius = length / 2;
                outline.setRoundRect(new Rect(0, 0, length, length), cornerRadius);
            } else {
                int cornerRadius = view.getMeasuredWidth() / 2;
                outline.setRoundRect(new Rect(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight()), cornerRadius);
            }
        }
    };

    /**
     * Posted to the main handler because updateBackgroundUI sets the event value directly.
     */
    public final void postBackgroundColor(int color) {
        MainHandler.handler.post(() -> updateBackgroundUI(color));
    }

    /**
     * One-shot events the page observes; the outer methods fire them from both camera and network
     * callbacks.
     */
    public class UiEvents {
        public SingleLiveEvent<VerifyStatus> status = new SingleLiveEvent<>();
        public SingleLiveEvent<String> gmsFailedEvent = new SingleLiveEvent<>();
        public SingleLiveEvent<String> messageEvent = new SingleLiveEvent<>();
        /**
         * 响应title错误
         */
        public SingleLiveEvent<Bundle> titleErrorEvent = new SingleLiveEvent<>();

        /**
         * 错误弹框事件
         */
        public SingleLiveEvent<Bundle> dialogEvent = new SingleLiveEvent<>();

        /**
         * 重试弹框事件
         */
        public SingleLiveEvent<Bundle> retryEvent = new SingleLiveEvent<>();

        /**
         * 身份无法识别事件
         */
        public SingleLiveEvent<Bundle> unableDetectEvent = new SingleLiveEvent<>();

        public SingleLiveEvent<Bundle> errorDialogEvent = new SingleLiveEvent<>();

        public SingleLiveEvent<Integer> backgroundColorEvent = new SingleLiveEvent<>();

        /**
         * Fired with an empty string after each liveness result, through resetTips.
         */
        public SingleLiveEvent<String> tipsResetEvent = new SingleLiveEvent<>();

        /** The camera step is over: the screen gives its full brightness back (the reason). */
        public SingleLiveEvent<String> screenBrightnessReset = new SingleLiveEvent<>();
    }

    /**
     * 界面展示状态
     */
    public enum VerifyStatus {
        SHOW_PROCESS,
        SHOW_COMPLETE,
        HIDE;

        VerifyStatus() {
        }
    }

    /**
     * Bridges CameraView frames to the Play Services face detector; the liveness engine set as the
     * detector's processor is given the same frameBank this class fills.
     */
    public class FaceFrameProcessor implements FrameProcessor {

        /**
         * Incremented before use, so the first frame gets id 1.
         */
        public int frameId = 0;
        public final FrameBank frameBank = new FrameBank(null);
        public final FaceDetector faceDetector;

        public FaceFrameProcessor(Context context) {
            faceDetector = new FaceDetector
                    .Builder(context)
                    .setMode(FaceDetector.FAST_MODE)
                    .setClassificationType(FaceDetector.NO_CLASSIFICATIONS)
                    .setLandmarkType(FaceDetector.ALL_LANDMARKS)
                    .build();
            // If either the detector or Play Services is unavailable, the flag is set and the
            // liveness engine (native) is not loaded: no frame would reach it.
            if (!isDetectorOperational() || !isGmsAvailable()) {
                LogFacade.debug(LOG_TAG, "It has no service to facial verification.");
                faceServiceUnavailable = true;
            } else {
                faceDetector.setProcessor(createLivenessProcessor());
            }
        }

        @Override
        public void process(Frame frame) {
            // Each preview frame's bytes are wrapped, not copied into a new array, together with
            // its size, format and timestamp.
            frameId++;
            com.google.android.gms.vision.Frame googleFrame =
                    new com.google.android.gms.vision.Frame.Builder()
                            .setImageData(ByteBuffer.wrap((byte[]) frame.getData()),
                                    frame.getSize().getWidth(), frame.getSize().getHeight(), frame.getFormat())
                            .setId(frameId)
                            .setTimestampMillis(frame.getTime())
                            .setRotation(frame.getRotation() / 90)
                            .build();
            // The frame is stored in the bank before the detector receives it.
            this.frameBank.setFrame(googleFrame);
            this.faceDetector.receiveFrame(googleFrame);
        }

        /**
         * Builds the liveness engine from the loader's config, falling back to an empty JSON
         * object when none is loaded, and attaches a listener that maps engine states to tips,
         * results to postFacialResult, saved images to capturedFiles and colour indices to
         * background colours.
         */
        public final LivenessCheckProcessor createLivenessProcessor() {
            String rnConfig = AuroraModelLoader.getInstance().getAuroraConfig();
            LogFacade.debug(LOG_TAG, "rnConfig: " + rnConfig);
            if (rnConfig == null) {
                rnConfig = "{}";
            }
            LivenessCheckProcessor livenessCheckProcessor =
                    new LivenessCheckProcessor(rnConfig, this.frameBank, getApplication());
            livenessCheckProcessor.setCheckListener(new LivenessCheckListener() {
                @Override
                public void onStateChanged(int state) {
                    LogFacade.debug(LOG_TAG, "LivenessCheckListener onStateChanged(" + state + ")");
                    String blockMessage = "";
                    String tips = "";
                    boolean isRed = true;
                    Drawable iconDrawable = null;
                    switch (state) {
                        case 0:
                            blockMessage = getApplication().getString(R.string.seabank_sdk_field_put_head_in_frame);
                            tips = getApplication().getString(R.string.seabank_sdk_field_please_make_sure_face);
                            isRed = false;
                            break;
                        case 1:
                            blockMessage = getApplication().getString(R.string.seabank_sdk_field_put_head_in_frame);
                            iconDrawable = ContextCompat.getDrawable(getApplication(), R.mipmap.seabank_sdk_ic_facial_front_warn);
                            break;
                        case 10:
                            blockMessage = getApplication().getString(R.string.seabank_sdk_liveness_checking_aurora_desc);
                            isRed = false;
                            break;
                        // State 11 releases the camera, switches to the processing status and
                        // clears headline and description with empty strings, skipping the shared
                        // update at the end.
                        case 11:
                            releaseCamera();
                            MainHandler.handler.post(() -> showProcess());
                            updateTips(blockMessage, tips, iconDrawable, false);
                            return;
                        case 12:
                            blockMessage = getApplication().getString(R.string.seabank_sdk_liveness_restart_aurora_desc);
                            isRed = false;
                            break;
                        case 2:
                            blockMessage = getApplication().getString(R.string.seabank_sdk_liveness_facial_too_far_desc);
                            iconDrawable = ContextCompat.getDrawable(getApplication(), R.mipmap.seabank_sdk_ic_facial_too_far_warn);
                            break;
                        case 3:
                            blockMessage = getApplication().getString(R.string.seabank_sdk_liveness_facial_too_close_desc);
                            iconDrawable = ContextCompat.getDrawable(getApplication(), R.mipmap.seabank_sdk_ic_facial_too_close_warn);
                            break;
                        case 4:
                            blockMessage = getApplication().getString(R.string.seabank_sdk_liveness_blur_desc);
                            iconDrawable = ContextCompat.getDrawable(getApplication(), R.mipmap.seabank_sdk_ic_facial_front_warn);
                            break;
                        case 5:
                            blockMessage = getApplication().getString(R.string.seabank_sdk_liveness_block_desc);
                            iconDrawable = ContextCompat.getDrawable(getApplication(), R.mipmap.seabank_sdk_ic_facial_mask_warn);
                            break;
                        case 6:
                            blockMessage = getApplication().getString(R.string.seabank_sdk_liveness_toobright_desc);
                            iconDrawable = ContextCompat.getDrawable(getApplication(), R.mipmap.seabank_sdk_ic_facial_bright_warn);
                            break;
                        case 7:
                            blockMessage = getApplication().getString(R.string.seabank_sdk_liveness_toodark_desc);
                            iconDrawable = ContextCompat.getDrawable(getApplication(), R.mipmap.seabank_sdk_ic_facial_dark_warn);
                            break;
                        case 8:
                            blockMessage = getApplication().getString(R.string.seabank_sdk_liveness_facial_not_steady_desc);
                            iconDrawable = ContextCompat.getDrawable(getApplication(), R.mipmap.seabank_sdk_ic_facial_not_steady_warn);
                            break;
                        case 9:
                            blockMessage = getApplication().getString(R.string.seabank_sdk_liveness_facial_not_centered_desc);
                            iconDrawable = ContextCompat.getDrawable(getApplication(), R.mipmap.seabank_sdk_ic_facial_not_centered_warn);
                            break;
                        default:
                            LogFacade.error(LOG_TAG, "Unknown check state");
                            isRed = false;
                            break;
                    }
                    updateTips(blockMessage, tips, iconDrawable, isRed);
                }

                @Override
                public void onResult(int checkResult, String uuid) {
                    LogFacade.debug(LOG_TAG, "LivenessCheckListener onResult:" + checkResult + "   uuid:" + uuid);
                    String resultMessage;
                    switch (checkResult) {
                        case 0:
                            resultMessage = "success";
                            break;
                        case 1:
                            resultMessage = "spoof";
                            break;
                        case 2:
                            resultMessage = "tooBrightFail";
                            break;
                        case 3:
                            resultMessage = "timeExpired";
                            break;
                        case 4:
                            resultMessage = "timeExpiredBlur";
                            break;
                        case 5:
                            resultMessage = "timeExpiredBlock";
                            break;
                        case 6:
                            resultMessage = "timeExpiredBright";
                            break;
                        case 7:
                            resultMessage = "timeExpiredDark";
                            break;
                        case 8:
                            resultMessage = "allRetriesFailed";
                            break;
                        case 9:
                            resultMessage = "fraud";
                            break;
                        case 10:
                            resultMessage = "captureImageFailed";
                            break;
                        case 11:
                            resultMessage = "modelInitFailed";
                            break;
                        case 12:
                            resultMessage = "deviceNotSupported";
                            break;
                        case 13:
                            resultMessage = "modelDownloadFailed";
                            break;
                        case 14:
                            resultMessage = "imageSignatureFailed";
                            break;
                        default:
                            resultMessage = "Unknown check result";
                            showLivenessFailed("-1");
                            break;
                    }
                    releaseCamera();
                    int resultCode = LivenessConstant.getResultCode(checkResult);
                    postFacialResult(getType(), resultCode, resultMessage);
                    MainHandler.handler.post(() -> resetTips());
                }

                @Override
                public void onGeneratedUUID(String uuid) {
                    LogFacade.debug(LOG_TAG, "LivenessCheckListener onGeneratedUUID:" + uuid);
                }

                @Override
                public void onSaveCaptureImage(File image) {
                    LogFacade.debug(LOG_TAG, "LivenessCheckListener onSaveCaptureImage:" + image.getAbsolutePath());
                    capturedFiles.add(image);
                }

                @Override
                public void onSaveDebugFile(File image, String uuid) {
                    LogFacade.debug(LOG_TAG, "LivenessCheckListener onSaveDebugFile:" + image.getAbsolutePath());
                }

                @Override
                public void onColorChange(int index) {
                    LogFacade.debug(LOG_TAG, "LivenessCheckListener onColorChange(" + index + ")");
                    int color = -0x1;
                    switch (index) {
                        case 0:
                            color = Color.RED;
                            break;
                        case 1:
                            color = Color.GREEN;
                            break;
                        case 2:
                            color = Color.BLUE;
                            break;
                        case 3:
                            color = Color.YELLOW;
                            break;
                        default:
                            break;
                    }
                    postBackgroundColor(color);
                }

                private void resetTips() {
                    uiEvents.tipsResetEvent.setValue("");
                }
            });
            return livenessCheckProcessor;
        }

        /**
         * Returns false when no detector was built, otherwise the detector's own operational
         * state.
         */
        public final boolean isDetectorOperational() {
            boolean isOperational = false;
            if (faceDetector != null) {
                isOperational = faceDetector.isOperational();
            }
            LogFacade.debug(LOG_TAG, "isOperational: " + isOperational);
            return isOperational;
        }

        /**
         * result starts at a non-zero value so an exception counts as unavailable; only 0, the
         * success result of isGooglePlayServicesAvailable, returns true.
         */
        public final boolean isGmsAvailable() {
            int result = 999;
            try {
                GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
                result = googleApiAvailability.isGooglePlayServicesAvailable(getApplication());
                LogFacade.debug(LOG_TAG, "judgeGMS result code:" + result);
            } catch (Exception e) {
                LogFacade.debug(LOG_TAG, "judgeGMS Exception:" + Log.getStackTraceString(e));
            }
            return result == 0;
        }
    }
}
