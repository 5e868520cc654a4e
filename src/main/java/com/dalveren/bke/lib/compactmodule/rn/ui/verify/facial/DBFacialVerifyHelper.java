/*
 * Runs a front-camera liveness check inside a React Native view and reports the outcome back as
 * FacialData. The constructor picks the hosting activity, raises screen brightness, prepares a
 * loading dialog and subscribes to the EventBus. initCameraView configures the CameraView and
 * attaches a FrameProcessorDelegate, which turns each camera frame into a Play Services vision
 * frame, stores it in a FrameBank and feeds a FaceDetector whose processor is a
 * LivenessCheckProcessor. That processor's listener callbacks drive tips and background colours
 * through the main handler and collect captured images; its result triggers postFile, which
 * uploads those images and passes photo URLs plus a JSON result to the view's callback. Upload
 * errors and error events from RN become dialogs, most of which close the activity when confirmed,
 * and onDestroy undoes the camera, brightness, detector and subscription setup.
 */
package com.dalveren.bke.lib.compactmodule.rn.ui.verify.facial;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwner;

import com.facebook.react.uimanager.ThemedReactContext;
import com.google.android.gms.common.ConnectionResult;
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
import com.dalveren.co.R;
import com.dalveren.bke.lib.authcenter.AuthCenterCallback;
import com.dalveren.bke.lib.authcenter.AuthErrorObserver;
import com.dalveren.bke.lib.commonui.toast.ToastMessage;
import com.dalveren.bke.lib.commonui.util.ToastUtil;
import com.dalveren.bke.lib.commonui.widget.CommonDialog;
import com.dalveren.bke.lib.commonui.widget.TipsDialog;
import com.dalveren.bke.lib.compactmodule.liveness.AuroraModelLoader;
import com.dalveren.bke.lib.compactmodule.liveness.LivenessConstant;
import com.dalveren.bke.lib.compactmodule.rn.helper.FacialData;
import com.dalveren.bke.lib.compactmodule.rn.net.UserReactBiz;
import com.dalveren.bke.lib.compactmodule.router.LiteRouter;
import com.dalveren.bke.lib.compactmodule.util.DialogUtils;
import com.dalveren.bke.lib.data.user.net.resp.FacialResp;
import com.dalveren.bke.lib.log.LogFacade;
import com.dalveren.bke.lib.toolkit.SdkConfig;
import com.dalveren.bke.lib.toolkit.event.RNToFacialEvent;
import com.dalveren.bke.lib.toolkit.util.DisplayUtils;
import com.dalveren.bke.lib.utils.util.MainHandler;
import com.dalveren.livenesscheckaurora.LivenessCheckListener;
import com.dalveren.livenesscheckaurora.core.FrameBank;
import com.dalveren.livenesscheckaurora.core.LivenessCheckProcessor;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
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
 * The helper is handed to AuthErrorObserver as its AuthCenterCallback, both for the upload
 * subscription in postFile and to classify an RN error code in rnToFacialEvent; handleErrorCode is
 * where a code and its result class are turned into UI.
 */
public class DBFacialVerifyHelper implements AuthCenterCallback {

    public static final String TAG = "DBFacialVerifyHelper";

    /**
     * Images reported by onSaveCaptureImage accumulate here and postFile uploads the whole list at
     * once; nothing in this class removes entries, so it holds every image saved since
     * construction.
     */
    public final List<File> files = new ArrayList<>();
    /**
     * The one dialog the helper tracks: each error path cancels it if showing before replacing it,
     * and showVerificationInProcess will not show the loading dialog while it is showing.
     */
    public Dialog mCurrentDialog;
    public CameraView cameraView;
    /**
     * Built once in the constructor and reused: showVerificationInProcess shows it and
     * hideVerificationInProcess cancels it.
     */
    public final CommonDialog loadingDialog;
    /**
     * Can be null when neither the RN context nor SdkConfig supplies an activity, so most UI paths
     * check it first.
     */
    public Activity mActivity;
    public final DBFacialVerifyView mView;
    /**
     * Kept after initCameraView so closeCameraView can detach it and onDestroy can release its
     * FaceDetector.
     */
    public FrameProcessor frameProcessor;
    /**
     * Application context used for strings, colours, drawables and the detector, so those lookups
     * do not depend on the activity still being alive.
     */
    public final Application application = SdkConfig.getInstance().getApplication();
    /**
     * Set by the FrameProcessorDelegate constructor when the detector is not operational or Play
     * Services is unavailable; initCameraView reads it right after building the delegate.
     */
    public boolean serviceFailed = false;

    /**
     * Receives both results (onNext) and flash colours (onFlashScene); every use checks for null,
     * so anything sent before setCallback is dropped.
     */
    public DBFacialVerifyView.Callback mCallback;

