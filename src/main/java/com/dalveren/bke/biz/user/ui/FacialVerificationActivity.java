/*
 * Runs a camera-based facial verification screen and turns the view model's LiveData events into
 * dialogs, colour and brightness changes. On creation it passes the intent's route parameters to
 * the view model and sizes the camera frame. It then subscribes to every event stream and hands
 * the camera view to the view model. The inherited confirmDialog field holds whichever dialog is
 * current. The one loading dialog built here and the error dialogs both replace it, so loading
 * updates check by reference that they still own it. Most dialog confirmations end in
 * viewModel.finishFacial with the code and message taken from the event bundle.
 */
package com.dalveren.bke.biz.user.ui;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;
import com.devspark.robototextview.RobotoTypefaces;
import com.dalveren.bke.biz.base.mvvm.BaseMvvmActivity;
import com.dalveren.co.R;
import com.dalveren.bke.biz.user.databinding.FacialVerificationBinding;
import com.dalveren.bke.biz.user.helper.ErrorFlowHelper;
import com.dalveren.bke.biz.user.helper.OneTimeManager;
import com.dalveren.bke.biz.user.viewmodel.FacialVerificationViewModel;
import com.dalveren.bke.biz.user.viewmodel.FacialVerificationViewModel.VerifyStatus;
import com.dalveren.bke.lib.commonui.widget.CommonDialog;
import com.dalveren.bke.lib.commonui.widget.CommonDialog.CommonDialogClickCallback;
import com.dalveren.bke.lib.compactmodule.router.LiteRouter;
import com.dalveren.bke.lib.compactmodule.util.DialogUtils;
import com.dalveren.bke.lib.log.LogFacade;
import com.dalveren.bke.lib.toolkit.SdkConfig;
import com.dalveren.bke.lib.toolkit.util.DisplayUtils;
import com.dalveren.bke.lib.utils.util.ScreenUtils3;

/**
 *  Face recognition verification.
 */
