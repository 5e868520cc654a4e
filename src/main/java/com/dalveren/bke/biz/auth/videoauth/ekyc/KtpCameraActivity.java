/*
 * Runs the ID-card photo step. After a capture it overlays retake and confirm buttons, uploads the
 * confirmed photo, sends the returned URL to OCR and, on success, opens the verify-ID route with
 * the result. Confirm shows the loading dialog and calls the base usePhoto; the upload(File)
 * override posts the file and chains into identifyKtp only when a photo URL comes back. photoUrl
 * links the steps: showPreview clears it and a successful upload sets it. While it is set, confirm
 * skips the upload. Failures place a tip under the crop rectangle and pick a retake-only or
 * retake-plus-confirm layout.
 */
package com.dalveren.bke.biz.auth.videoauth.ekyc;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.gson.JsonObject;
import com.dalveren.bke.biz.auth.videoauth.data.response.KtpIdentifyResp;
import com.dalveren.bke.biz.auth.videoauth.data.response.KtpUploadPhotoResp;
import com.dalveren.bke.biz.auth.videoauth.network.VideoAuthRequests;
import com.dalveren.co.R;
import com.dalveren.bke.lib.commonui.toast.ToastMessage;
import com.dalveren.bke.lib.commonui.util.ToastUtil;
import com.dalveren.bke.lib.commonui.widget.LoadingDialog;
import com.dalveren.bke.lib.core.AdapterCore;
import com.dalveren.bke.lib.log.LogFacade;
import com.dalveren.bke.lib.media.imagepicker.activity.CameraActivity;
import com.dalveren.bke.lib.media.imagepicker.fragment.CameraFragment;
import com.dalveren.bke.lib.media.imagepicker.widget.RectView;
import com.dalveren.bke.lib.net.resp.BaseRespV2Observer;
import com.dalveren.bke.lib.toolkit.SdkConfig;
import com.dalveren.bke.lib.toolkit.ServiceRegistry;
import com.dalveren.bke.lib.toolkit.listener.SeabankClickListener;
import com.dalveren.bke.lib.toolkit.user.IUserManager;
import com.dalveren.bke.lib.toolkit.util.DisplayUtils;
import com.dalveren.bke.lib.toolkit.util.GsonUtils2;
import com.dalveren.sdk.spspdt.SPSSDK;

import java.io.File;
import java.util.HashMap;

public class KtpCameraActivity extends CameraActivity implements SeabankClickListener {

    public static final String TAG = KtpCameraActivity.class.getSimpleName();

    public View btnContainer;
    public View tipsLayout;
    /**
     * Incremented for each preview shown with buttons; reported as photo_seq by
     * buildRequestParams.
     */
    public int photoCount;
    public TextView retakeButton;
    public TextView usePhotoButton;
    public View rootView;
    /**
     * Created on the first showLoading call and reused after that.
     */
    public LoadingDialog loadingDialog;
    /**
     * URL of the uploaded photo for the current preview, or null. While it is non-empty, confirm
     * routes with it instead of uploading again.
     */
    public String photoUrl;
    /**
     * Set by an identify failure and cleared by a new preview or an identify success; forces
     * is_ocr_success to false on retake.
     */
    public boolean ocrFailed = false;

    public boolean securityErrorShown;