    /**
     * Inside React Native the activity comes from ThemedReactContext.getCurrentActivity, otherwise
     * from SdkConfig's top activity; either source can yield null.
     */
    public DBFacialVerifyHelper(DBFacialVerifyView view){
        this.mView = view;
        Context context = view.getContext();
        this.mActivity = (context instanceof ThemedReactContext) ?
                ((ThemedReactContext) context).getCurrentActivity() : SdkConfig.getInstance().getTopActivity();
        LogFacade.debug(TAG, "DBFacialVerifyHelper activity is: " +  mActivity);
        // Brightness is raised as soon as the helper exists and is restored after a liveness
        // result or in onDestroy.
        setBrightness(true);

        // The dialog's content layout is inflated once here and reused for every show.
        loadingDialog = new CommonDialog.Builder(mActivity).build();
        View contentView = LayoutInflater.from(mActivity).inflate(R.layout.seabank_sdk_dialog_fical_verification_loading, null);
        loadingDialog.setContentView(contentView);
        // Paired with the unregister in onDestroy; until then RNToFacialEvent posts reach
        // rnToFacialEvent on the main thread.
        EventBus.getDefault().register(this);
    }

    /**
     * Reports only a code and message, under the keys "code" and "message", with no photo
     * references or lcType, and then finishes the activity; sendFacialResultToRn instead uses the
     * key "msg" and leaves the activity open.
     */
    private void closeActivity(String code, String message){
        FacialData facialData = new FacialData();
        JSONObject rnLivenessCheckResult = new JSONObject();
        try {
            rnLivenessCheckResult.put("code", code);
            rnLivenessCheckResult.put("message", message);
        } catch (JSONException mException) {
            mException.printStackTrace();
        }
        facialData.livenessCheckResult = rnLivenessCheckResult.toString();
        if(mCallback != null){
            mCallback.onNext(mView, facialData);
        }
        finishActivity();
    }

    /**
     * Does nothing until initCameraView has set cameraView; every result and error path calls it
     * so the detector gets no further frames, and calling it again is harmless to this class's own
     * state.
     */
    private void closeCameraView() {
        if(cameraView != null) {
            cameraView.removeFrameProcessor(frameProcessor);
            cameraView.close();
        }
    }

    /**
     * Sends code "100" with msg "GMS_FAIL" to RN when no face service is available; a null
     * photoReference is replaced by an empty array so the FacialData never carries null photos.
     */
    private void facialServiceError(String[] photoReference) {
        closeCameraView();
        JSONObject rnLivenessCheckResult = new JSONObject();
        try {
            rnLivenessCheckResult.put("code", "100");
            rnLivenessCheckResult.put("msg", "GMS_FAIL");
        } catch (JSONException mException) {
            mException.printStackTrace();
        }
        if(photoReference == null){
            photoReference = new String[0];
        }
        hideVerificationInProcess();
        sendFacialResultToRn(photoReference, rnLivenessCheckResult);
    }

    /**
     * An activity that is already finishing is left alone so finish is not requested twice; in
     * that case, or when the activity is null, only a warning is logged.
     */
    private void finishActivity(){
        if(mActivity != null && !mActivity.isFinishing()){
            mActivity.finish();
        }else {
            LogFacade.warn(TAG, "mActivity is null or isFinishing:" + mActivity);
        }
    }

    /**
     * Cancels only when the loading dialog is actually showing, so calling it after the dialog was
     * never shown just logs.
     */
    private void hideVerificationInProcess() {
        if(mActivity != null && loadingDialog.isShowing()) {
            loadingDialog.cancel();
        }else{
            LogFacade.warn(TAG, "--hideVerificationInProcess-- activity is null or loadingDialog is not current confirmDialog: " + mActivity);
        }
    }

    /**
     * The title joins the unable-detect string and the message with an HTML line break tag; if
     * DialogUtils returns no dialog the flow still ends, by closing the activity with the same
     * code and message.
     */
    private void onFacialDAError(final String code, final String message) {
        String title = mView.getResources().getString(R.string.seabank_sdk_title_facial_unable_detect)
                + "<br>" + message;
        if (mCurrentDialog != null && mCurrentDialog.isShowing()) {
            mCurrentDialog.cancel();
        }
        CommonDialog alertDialog = DialogUtils.getDotAlertDialog(mActivity, title);
        if(alertDialog != null) {
            mCurrentDialog = alertDialog;
            // Confirming the dialog closes the activity with the original code and message.
            DialogUtils.showAlertDialog(mActivity, alertDialog, (view) -> onDAErrorConfirmed(code, message, view));
        } else {
            closeActivity(code, message);
        }
    }