public class FacialVerificationActivity
        extends BaseMvvmActivity<FacialVerificationBinding, FacialVerificationViewModel> {
    /**
     * Log tag for every message written by this screen.
     */
    public static final String TAG = FacialVerificationActivity.class.getSimpleName();
    /**
     * Last status handed to updateLoadingDialog, kept so each update can log it.
     */
    public VerifyStatus oldStatus = null;

    @Override
    public int getContentViewId() {
        return R.layout.seabank_sdk_activity_facial_verification;
    }

    @Override
    public int getVariableId() {
        return com.dalveren.bke.biz.user.BR.viewModel;
    }

    @Override
    public void initContentView(Bundle savedInstanceState) {
        // The raw route string goes to the view model before any observer is attached.
        String params = getIntent().getStringExtra("PUSH_DATA_KEY");
        viewModel.handleRouteParams(params);

        initUI();
        viewModel.setActivity(this);

        // One-time dialog requests from the view model are forwarded unchanged to OneTimeManager.
        viewModel.eventHolder.event.observe(this, bundle -> {
            LogFacade.debug(TAG, "verify pin oneTimeDialog:" + bundle.toString());
            OneTimeManager.getInstance().showOneTimeDialogFromBundle(this, bundle);
        });

        // Built once and captured by the status observer, so every status update acts on this same
        // instance; the reference checks against confirmDialog depend on that.
        CommonDialog loadingDialog = new CommonDialog.Builder(this).build();
        loadingDialog.setContentView(
                LayoutInflater.from(this).inflate(R.layout.seabank_sdk_dialog_fical_verification_loading, null));
        viewModel.uiEvents.status.observe(this, verifyStatus -> {
            updateLoadingDialog(loadingDialog, verifyStatus);
        });

        viewModel.uiEvents.gmsFailedEvent.observe(this, this::showGMSErrorDialog);
        viewModel.uiEvents.messageEvent.observe(this, this::showFailedTooMuckErrorDialog);
        viewModel.uiEvents.titleErrorEvent.observe(this, this::showDADialog);
        viewModel.uiEvents.dialogEvent.observe(this, this::showSADialog);
        viewModel.uiEvents.retryEvent.observe(this, this::showTitleMessageAlert);
        viewModel.uiEvents.unableDetectEvent.observe(this, this::showAlertDialog);
        // ErrorFlowHelper decides how to present the error bundle; when it reports a code and
        // message, the verification is finished with them.
        viewModel.uiEvents.errorDialogEvent.observe(this, bundle -> ErrorFlowHelper.handleErrorBundleWithCallback(this, bundle, new ErrorFlowHelper.ErrorFlowCallback() {
            @Override
            public void onErrorFlow(String errorCode, String errorMsg) {
                viewModel.finishFacial(viewModel.getType(), errorCode, errorMsg);
            }
        }));
        viewModel.uiEvents.backgroundColorEvent.observe(this, this::applyBackgroundColor);
        viewModel.uiEvents.screenBrightnessReset.observe(this, this::resetScreenBrightness);

        // The camera view is tied to this activity's lifecycle before the view model configures
        // it.
        binding.cameraView.setLifecycleOwner(this);
        viewModel.setupCamera(binding.cameraView);
        // Requests full brightness for this window; resetScreenBrightness later sets it back to
        // -1, which lets the system setting apply again.
        getWindow().getAttributes().screenBrightness = 1f;
    }

    /**
     * Makes the facial frame a square 64% of the real screen width; e.g. 1080 px gives 691.2,
     * truncated to 691 for both width and height.
     */
    private void initUI() {
        int width = (int) (ScreenUtils3.getRealScreenWidth(this) * 0.64);
        final ViewGroup.LayoutParams layoutParams = binding.flFacial.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = width;
        binding.flFacial.setLayoutParams(layoutParams);
    }

    /**
     * Drives the shared loading dialog through its three statuses and ignores any status it does
     * not recognise.
     */
    private void updateLoadingDialog(@NonNull CommonDialog loadingDialog, @NonNull VerifyStatus status) {
        LogFacade.debug(TAG, "--updateLoadingDialog-- old status:" + oldStatus + ", new status:" + status);
        // The guard below reads the status just stored, which is the incoming one. A SHOW_COMPLETE
        // or HIDE is dropped when another dialog, such as an error dialog, has taken over
        // confirmDialog.
        oldStatus = status;
        if ((oldStatus == VerifyStatus.SHOW_COMPLETE || oldStatus == VerifyStatus.HIDE)
                && confirmDialog != loadingDialog) {
            LogFacade.warn(TAG, "loadingDialog is not current confirmDialog");
            return;
        }
        switch (status) {
        case SHOW_PROCESS:
            // The dialog is shown only while the activity is not finishing and both SdkConfig
            // flags are false; otherwise it only logs the three values.
            if (!isFinishing() && !SdkConfig.getInstance().isLoggedIn()
                    && !SdkConfig.getInstance().isInvalidated()) {
                // Registering the loading dialog as confirmDialog lets later SHOW_COMPLETE and
                // HIDE updates recognise it.
                setConfirmDialog(loadingDialog);
                showConfirmDialog();
            } else {
                LogFacade.warn(TAG,
                        "not show SHOW_PROCESS for isFinishing:" + isFinishing() + ", forcedUpdate:"
                        + SdkConfig.getInstance().isLoggedIn() + ", adviceUpdate:"
                        + SdkConfig.getInstance().isInvalidated());
            }
            break;

        case SHOW_COMPLETE:
            // The dialog stays open and is switched in place from spinner to success state.
            LottieAnimationView progressView = loadingDialog.findViewById(R.id.av_progress);
            TextView tvTitle = loadingDialog.findViewById(R.id.dialog_title);
            TextView tvDesc = loadingDialog.findViewById(R.id.dialog_desc);
            progressView.setAnimation("facial_loading_success.json");
            // A repeat count of 0 plays the success animation once instead of looping.
            progressView.setRepeatCount(0);
            progressView.playAnimation();
            tvTitle.setText(getString(R.string.seabank_sdk_verification_completed_title));
            tvDesc.setText(getString(R.string.seabank_sdk_verification_completed_msg));
            break;

        case HIDE:
            // Cancels the dialog, then runs the base dismiss handling for it, but only if it is
            // still the current dialog.
            if (confirmDialog == loadingDialog) {
                cancelDialog();
                onConfirmDialogDismiss(loadingDialog);
            } else {
                LogFacade.warn(TAG, "HIDE loadingDialog is not current confirmDialog");
            }
            break;

        default:
            LogFacade.warn(TAG, "Unknown status:" + status);
        }
    }

    @Override
    public void onDestroy() {
        // The view model's resources are released after the base class has torn down.
        super.onDestroy();
        viewModel.releaseResources();
    }

    private void showGMSErrorDialog(String errorMsg) {
        // Suppressed while either SdkConfig flag is set, so no error dialog appears in that state.
        if (SdkConfig.getInstance().isInvalidated() || SdkConfig.getInstance().isLoggedIn()) {
            LogFacade.warn(TAG, "It is can not show gms error dialog because of force or advice upgrade status.");
            return;
        }
        // Closes whatever dialog is current so the new one is the only dialog on screen.
        cancelDialog();
        CommonDialog commonDialog = new CommonDialog.Builder(this)
                .setTitleId(R.string.seabank_sdk_title_unable_facial_verification)
                .setMsgId(R.string.seabank_sdk_desc_unable_facial_verification)
                .setPositiveId(R.string.seabank_sdk_btn_unable_facial_verification)
                .build();
        // Storing it as confirmDialog also makes pending loading-dialog updates see a different
        // dialog and skip.
        confirmDialog = commonDialog;
        Button btnConfirm = commonDialog.findViewById(R.id.btn_dialog_confirm);
        TextView tvTitle = commonDialog.findViewById(R.id.dialog_title);
        tvTitle.setGravity(Gravity.CENTER);
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback is read through the confirmDialog field when the button is clicked,
                // not from this local dialog.
                CommonDialogClickCallback commonDialogClickCallback = confirmDialog.getCommonDialogClickCallback();
                if (commonDialogClickCallback != null) {
                    commonDialogClickCallback.positiveButtonClick();
                }
            }
        });
        confirmDialog.setCommonDialogClickCallback(new CommonDialogClickCallback() {
            @Override
            public void positiveButtonClick() {
                LogFacade.debug(TAG, "showGMSErrorDialog positiveButtonClick");
                // Opens the help-center page through the router; this dialog does not close or
                // finish the activity itself.
                LiteRouter.get().build("https://www.bank.example/help-center/080").push(FacialVerificationActivity.this);
            }

            @Override
            public void negativeButtonClick() { }
        });
        showConfirmDialog();
    }

    /**
     * Shows the view model's message in a dialog with no title and one button, under the same
     * SdkConfig suppression rule as the dialog above.
     */
    private void showFailedTooMuckErrorDialog(String errorMsg) {
        if (SdkConfig.getInstance().isInvalidated() || SdkConfig.getInstance().isLoggedIn()) {
            LogFacade.warn(TAG, "It is can not show gms error dialog because of force or advice upgrade status.");
            return;
        }
        cancelDialog();
        CommonDialog commonDialog = new CommonDialog.Builder(this)
                .setMsg(errorMsg)
                .setPositiveId(R.string.seabank_sdk_btn_unable_facial_verification)
                .setHasTitle(false)
                .build();
        confirmDialog = commonDialog;
        Button btnConfirm = commonDialog.findViewById(R.id.btn_dialog_confirm);
        TextView tvDesc = commonDialog.findViewById(R.id.dialog_desc);
        tvDesc.setGravity(Gravity.CENTER);
        tvDesc.setTextColor(getResources().getColor(R.color.seabank_sdk_type_primary));
        RobotoTypefaces.setUpTypeface(tvDesc, 4);
        LinearLayout buttonLayout = commonDialog.findViewById(R.id.btnLayout);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) buttonLayout.getLayoutParams();
        // Adds 20 dp above and below the button row, converted to pixels for this screen's
        // density.
        layoutParams.topMargin = DisplayUtils.dpToPx(this, 20);
        layoutParams.bottomMargin = DisplayUtils.dpToPx(this, 20);
        buttonLayout.setLayoutParams(layoutParams);
        RobotoTypefaces.setUpTypeface(btnConfirm, 4);
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonDialogClickCallback commonDialogClickCallback = confirmDialog.getCommonDialogClickCallback();
                if (commonDialogClickCallback != null) {
                    commonDialogClickCallback.positiveButtonClick();
                }
            }
        });
        confirmDialog.setCommonDialogClickCallback(new CommonDialogClickCallback() {
            @Override
            public void positiveButtonClick() {
                LogFacade.debug(TAG, "showFailedTooMuckErrorDialog positiveButtonClick");
                // Closes the dialog before leaving. For type 1 it reopens the facial page first.
                // It then opens the help page and finishes this activity.
                cancelDialog();
                if (viewModel.getType() == 1) {
                    viewModel.openFacialPage();
                }
                LiteRouter.get().build("https://www.bank.example/help-center/080").push(FacialVerificationActivity.this);
                finish();
            }
            @Override
            public void negativeButtonClick() { }
        });
        showConfirmDialog();
    }

    /**
     * Finishes verification with the bundle's code and message when the alert is confirmed.
     */
    private void onAlertConfirmClick(String errorCode, String errorMsg, View view) {
        viewModel.finishFacial(viewModel.getType(), errorCode, errorMsg);
    }

    private void showTitleMessageAlert(Bundle bundle) {
        showTitleMessageAlertDialog(bundle);
    }

    /**
     * The event carries the colour value itself and applies it directly as the content background.
     */
    private void applyBackgroundColor(Integer colorRes) {
        binding.rlContent.setBackgroundColor(colorRes);
    }

    /**
     * Setting -1 and writing the attributes back to the window restores the system-controlled
     * brightness.
     */
    private void resetScreenBrightness(String reason) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.screenBrightness = -1;
        getWindow().setAttributes(lp);
    }

    private void onTitleAlertConfirmClick(String errorCode, String errorMsg, View view) {
        viewModel.finishFacial(viewModel.getType(), errorCode, errorMsg);
    }

    private void onDotAlertConfirmClick(String code, String message, View view) {
        viewModel.finishFacial(viewModel.getType(), code, message);
    }

    /**
     * Shows a localized heading and the bundle's description joined with an HTML line break.
     * Missing "code" or "msg" keys fall back to empty strings.
     */
    private void showDADialog(Bundle bundle) {
        LogFacade.debug(TAG, "showDADialog:" + bundle);
        String code = bundle.getString("code", "");
        final String description = bundle.getString("msg", "");
        String message = getApplication().getResources().getString(R.string.seabank_sdk_title_facial_unable_detect);
        message = message + "<br>" + description;
        // Only the description, not the joined text, is passed on to finishFacial.
        DialogUtils.showDotAlertDialog(this, message, view -> {
            onDotAlertConfirmClick(code, description, view);
        });
    }

    /**
     * Single-button alert; confirming finishes verification with the bundle's code and message,
     * which default to empty strings.
     */
    private void showSADialog(Bundle bundle) {
        LogFacade.debug(TAG, "showSADialog:" + bundle);
        String code = bundle.getString("code", "");
        String msg = bundle.getString("msg", "");
        DialogUtils.showSingleAlertDialog(this, msg, (view) -> viewModel.finishFacial(viewModel.getType(), code, msg));
    }

    /**
     * The bundle message becomes the alert text, and confirming finishes verification with the
     * same code and message.
     */
    private void showTitleMessageAlertDialog(Bundle bundle) {
        LogFacade.debug(TAG, "showTitleMessageAlertDialog:" + bundle);
        String code = bundle.getString("code", "");
        final String message = bundle.getString("msg", "");

        DialogUtils.showTitleMessageAlertDialog(this, message, view -> onTitleAlertConfirmClick(code, message, view));
    }

    /**
     * Unlike the other alerts, it also reads an optional "title" from the bundle, defaulting to an
     * empty string.
     */
    private void showAlertDialog(Bundle bundle) {
        LogFacade.debug(TAG, "showNADialog:" + bundle);
        String code = bundle.getString("code", "");
        final String message = bundle.getString("msg", "");

        DialogUtils.showAlertDialog(this, bundle.getString("title", ""), message,
                view -> onAlertConfirmClick(code, message, view));
    }
}