    @Override
    public void showLoading() {
        super.showLoading();
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        // Does nothing when the dialog was never created or is already hidden, so error paths call
        // it without checks.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dimiss();
        }
    }

    /**
     * True after an identify success and false after an identify failure; reported as
     * is_ocr_success.
     */
    public boolean ocrSuccess = false;//ocr 成功标识

    @Override
    public void onBackPressed() {
        LogFacade.debug(TAG, "onBackPressed");
        if (fragment instanceof CameraFragment) {
            if (((CameraFragment) fragment).isPreviewShowing()) {
                if (photoUrl == null) {
                    btnContainer.getVisibility();
                }
                // Back while a captured photo is previewed goes to retake rather than leaving;
                // otherwise the base handling applies.
                retake();
            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so the value is already in place for whatever the base
        // class does during creation.
        isNeedPreview = true;
        super.onCreate(savedInstanceState);
        FrameLayout layout = (FrameLayout) findViewById(android.R.id.content);
        rootView = LayoutInflater.from(this).inflate(R.layout.seabank_sdk_layout_ktp_use_or_retake_img, null, false);
        btnContainer = rootView.findViewById(R.id.btnContainerLayout);
        tipsLayout = rootView.findViewById(R.id.tipsLayout);
        // The overlay is added to the window's content root above the base camera layout. It stays
        // GONE until showPreview or a layout helper shows it.
        layout.addView(rootView);
        rootView.findViewById(R.id.retake).setOnClickListener(this);
        retakeButton = (TextView) rootView.findViewById(R.id.retake);
        usePhotoButton = (TextView) rootView.findViewById(R.id.usePhoto);
        usePhotoButton.setText(R.string.seabank_sdk_bt_confirm);
        usePhotoButton.setOnClickListener(this);
        rootView.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSeabankClick(View v) {
        if (v.getId() == R.id.retake) {
            HashMap<String, Object> params = buildRequestParams();
            // is_ocr_success is included only when no photo URL is held and the button row is
            // visible, and forced to false after an OCR failure.
            if (photoUrl == null && btnContainer.getVisibility() == View.VISIBLE) {
                params.put("is_ocr_success", ocrSuccess);
            }
            if (ocrFailed) {
                params.put("is_ocr_success", false);
            }
            retake();
        } else if (v.getId() == R.id.usePhoto) {
            // A non-empty photoUrl means this preview's photo was already uploaded, for example
            // when OCR failed and confirm was offered again. The verify-ID route then opens with a
            // result holding only that URL.
            if (!TextUtils.isEmpty(photoUrl)) {
                KtpIdentifyResp resp = new KtpIdentifyResp();
                resp.idPhotoUrl = photoUrl;
                JsonObject object = new JsonObject();
                object.addProperty("params", GsonUtils2.toJson(resp));
                AdapterCore.getInstance().abstractRouterAdapterHandler.push(this, "rn/@shopee-rn/seabank/EKYC_VERIFY_ID", object);
                retake();
            } else {
                // During upload the label shows use-photo; the logged-out and generic-error paths
                // in upload set it back to confirm.
                usePhotoButton.setText(R.string.seabank_sdk_bt_use_photo);
                showLoading();

                usePhoto();

                if (photoUrl == null && btnContainer.getVisibility() == View.VISIBLE) {
                    HashMap<String, Object> params = buildRequestParams();
                    params.put("is_ocr_success", ocrSuccess);
                }
            }
        } else if (v.getId() == R.id.iv_back) {
            onBackPressed();
        } else {
            super.onSeabankClick(v);
        }
    }

    @Override
    public void showPreview(boolean showButton) {
        // The base preview always receives false; this overlay shows or hides its own buttons
        // according to showButton.
        super.showPreview(false);
        // A new preview drops any earlier upload, so the next confirm uploads this photo rather
        // than reusing an old URL.
        photoUrl = null;
        if (showButton) {
            photoCount++;
            LogFacade.debugFormatted(TAG, "has take %s photos", photoCount);
        }


        usePhotoButton.setText(R.string.seabank_sdk_bt_confirm);
        tipsLayout.setVisibility(View.GONE);
        // With showButton true, the overlay and both buttons are shown through showUsePhotoLayout;
        // with false, the overlay and button row are hidden.
        rootView.setVisibility(showButton ? View.VISIBLE : View.GONE);
        if (showButton) {
            showUsePhotoLayout();
        }
        btnContainer.setVisibility(showButton ? View.VISIBLE : View.GONE);

        ocrFailed = false;
    }


    @Override
    public void upload(File file) {
        super.upload(file);

        // A null file stops here: the loading dialog is closed and a failure toast is shown.
        if (file == null) {
            hideLoading();
            ToastUtil.showMessage(new ToastMessage("image file not exits", "failure"));
            return;
        }

        IUserManager userManager = ServiceRegistry.getInstance().get(IUserManager.class);
        // A logged-out user is sent to the main route instead of uploading, with the loading
        // dialog closed and the label reset.
        if (!userManager.isLogin()) {
            hideLoading();
            usePhotoButton.setText(R.string.seabank_sdk_bt_confirm);
            AdapterCore.getInstance().abstractRouterAdapterHandler.push(this, "seabank/app/main");
            return;
        }

        // The upload carries the device fingerprint alongside the file; the result arrives in the
        // observer below.
        VideoAuthRequests.uploadIdPhoto(file, SPSSDK.getInstance().getDeviceFingerPrint(SdkConfig.getInstance().getContext()))
                .subscribe(new BaseRespV2Observer<KtpUploadPhotoResp>() {
                    @Override
                    public void onError(String code, String error) {
                        super.onError(code, error);
                        // A security failure shows an inline tip and hides the button row until
                        // the next showPreview; the tip appears only if the crop view is found.
                        if (String.valueOf(KtpIdentifyResp.CODE_SECURITY_ERROR).equals(code)) {
                            RectView rectView = findViewById(provideRectViewId());
                            if (rectView != null) {
                                // Places the tip 20dp below the crop rectangle: with cropTop
                                // 300px, cropHeight 500px and density 2, topMargin is 300 + 500 +
                                // 40 = 840px.
                                int marginTop = rectView.getCropTop() + rectView.getCropHeight() + DisplayUtils.dpToPx(KtpCameraActivity.this, 20);
                                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) tipsLayout.getLayoutParams();
                                layoutParams.topMargin = marginTop;
                                tipsLayout.setLayoutParams(layoutParams);
                                tipsLayout.setVisibility(View.VISIBLE);
                                TextView textView = (TextView) tipsLayout.findViewById(R.id.errorTips);
                                if (textView != null) {
                                    textView.setText(TextUtils.isEmpty(error) ? getString(R.string.seabank_sdk_AF_U0102_ERROR_MESSAGE) : error);
                                }
                                if (btnContainer != null) {
                                    btnContainer.setVisibility(View.GONE);
                                }
                            }
                            hideLoading();
                        } else {
                            // Any other failure resets the label and shows a generic server-error
                            // toast.
                            hideLoading();
                            usePhotoButton.setText(R.string.seabank_sdk_bt_confirm);
                            ToastUtil.showMessage(new ToastMessage(getString(R.string.seabank_sdk_toast_http_server_error_msg), "failure"));
                        }
                    }

                    @Override
                    public void onSuccess(KtpUploadPhotoResp uploadPhotoResp) {
                        super.onSuccess(uploadPhotoResp);
                        LogFacade.debugFormatted(TAG, "upload result is %s", GsonUtils2.toJson(uploadPhotoResp));
                        if (uploadPhotoResp == null) {
                            ToastUtil.showMessage(new ToastMessage(getString(R.string.seabank_sdk_toast_http_server_error_msg), "failure"));
                            hideLoading();
                            return;
                        }
                        // photoUrl is stored before OCR starts, so if identify then fails, a later
                        // confirm uses this URL; an empty URL ends with a server-error toast.
                        if (!TextUtils.isEmpty(uploadPhotoResp.idPhotoUrl)) {
                            photoUrl = uploadPhotoResp.idPhotoUrl;
                            identifyKtp(uploadPhotoResp.idPhotoUrl);
                        } else {
                            ToastUtil.showMessage(new ToastMessage(getString(R.string.seabank_sdk_toast_http_server_error_msg), "failure"));
                            hideLoading();
                        }
                    }
                });

    }

    /**
     * Base analytics-style map of uid and photo_seq; callers add is_ocr_success.
     */
    public final HashMap<String, Object> buildRequestParams() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("uid", ServiceRegistry.getInstance().get(IUserManager.class).getUserId());
        map.put("photo_seq", photoCount);
        return map;
    }

    /**
     * Sends the uploaded photo URL and device fingerprint for OCR. Success routes onward with the
     * full result; failure picks the layout and tip from the error code and the stored OCR count.
     */
    public final void identifyKtp(String idFrontUrl) {
        VideoAuthRequests.identifyKtp(idFrontUrl, SPSSDK.getInstance().getDeviceFingerPrint(SdkConfig.getInstance().getContext())).subscribe(new BaseRespV2Observer<KtpIdentifyResp>() {

            @Override
            public void onError(String code, String error) {
                super.onError(code, error);
                ocrSuccess = false;
                ocrFailed = true;
                // Same placement as in upload: the tip sits 20dp under the crop rectangle when
                // that view exists.
                RectView rectView = findViewById(provideRectViewId());
                if (rectView != null) {
                    int marginTop = rectView.getCropTop() + rectView.getCropHeight() + DisplayUtils.dpToPx(KtpCameraActivity.this, 20);
                    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) tipsLayout.getLayoutParams();
                    layoutParams.topMargin = marginTop;
                    tipsLayout.setLayoutParams(layoutParams);
                }
                hideLoading();
                if (String.valueOf(KtpIdentifyResp.CODE_OCR_ERROR).equals(code) || String.valueOf(KtpIdentifyResp.CODE_OCR_ERROR_2).equals(code)) {
                    IUserManager userManager = ServiceRegistry.getInstance().get(IUserManager.class);
                    // The count is kept on the user manager, not this activity, so showPreview
                    // does not reset it; each OCR failure adds one.
                    int ktpCount = userManager.getOcrCount();
                    ktpCount++;
                    LogFacade.debugFormatted(TAG, "ocr not clear count %s", ktpCount);
                    userManager.setOcrCount(ktpCount);

                    tipsLayout.setVisibility(View.VISIBLE);

                    TextView textView = (TextView) tipsLayout.findViewById(R.id.errorTips);

                    // Up to three OCR failures offer only retake with a bad-quality tip. From the
                    // fourth on, confirm is offered too and proceeds with photoUrl alone. A stored
                    // 3 becomes 4 and takes the else branch.
                    if (ktpCount <= 3) {
                        showRetakeLayout();
                        // OCR识别不清晰提示
                        if (textView != null) {
                            textView.setText(R.string.seabank_sdk_ekyc_photo_bad_quality_error_msg);
                        }
                    } else {
                        showUsePhotoLayout();
                        if (textView != null) {
                            textView.setText(getString(R.string.seabank_sdk_ekyc_identity_photo_error_msg));
                        }
                    }
                } else if (String.valueOf(KtpIdentifyResp.CODE_SECURITY_ERROR).equals(code)) {
                    // A security failure keeps confirm available, shows the server message or a
                    // fallback text, and sets securityErrorShown.
                    tipsLayout.setVisibility(View.VISIBLE);
                    TextView textView = (TextView) tipsLayout.findViewById(R.id.errorTips);
                    if (textView != null) {
                        textView.setText(TextUtils.isEmpty(error) ? getString(R.string.seabank_sdk_AF_U0011_ERROR_MESSAGE) : error);
                    }
                    securityErrorShown = true;

                    showUsePhotoLayout();
                } else {
                    // Other failures keep both buttons and toast the server message, or a generic
                    // one when it is empty.
                    showUsePhotoLayout();

                    ToastUtil.showMessage(new ToastMessage(TextUtils.isEmpty(error) ? getString(R.string.seabank_sdk_toast_http_server_error_msg) : error, "failure"));
                }
            }

            @Override
            public void onSuccess(KtpIdentifyResp baseResp) {
                // The dialog is closed before the null check, so a null result only ends loading
                // and leaves the flags and photoUrl unchanged.
                hideLoading();
                if (baseResp == null) {
                    return;
                }
                LogFacade.debugFormatted(TAG, "ktp identify result is %s", GsonUtils2.toJson(baseResp));

                HashMap<String, Object> map = new HashMap();
                map.put("params", GsonUtils2.toJson(baseResp));
                // Opens the verify-ID route with the full OCR result serialized to JSON.
                AdapterCore.getInstance().abstractRouterAdapterHandler.push(KtpCameraActivity.this, "rn/@shopee-rn/seabank/EKYC_VERIFY_ID", map);

                ocrSuccess = true;
                ocrFailed = false;

                retake();
            }
        });
    }


    /**
     * Retake-only layout used for the first three OCR failures: confirm is hidden, so the retake
     * button is centred in the container alone.
     */
    public final void showRetakeLayout() {
        rootView.setVisibility(View.VISIBLE);
        usePhotoButton.setVisibility(View.GONE);
        retakeButton.setVisibility(View.VISIBLE);
        // anchor the retake button to the button container on all sides
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) retakeButton.getLayoutParams();
        params.topToTop = R.id.btnContainerLayout;
        params.rightToRight = R.id.btnContainerLayout;
        params.bottomToBottom = R.id.btnContainerLayout;
        params.leftToLeft = R.id.btnContainerLayout;
        retakeButton.setLayoutParams(params);
    }

    /**
     * Retake-plus-confirm layout used after a capture and for most identify failures; both buttons
     * are visible.
     */
    public final void showUsePhotoLayout() {
        rootView.setVisibility(View.VISIBLE);
        usePhotoButton.setVisibility(View.VISIBLE);
        retakeButton.setVisibility(View.VISIBLE);
        // anchor the retake button to the button container, releasing one side
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) retakeButton.getLayoutParams();
        params.topToTop = R.id.btnContainerLayout;
        params.bottomToBottom = R.id.btnContainerLayout;
        params.leftToLeft = R.id.btnContainerLayout;
        // -1 is ConstraintLayout's unset value, so dropping the right constraint pins the retake
        // button to the left edge instead of centring it.
        params.rightToRight = -1;
        retakeButton.setLayoutParams(params);
    }


}