    /**
     * Shown for code 4020064, whether it comes from the upload in postFile or from RN. Nothing is
     * shown while SdkConfig reports invalidated or logged in. Otherwise a message-only dialog
     * opens, whose single button pushes a help-center route through LiteRouter; unlike the DA, SA,
     * TMA and alert paths, this dialog does not close the activity.
     */
    private void onFacialFailedTooMuckError(String message) {
        if (mActivity == null) {
            LogFacade.error(TAG,"mActivity is null");
            return;
        }
        if (SdkConfig.getInstance().isInvalidated() || SdkConfig.getInstance().isLoggedIn()) {
            LogFacade.warn(TAG, "It is can not show gms error dialog because of force or advice upgrade status.");
        } else {
            if (mCurrentDialog != null && mCurrentDialog.isShowing()) {
                mCurrentDialog.cancel();
            }
            Context context = mView.getContext();
            CommonDialog confirmDialog = new CommonDialog.Builder(mActivity)
                    .setMsg(message)
                    .setPositiveId(R.string.seabank_sdk_btn_unable_facial_verification)
                    .build();

            // The confirm button's click is redirected through the dialog's own click callback, so
            // the action is whatever setCommonDialogClickCallback installs below.
            Button btnConfirm = confirmDialog.findViewById(R.id.btn_dialog_confirm);

            // 隐藏Title,使内容居中显示
            TextView title = confirmDialog.findViewById(R.id.dialog_title);
            title.setVisibility(View.GONE);

            // 内容的padding分布以及对齐方式调整
            TextView desc = confirmDialog.findViewById(R.id.dialog_desc);
            desc.setGravity(Gravity.CENTER);
            // Padding is 16dp left and right, 28dp top and 0 bottom, converted to pixels for this
            // context.
            desc.setPadding(DisplayUtils.dpToPx(context, 16.0F), DisplayUtils.dpToPx(context, 28.0F), DisplayUtils.dpToPx(context, 16.0F), 0);
            desc.setTextColor(context.getResources().getColor(R.color.seabank_sdk_type_primary));

            btnConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The callback is read at click time, so it picks up the one set after this
                    // listener was attached.
                    CommonDialog.CommonDialogClickCallback callback = confirmDialog.getCommonDialogClickCallback();
                    if (callback != null) {
                        callback.positiveButtonClick();
                    }
                }
            });

            confirmDialog.setCommonDialogClickCallback(new CommonDialog.CommonDialogClickCallback() {
                @Override
                public void positiveButtonClick() {
                    // Opens the help-center page in the current activity; the verification flow
                    // itself stays open.
                    LiteRouter.get().build("https://www.bank.example/help-center/080").push(mActivity);
                }

                @Override
                public void negativeButtonClick() {
                }
            });
            mCurrentDialog = confirmDialog;
            confirmDialog.show();
        }
    }

    /**
     * Same gating and button wiring as onFacialFailedTooMuckError, but the title and text both
     * come from string resources and the title is centred instead of hidden.
     */
    private void onFacialGMSError(String message) {
        if (mActivity == null) {
            LogFacade.error(TAG,"mActivity is null");
            return;
        }
        // While SdkConfig reports invalidated or logged in, no dialog is shown; only a warning is
        // logged.
        if (SdkConfig.getInstance().isInvalidated() || SdkConfig.getInstance().isLoggedIn()) {
            LogFacade.warn(TAG, "It is can not show gms error dialog because of force or advice upgrade status.");
        } else {
            if (mCurrentDialog != null && mCurrentDialog.isShowing()) {
                mCurrentDialog.cancel();
            }
            CommonDialog confirmDialog = new CommonDialog.Builder(mActivity)
                    .setTitleId(R.string.seabank_sdk_title_unable_facial_verification)
                    .setMsgId(R.string.seabank_sdk_desc_unable_facial_verification)
                    .setPositiveId(R.string.seabank_sdk_btn_unable_facial_verification)
                    .build();

            Button btnConfirm = confirmDialog.findViewById(R.id.btn_dialog_confirm);
            TextView title = confirmDialog.findViewById(R.id.dialog_title);
            title.setGravity(Gravity.CENTER);

            btnConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CommonDialog.CommonDialogClickCallback callback = confirmDialog.getCommonDialogClickCallback();
                    if (callback != null) {
                        callback.positiveButtonClick();
                    }
                }
            });

            confirmDialog.setCommonDialogClickCallback(new CommonDialog.CommonDialogClickCallback() {
                @Override
                public void positiveButtonClick() {
                    LiteRouter.get().build("https://www.bank.example/help-center/080").push(mActivity);
                }

                @Override
                public void negativeButtonClick() {
                }
            });
            mCurrentDialog = confirmDialog;
            confirmDialog.show();
        }
    }

    /**
     * Single-button tips dialog showing the server message; confirming it, or having no dialog
     * built, ends with closeActivity using the same code and message.
     */
    private void onFacialSAError(final String code, final String message){
        if (mCurrentDialog != null && mCurrentDialog.isShowing()) {
            mCurrentDialog.cancel();
        }
        TipsDialog dialog = DialogUtils.getSingleAlertDialog(mActivity, message);
        if(dialog != null) {
            mCurrentDialog = dialog;
            DialogUtils.showSingleAlertDialog(mActivity, dialog, (view) -> onSAErrorConfirmed(code, message, view));
        } else {
            closeActivity(code, message);
        }
    }

    /**
     * DialogUtils may return a TipsDialog or a CommonDialog, and each goes to its matching show
     * method; any other type, or null, closes the activity immediately so the flow still reports.
     */
    private void onFacialTMAError(final String code, final String message){
        if (mCurrentDialog != null && mCurrentDialog.isShowing()) {
            mCurrentDialog.cancel();
        }

        Dialog dialog = DialogUtils.getTitleMessageAlertDialog(mActivity, message);
        if(dialog != null) {
            mCurrentDialog = dialog;
            if(dialog instanceof TipsDialog) {
                DialogUtils.showSingleAlertDialog(mActivity, (TipsDialog) dialog, (view) -> onTmaSingleConfirmed(code, message, view));
            } else if (dialog instanceof CommonDialog) {
                DialogUtils.showAlertDialog(mActivity, (CommonDialog) dialog, (view) -> onTmaAlertConfirmed(code, message, view));
            } else {
                closeActivity(code, message);
            }
        } else {
            closeActivity(code, message);
        }
    }

    /**
     * Used by handleErrorCode for the fixed codes, with the title chosen there; a null dialog
     * falls back to closing the activity directly.
     */
    private void onFacialShowAlert(final String code, final String title, final String message){
        if (mCurrentDialog != null && mCurrentDialog.isShowing()) {
            mCurrentDialog.cancel();
        }
        CommonDialog alertDialog = DialogUtils.getAlertDialog(mActivity, title, message);
        if(alertDialog != null) {
            mCurrentDialog = alertDialog;
            DialogUtils.showAlertDialog(mActivity, alertDialog, (view) -> onAlertConfirmed(code, message, view));
        } else {
            closeActivity(code, message);
        }
    }

    /**
     * Finishes a liveness run. The work is posted to the main handler because it shows the loading
     * dialog and starts the upload from there. The numeric result code goes into the JSON under
     * "code" and the text under "msg". With images, they are uploaded, and on success the returned
     * image URLs become the photo references; without images, an empty photo array is sent
     * straight away.
     */
    private void postFile(int resultCode, String resultMessage){
        LogFacade.debug(TAG, "resultCode:" + resultCode + ", resultMessage:" + resultMessage);
        MainHandler.handler.post(new Runnable() {
            @Override
            public void run() {
                // The loading dialog is requested first; showVerificationInProcess skips it if
                // another tracked dialog is already showing.
                showVerificationInProcess();
                JSONObject rnLivenessCheckResult = new JSONObject();
                try {
                    rnLivenessCheckResult.put("code", resultCode);
                    rnLivenessCheckResult.put("msg", resultMessage);
                } catch (JSONException e) {
                    LogFacade.warn(TAG, ""+Log.getStackTraceString(e));
                }
                // An empty list means the processor saved no image, so no request is made.
                if(files.size() > 0) {
                    UserReactBiz.facialUpload(files).subscribe(new AuthErrorObserver<FacialResp>(DBFacialVerifyHelper.this) {
                        @Override
                        public void onError(String code, String message) {
                            LogFacade.error(TAG, "postFile errorCode:" + code + " errorMsg:" + message);
                            hideVerificationInProcess();
                            closeCameraView();
                            // Code 4020064 gets its own dialog, which leaves the activity open;
                            // every other code goes to AuthErrorObserver's own onError handling,
                            // with this helper as its callback.
                            if ("4020064".equals(code)) {
                                onFacialFailedTooMuckError(message);
                            } else {
                                super.onError(code, message);
                            }
                        }

                        @Override
                        public void onSuccess(FacialResp rsp) {
                            LogFacade.debug(TAG, "facialUploadSuccess");
                            hideVerificationInProcess();
                            sendFacialResultToRn(rsp.imageUrls, rnLivenessCheckResult);
                        }
                    });
                } else {
                    hideVerificationInProcess();
                    sendFacialResultToRn(new String[0], rnLivenessCheckResult);
                }
            }
        });
    }

    /**
     * Builds the result with photo URLs, the JSON result and the fixed lcType "aurora_lc". It does
     * not finish the activity, leaving that to the receiver of onNext.
     */
    private void sendFacialResultToRn(String[] photoReference, JSONObject rnLivenessCheckResult) {
        FacialData facialData = new FacialData();
        facialData.photoReference = photoReference;
        facialData.livenessCheckResult = rnLivenessCheckResult.toString();
        facialData.lcType = "aurora_lc";
        if(mCallback != null){
            mCallback.onNext(mView, facialData);
        }
    }

    /**
     * true sets BRIGHTNESS_OVERRIDE_FULL; false sets -1, the window's no-override value, which
     * hands brightness back to the system setting.
     */
    private void setBrightness(boolean isMax) {
        if (mActivity == null || mActivity.getWindow() == null) {
            LogFacade.error(TAG,"mActivity or getWindow() is null");
        } else {
            Window mWindow = mActivity.getWindow();
            WindowManager.LayoutParams lp = mWindow.getAttributes();
            lp.screenBrightness = isMax ? WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL : -1.0F;
            mWindow.setAttributes(lp);
        }
    }

    /**
     * The tip setters only forward to the view; callers reach them through updateTextUI, which
     * runs on the main handler.
     */
    private void setTipsDesc(String desc) {
        mView.setTipsDesc(desc);
    }

    private void setTipsImage(Drawable drawable) {
        mView.setTipsImage(drawable);
    }

    private void setTipsTitle(String title) {
        mView.setTipsTitle(title);
    }

    private void setTipsTitleColor(int color) {
        mView.setTipsTitleColor(color);
    }

    /**
     * Does nothing if the activity is null, finishing, or SdkConfig reports logged in or
     * invalidated. It also does nothing when another tracked dialog is showing, so an error dialog
     * is never covered. Otherwise loadingDialog becomes mCurrentDialog before it is shown, so a
     * later error path will cancel it.
     */
    private void showVerificationInProcess() {
        if(mActivity == null){
            LogFacade.warn(TAG, "--showVerificationInProcess-- mActivity is null");
            return;
        }
        if (mActivity.isFinishing() || SdkConfig.getInstance().isLoggedIn()
                || SdkConfig.getInstance().isInvalidated()) {
            LogFacade.warn(TAG, "--showVerificationInProcess-- not show for isFinishing:" + mActivity.isFinishing() +
                    ", forcedUpdate:" + SdkConfig.getInstance().isLoggedIn()
                    + ", adviceUpdate:" + SdkConfig.getInstance().isInvalidated());
        } else {
            if (mCurrentDialog != null && mCurrentDialog.isShowing()) {
                LogFacade.debug(TAG, "mCurrentDialog:" + mCurrentDialog);
                LogFacade.debug(TAG, "loadingDialog:" + loadingDialog);
                return;
            }

            mCurrentDialog = loadingDialog;
            // runOnUiThread runs the show at once when already on the UI thread, and queues it
            // otherwise.
            this.mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loadingDialog.show();
                }
            });
        }
    }

    /**
     * Colour changes from the liveness listener are posted to the main handler before they reach
     * the callback.
     */
    private void updateBackgroundUI(int color) {
        MainHandler.handler.post(() -> notifyFlashScene(color));
    }

    private void updateTipsUI(String title, String desc, Drawable drawable, boolean isError) {
        MainHandler.handler.post(() -> updateTextUI(title, isError, desc, drawable));
    }

    /**
     * isError picks the error colour for the title; otherwise the primary text colour is used. The
     * description and image are set as given, including empty text and a null image.
     */
    private void updateTextUI(String title, boolean isError, String desc, Drawable image) {
        LogFacade.debug(TAG, "updateTextUI:" + title);
        int color = isError ? application.getResources().getColor(R.color.seabank_sdk_error) : application.getResources().getColor(R.color.seabank_sdk_type_primary);
        setTipsTitle(title);
        setTipsTitleColor(color);

        setTipsDesc(desc);
        setTipsImage(image);
    }

    /**
     * Forwards the flash colour to the view's callback; nothing happens when no callback is set.
     */
    private void notifyFlashScene(int color) {
        LogFacade.debug(TAG, "updateBackgroundUI:" + color);
        if(mCallback != null) {
            mCallback.onFlashScene(mView, color);
        }
    }

    /**
     * Each of the five confirm handlers (SA, DA, alert, TMA single and TMA alert) ends the flow
     * through closeActivity with the original code and message.
     */
    private void onSAErrorConfirmed(final String code, final String message, final View view){
        closeActivity(code, message);
    }

    private void onDAErrorConfirmed(final String code, final String message, final View view) {
        closeActivity(code, message);
    }

    private void onAlertConfirmed(final String code, final String message, final View view) {
        closeActivity(code, message);
    }

    private void onTmaSingleConfirmed(final String code, final String message, final View view){
        closeActivity(code, message);
    }

    private void onTmaAlertConfirmed(final String code, final String message, final View view) {
        closeActivity(code, message);
    }

    /**
     * Routes an error by code first, then by result class. 4020050 gives an alert with the
     * system-error title; 4020052 to 4020055 give the unable-detect title. Other codes follow
     * result: "TP" shows a failure toast and closes at once; "DA", "TMA" and "SA" close the camera
     * and show their dialog. Any other result falls back to the SA dialog without closing the
     * camera. For example, code "4020070" with result "DA" closes the camera and then calls
     * onFacialDAError.
     */
    @Override
    public void handleErrorCode(String code, String message, String result) {
        LogFacade.debug(TAG, "code:" + code + "   msg:" + message + "   result:" + result);
        if ("4020050".equals(code)) {
            closeCameraView();
            onFacialShowAlert(code, application.getString(R.string.seabank_sdk_system_error_title),
                    message);
        }else if("4020053".equals(code)
                || "4020052".equals(code)
                || "4020054".equals(code)
                || "4020055".equals(code)) {
            closeCameraView();
            onFacialShowAlert(code, application.getString(R.string.seabank_sdk_title_facial_unable_detect),
                    message);
        }else{
            switch (result) {
                case "TP":
                    ToastUtil.showMessage(new ToastMessage(message, "failure"));
                    closeActivity(code, message);
                    break;
                case "DA":
                    closeCameraView();
                    onFacialDAError(code, message);
                    break;
                case "TMA":
                    closeCameraView();
                    onFacialTMAError(code, message);
                    break;
                case "SA":
                    closeCameraView();
                    onFacialSAError(code, message);
                    break;
                default:
                    onFacialSAError(code, message);
            }
        }
    }

    /**
     * The lifecycle owner is set only when an activity exists, and the cast requires that activity
     * to be a LifecycleOwner. The camera is set up for front facing, the CAMERA1 engine, picture
     * mode, GL surface preview, no audio and no device-orientation tracking, and it is clipped to
     * its outline.
     */
    public void initCameraView(CameraView cameraView){
        if(mActivity != null) {
            cameraView.setLifecycleOwner((LifecycleOwner) mActivity);
        }
        this.cameraView = cameraView;
        cameraView.setAudio(Audio.OFF);
        cameraView.setEngine(Engine.CAMERA1);
        cameraView.setExperimental(true);
        cameraView.setFacing(Facing.FRONT);
        cameraView.setUseDeviceOrientation(false);
        cameraView.setMode(Mode.PICTURE);
        cameraView.setPreview(Preview.GL_SURFACE);
        cameraView.setClipToOutline(true);
        cameraView.invalidateOutline();

        //set preview size
        this.cameraView.setPreviewStreamSize(new SizeSelector() {
            @Override
            public List<Size> select(List<Size> source) {
                List<Size> result = new ArrayList<>();
                for(Size size : source){
                    // keep only sizes up to 700x700
                    if (size.getWidth() <= 700 && size.getHeight() <= 700){
                        result.add(size);
                    }
                }
                // sort by size, large to small
                Collections.sort(result, new Comparator<Size>() {
                    @Override
                    public int compare(Size s1, Size s2) {
                        // Comparing s2 before s1 reverses the natural order, giving descending
                        // area.
                        return Integer.compare(s2.getWidth() * s2.getHeight(), s1.getWidth() * s1.getHeight());
                    }
                });
                return result;
            }
        });

        // Building the delegate may set serviceFailed, so the check below has to come after it.
        frameProcessor = new FrameProcessorDelegate(application);
        LogFacade.debug(TAG, "addFrameProcessor:" + this.cameraView + "   " +frameProcessor);
        // Without a working face service the processor is never attached, and RN gets the GMS_FAIL
        // result instead.
        if(serviceFailed){
            facialServiceError(null);
        } else {
            this.cameraView.addFrameProcessor(frameProcessor);
        }
    }

    /**
     * Camera and processor are detached before the detector is released, and brightness is handed
     * back to the system. If initCameraView never ran, frameProcessor is null, instanceof is false
     * and no release is attempted.
     */
    public void onDestroy() {
        closeCameraView();
        setBrightness(false);
        if (frameProcessor instanceof FrameProcessorDelegate) {
            ((FrameProcessorDelegate) frameProcessor).faceDetector.release();
        }
        // The isRegistered check makes a repeated onDestroy skip the unregister.
        if(EventBus.getDefault().isRegistered(this)) {
            LogFacade.debug(TAG, "unregister facial verification eventbus");
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Type 1 carries a JSON error from RN. 4020062 shows the GMS dialog with a fixed message,
     * 4020064 shows the too-many dialog, and any other code is classified by
     * AuthErrorObserver.authErrorCode and routed through handleErrorCode. Data that fails to parse
     * just finishes the activity. Type 2 finishes the activity, and any other type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void rnToFacialEvent(RNToFacialEvent event){
        switch (event.type){
            // error reported from RN
            case 1:
                String data = event.data;
                closeCameraView();
                try {
                    JSONObject rnCallBackMessage = new JSONObject(data);
                    // optString returns an empty string for a missing key, so a payload without a
                    // code falls through to the handleErrorCode branch.
                    String code = rnCallBackMessage.optString("code");
                    String message = rnCallBackMessage.optString("message");
                    if ("4020062".equals(code)) {
                        String gmsMessage = "FACIAL_GMS_FAILED";
                        LogFacade.warn(TAG, "RNToFacialEvent.TYPE_ERROR: " + gmsMessage);
                        onFacialGMSError(gmsMessage);
                    } else if ("4020064".equals(code)) {
                        onFacialFailedTooMuckError(message);
                    } else {
                        handleErrorCode(code, message, new AuthErrorObserver<>(this).authErrorCode(code));
                    }
                } catch (JSONException e) {
                    LogFacade.warn(TAG, "RNToFacialEvent.TYPE_ERROR:" + Log.getStackTraceString(e));
                    finishActivity();
                }
                break;
            // finish request from RN
            case 2:
                finishActivity();
                break;
        }

    }

    /**
     * An inner (non-static) class, so it can set the helper's serviceFailed flag, use its
     * application context and call back into its UI methods.
     */
    public class FrameProcessorDelegate implements FrameProcessor {
        public final FaceDetector faceDetector;
        public int frameId = 0;
        /**
         * The same FrameBank instance is passed to the LivenessCheckProcessor in getProcessor, and
         * process stores each frame in it before the detector sees that frame.
         */
        public final FrameBank frameBank = new FrameBank(null);

        /**
         * The detector runs in fast mode with all landmarks and no classification. Its processor
         * is installed even when the service check fails, because that failure is only reported
         * through serviceFailed.
         */
        public FrameProcessorDelegate(Context context) {
            this.faceDetector = new FaceDetector.Builder(context)
                    .setMode(FaceDetector.FAST_MODE)
                    .setClassificationType(FaceDetector.NO_CLASSIFICATIONS)
                    .setLandmarkType(FaceDetector.ALL_LANDMARKS)
                    .build();
            // Short-circuit evaluation means judgeGMS runs only when the detector reports it is
            // operational.
            if (!isOperational() || !judgeGMS()) {
                LogFacade.debug(TAG, "It has no service to facial verification.");
                serviceFailed = true;
            }
            faceDetector.setProcessor(getProcessor());
        }

        @Override
        public void process(Frame frame) {
            // Frame ids start at 1 for the first frame and rise by one per frame.
            frameId++;
            // The cast to byte[] relies on the CAMERA1 engine chosen in initCameraView. Rotation
            // is divided by 90 because CameraView reports degrees while the vision Frame takes a
            // rotation index, so 270 becomes 3.
            com.google.android.gms.vision.Frame vision_gms_frame = new com.google.android.gms.vision.Frame.Builder().setImageData(ByteBuffer.wrap((byte[]) frame.getData()), frame.getSize().getWidth(), frame.getSize().getHeight(), frame.getFormat()).setId(frameId).setTimestampMillis(frame.getTime()).setRotation(frame.getRotation() / 90).build();
            frameBank.setFrame(vision_gms_frame);
            faceDetector.receiveFrame(vision_gms_frame);
        }

        private boolean isOperational() {
            boolean isOperational = faceDetector != null && faceDetector.isOperational();
            LogFacade.debug(TAG, "isOperational: " + isOperational);
            return isOperational;
        }

        private boolean judgeGMS() {
            // Any exception leaves the initial value, which is not ConnectionResult.SUCCESS, so
            // the check returns false.
            int status = 999;
            try {
                status = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(application);
                LogFacade.debug(TAG, "judgeGMS result code:" + status);
            } catch (Exception e) {
                LogFacade.debug(TAG, "judgeGMS Exception:" + Log.getStackTraceString(e));
            }

            return status == ConnectionResult.SUCCESS;
        }

        /**
         * True only for environment types 2, 3, 4 and 5.
         */
        private boolean shouldUploadDebugZip() {
            return SdkConfig.getInstance().getEnvType() == 2 ||
                    SdkConfig.getInstance().getEnvType() == 4 ||
                    SdkConfig.getInstance().getEnvType() == 3  ||
                    SdkConfig.getInstance().getEnvType() == 5;
        }

        /**
         * Reads the whole file in 1 KB chunks and closes both streams in finally. It returns null
         * for a null or missing file, or when an IOException is thrown.
         */
        private byte[] fileToByteArray(File file) {
            byte[] result = null;
            if (file != null && file.exists()) {
                try {
                    FileInputStream f = new FileInputStream(file);
                    ByteArrayOutputStream bis = new ByteArrayOutputStream();
                    try {
                        byte[] b = new byte[1024];
                        for (int n; (n = f.read(b)) != -1; ) {
                            bis.write(b, 0, n);
                        }
                        result = bis.toByteArray();
                    } finally {
                        bis.close();
                        f.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return result;
        }

        /**
         * A null config from AuroraModelLoader becomes "{}" before it is passed to the processor
         * along with the shared FrameBank.
         */
        private LivenessCheckProcessor getProcessor() {
            String rnConfig = AuroraModelLoader.getInstance().getAuroraConfig();
            LogFacade.debug(TAG, "rnConfig: " + rnConfig);
            if(rnConfig == null) {
                rnConfig = "{}";
            }
            LivenessCheckProcessor processor = new LivenessCheckProcessor(rnConfig, frameBank, application);
            processor.setCheckListener(new LivenessCheckListener() {

                private void restoreBrightness() {
                    setBrightness(false);
                }

                // State 0 shows neutral guidance with a description. States 1 to 9 show an
                // error-coloured title with a warning icon and no description; for example, state
                // 2 gives the too-far title and icon. States 10 and 12 show a neutral title with
                // no icon. State 11 closes the camera, shows the loading dialog and clears the
                // tips. Unknown states log an error and clear the tips.
                @Override
                public void onStateChanged(int state) {
                    LogFacade.debug(TAG, "LivenessCheckListener onStateChanged(" + state + ")");
                    Drawable drawable = null;
                    String title = "";
                    String desc = "";
                    // Defaults to true so that states 1 to 9 are shown in the error colour; only
                    // states 10 and 12 switch it off.
                    boolean isError = true;
                    switch (state) {
                        case 0:
                            title = application.getString(R.string.seabank_sdk_field_put_head_in_frame);
                            desc = application.getString(R.string.seabank_sdk_field_please_make_sure_face);
                            updateTipsUI(title, desc, null, false);
                            return;
                        case 1:
                            title = application.getString(R.string.seabank_sdk_field_put_head_in_frame);
                            drawable = ContextCompat.getDrawable(application, R.mipmap.seabank_sdk_ic_facial_front_warn);
                            break;
                        case 2:
                            title = application.getString(R.string.seabank_sdk_liveness_facial_too_far_desc);
                            drawable = ContextCompat.getDrawable(application, R.mipmap.seabank_sdk_ic_facial_too_far_warn);
                            break;
                        case 3:
                            title = application.getString(R.string.seabank_sdk_liveness_facial_too_close_desc);
                            drawable = ContextCompat.getDrawable(application, R.mipmap.seabank_sdk_ic_facial_too_close_warn);
                            break;
                        case 4:
                            title = application.getString(R.string.seabank_sdk_liveness_blur_desc);
                            drawable = ContextCompat.getDrawable(application, R.mipmap.seabank_sdk_ic_facial_front_warn);
                            break;
                        case 5:
                            title = application.getString(R.string.seabank_sdk_liveness_block_desc);
                            drawable = ContextCompat.getDrawable(application, R.mipmap.seabank_sdk_ic_facial_mask_warn);
                            break;
                        case 6:
                            title = application.getString(R.string.seabank_sdk_liveness_toobright_desc);
                            drawable = ContextCompat.getDrawable(application, R.mipmap.seabank_sdk_ic_facial_bright_warn);
                            break;
                        case 7:
                            title = application.getString(R.string.seabank_sdk_liveness_toodark_desc);
                            drawable = ContextCompat.getDrawable(application, R.mipmap.seabank_sdk_ic_facial_dark_warn);
                            break;
                        case 8:
                            title = application.getString(R.string.seabank_sdk_liveness_facial_not_steady_desc);
                            drawable = ContextCompat.getDrawable(application, R.mipmap.seabank_sdk_ic_facial_not_steady_warn);
                            break;
                        case 9:
                            title = application.getString(R.string.seabank_sdk_liveness_facial_not_centered_desc);
                            drawable = ContextCompat.getDrawable(application, R.mipmap.seabank_sdk_ic_facial_not_centered_warn);
                            break;
                        case 10:
                            title = application.getString(R.string.seabank_sdk_liveness_checking_aurora_desc);
                            drawable = null;
                            isError = false;
                            break;
                        case 12:
                            title = application.getString(R.string.seabank_sdk_liveness_restart_aurora_desc);
                            drawable = null;
                            isError = false;
                            break;
                        case 11:
                            // State 11 ends capture: no more frames are fed, and the loading
                            // dialog covers the wait for onResult.
                            closeCameraView();
                            showVerificationInProcess();
                            updateTipsUI(title, desc, null, false);
                            return;
                        default:
                            LogFacade.error(TAG, "Unknown check state");
                            updateTipsUI(title, desc, null, false);
                            return;
                    }

                    updateTipsUI(title, desc, drawable, isError);
                }

                @Override
                public void onSaveCaptureImage(File imagePath) {
                    LogFacade.debug(TAG, "LivenessCheckListener onSaveCaptureImage:" + imagePath.getAbsolutePath());
                    // Each saved capture is appended for the upload in postFile.
                    files.add(imagePath);
                }

                @Override
                public void onGeneratedUUID(String uuid){
                    LogFacade.debug(TAG, "LivenessCheckListener onGeneratedUUID:" + uuid);
                }

                // Indices 0 to 3 map to red, green, blue and yellow, and any other index to white;
                // the colour reaches the view through notifyFlashScene on the main handler.
                @Override
                public void onColorChange(int index) {
                    LogFacade.debug(TAG, "LivenessCheckListener onColorChange(" + index + ")");
                    int backgroundColor;
                    switch (index) {
                        case 0:
                            backgroundColor = Color.RED;
                            break;
                        case 1:
                            backgroundColor = Color.GREEN;
                            break;
                        case 2:
                            backgroundColor = Color.BLUE;
                            break;
                        case 3:
                            backgroundColor = Color.YELLOW;
                            break;
                        default:
                            backgroundColor = Color.WHITE;
                    }

                    updateBackgroundUI(backgroundColor);
                }

                // Maps the result to a text label, and LivenessConstant.getResultCode maps it to
                // the numeric code; both go to postFile. For example, result 1 sends "spoof" with
                // getResultCode(1). Any value outside 0 to 14 is sent as "Unknown check result".
                @Override
                public void onResult(int result, String log) {
                    LogFacade.debug(TAG, "LivenessCheckListener onResult:" + result + "   uuid:" + log);
                    String message;
                    switch (result) {
                        case 0:
                            message = "success";
                            break;
                        case 1:
                            message = "spoof";
                            break;
                        case 2:
                            message = "tooBrightFail";
                            break;
                        case 3:
                            message = "timeExpired";
                            break;
                        case 4:
                            message = "timeExpiredBlur";
                            break;
                        case 5:
                            message = "timeExpiredBlock";
                            break;
                        case 6:
                            message = "timeExpiredBright";
                            break;
                        case 7:
                            message = "timeExpiredDark";
                            break;
                        case 8: {
                            message = "allRetriesFailed";
                            break;
                        }
                        case 9:
                            message = "fraud";
                            break;
                        case 10:
                            message = "captureImageFailed";
                            break;
                        case 11:
                            message = "modelInitFailed";
                            break;
                        case 12:
                            message = "deviceNotSupported";
                            break;
                        case 13:
                            message = "modelDownloadFailed";
                            break;
                        case 14:
                            message = "imageSignatureFailed";
                            break;
                        default:
                            message = "Unknown check result";
                            LogFacade.error(TAG, "Unknown check result");
                    }

                    // The camera is closed before the upload starts, so no further frames reach
                    // the detector.
                    closeCameraView();
                    int resultCode = LivenessConstant.getResultCode(result);
                    postFile(resultCode, message);
                    // Brightness is restored through the main handler, like the other UI changes.
                    MainHandler.handler.post(() -> restoreBrightness());
                }

                @Override
                public void onSaveDebugFile(File zipFilePath, String imageBase64) {
                    // The debug archive path is only logged; the file and its image data are not
                    // used further.
                    LogFacade.debug(TAG, "LivenessCheckListener onSaveDebugFile:" + zipFilePath.getAbsolutePath());
                }
            });
            return processor;
        }
    }

    /**
     * Values this helper supplies as an AuthCenterCallback: an empty scene and the fixed action
     * "FACIAL_VERIFICATION".
     */
    @Override
    public String getBizScene() {
        return "";
    }

    @Override
    public String getBizAction() {
        return "FACIAL_VERIFICATION";
    }

    /**
     * Must be set before a result or flash colour arrives; every sender checks for null and
     * silently drops the data when no callback is set.
     */
    public void setCallback(DBFacialVerifyView.Callback callback) {
        this.mCallback = callback;
    }
}
