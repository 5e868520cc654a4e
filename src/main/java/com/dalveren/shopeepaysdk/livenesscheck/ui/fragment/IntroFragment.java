/*
 * Shows the entry screen of the liveness check and gates its start button. A click first checks
 * that the model loads, then that every permission in LivenessCheckViewModel.permissions is held;
 * when both pass, the host is asked to show fragment 1. A failed model load, or permissions still
 * missing after the system request, shows a default dialog. Its two buttons end the host with a
 * LivenessCheckOutput of code 4 or 3.
 */
package com.dalveren.shopeepaysdk.livenesscheck.ui.fragment;

import android.view.View;

import com.dalveren.shopeepaysdk.livenesscheck.LivenessPromptIds;
import com.dalveren.shopeepaysdk.livenesscheck.ViewIds;
import com.dalveren.shopeepaysdk.livenesscheck.bean.LivenessCheckOutput;
import com.dalveren.shopeepaysdk.livenesscheck.core.LivenessCheckViewModel;
import com.dalveren.shopeepaysdk.livenesscheck.modeldownload.ModelDownloadManager;
import com.dalveren.shopeepaysdk.livenesscheck.ui.LivenessCheckActivity;
import com.dalveren.shopeepaysdk.livenesscheck.util.LivenessDialogFactory;
import com.dalveren.shopeepaysdk.livenesscheck.util.LivenessLogger;
import com.dalveren.shopeepaysdk.livenesscheck.util.PermissionUtils;

/**
 * 进入活体检测首页
 */
public class IntroFragment extends BaseLivenessFragment {

    private void onBackButtonClick(View view) {
        goBack();
    }

    /**
     * Does nothing if the host is not a LivenessCheckActivity.
     */
    private void startCheck() {
        LivenessCheckActivity activity = getLivenessActivity();
        if (null != activity) {
            activity.showFragment(1);
        }
    }

    /**
     * Readiness is the boolean result of loadModel for this context, asked again on every start
     * click.
     */
    private boolean isModelReady() {
        return ModelDownloadManager.getInstance().loadModel(getContext());
    }

    private boolean hasPermissions() {
        return PermissionUtils.hasAllPermissions(getContext(), LivenessCheckViewModel.permissions);
    }

    public static BaseLivenessFragment newInstance() {
        return new IntroFragment();
    }

    /**
     * The model is checked first, so permissions are requested only once the model is ready.
     */
    private void onStartClick(View View) {
        if (!isModelReady()) {
            LivenessLogger.logError("IntroFragment", "checkModel failed");
            LivenessDialogFactory.createDefaultDialog(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dispatchOutput(new LivenessCheckOutput(4));
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dispatchOutput(new LivenessCheckOutput(3));
                }
            }).showIn(this);
        } else if (!hasPermissions()) {
            LivenessLogger.logError("IntroFragment", "checkPermissions failed");
            // 733 is the request code; onRequestPermissionsResult below does not read it.
            requestPermissions(LivenessCheckViewModel.permissions
                , 733);
        } else {
            startCheck();
        }
    }

    /**
     * Ignores requestCode and grantResults and checks the permissions again directly, so the
     * outcome is the same whichever request led here, and a partial grant counts as a denial.
     */
    @Override
    public void onRequestPermissionsResult(
        int requestCode, String[] permissions, int[] grantResults
    ) {
        if (PermissionUtils.hasAllPermissions(getContext(), LivenessCheckViewModel.permissions)) {
            startCheck();
        } else {
            LivenessLogger.logError(
                "IntroFragment", "[onRequestPermissionsResult] permission denied");
            // Same dialog as for a failed model load: the first listener dispatches code 4 and the
            // second dispatches code 3, both through dispatchOutput.
            LivenessDialogFactory.createDefaultDialog(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dispatchOutput(new LivenessCheckOutput(4));
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dispatchOutput(new LivenessCheckOutput(3));
                }
            }).showIn(this);
        }
    }

    @Override
    public int getLayoutResId() {
        return LivenessPromptIds.promptIdSecond;
    }

    @Override
    public void initViews(View view) {
        view.findViewById(ViewIds.startButtonId).setOnClickListener(this::onStartClick);
        view.findViewById(ViewIds.backButtonId).setOnClickListener(this::onBackButtonClick);
    }

}
