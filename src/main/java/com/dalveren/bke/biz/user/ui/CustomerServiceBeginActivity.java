/*
 * Start screen for facial verification. It loads push data from the intent into the view model,
 * starts the model download if the config is not ready, and begins the flow once the config is
 * loaded and camera permissions are granted. View model events drive the screen: retryEvent shows
 * a try-again dialog that restarts the download, exitEvent shows a dialog offering to open the
 * bank app, and loadedEvent begins the flow. A permission that is denied for good shows a tips
 * dialog whose button closes the screen.
 */
package com.dalveren.bke.biz.user.ui;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.dalveren.bke.biz.base.mvvm.BaseMvvmActivity;
import com.dalveren.co.R;
import com.dalveren.bke.biz.user.BR;
import com.dalveren.bke.biz.user.databinding.AbstractCustomerServiceBeginBinding;
import com.dalveren.bke.biz.user.viewmodel.CustomerServiceBeginViewModel;
import com.dalveren.bke.lib.commonui.widget.CommonDialog;
import com.dalveren.bke.lib.commonui.widget.TipsDialog;
import com.dalveren.bke.lib.data.user.BankAppLauncher;
import com.dalveren.bke.lib.log.LogFacade;
import com.dalveren.bke.lib.toolkit.SdkConfig;
import com.dalveren.bke.lib.toolkit.listener.SeabankClickListener;
import com.dalveren.bke.lib.utils.util.ScreenUtils2;
import com.dalveren.bke.lib.utils.util.PermissionUtils;
import com.dalveren.bke.lib.utils.util.ScreenUtils;

public class CustomerServiceBeginActivity
        extends BaseMvvmActivity<AbstractCustomerServiceBeginBinding, CustomerServiceBeginViewModel>
        implements SeabankClickListener {

    public static final String TAG = CustomerServiceBeginActivity.class.getSimpleName();

    /**
     * Built once in initDialog and reused by every showDialog call.
     */
    public TipsDialog dialog;

    @Override
    public int getContentViewId() {
        return R.layout.seabank_sdk_activity_customer_service_begin;
    }

    @Override
    public int getVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initContentView(Bundle savedInstanceState) {
        // The screen handles these views' clicks in onSeabankClick.
        findViewById(R.id.btn_begin).setOnClickListener(this);
        setTitle(getResources().getString(R.string.seabank_sdk_title_facial_verification_desc));
        // The bundle data must be set before getScene is read below.
        viewModel.setBundleData(getIntent().getStringExtra("PUSH_DATA_KEY"));

        // Created here so the dialog exists before any permission result can call showDialog.
        initDialog(this);

        // Only scenes other than the help-center one replace the description text; the help-center
        // scene keeps the layout's default.
        if (!"HELPCENTER_FACIALVERIFICATION".equals(viewModel.getScene())) {
            binding.customerServiceDescText.setText(getResources().getString(R.string.seabank_sdk_description_facial_verification_desc));
        }
        viewModel.events.retryEvent.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                showLoading();
            }

            public void showLoading() {
                showLoadingServiceDialog();
            }
        });
        viewModel.events.exitEvent.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                showFailed();
            }

            public void showFailed() {
                showServiceFailedDialog();
            }
        });
        viewModel.events.loadedEvent.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                beginFlowAction();
            }

            public void beginFlowAction() {
                viewModel.beginFlow(CustomerServiceBeginActivity.this);
            }
        });

        // Starting the download here lets loadedEvent begin the flow without a click once the
        // config arrives.
        if (!viewModel.isAuroraConfigReady()) {
            viewModel.startModelDownload();
        }
    }

    private void showLoadingServiceDialog() {
        // Both dialogs appear only when SdkConfig reports the session as neither invalidated nor
        // logged in; otherwise only a warning is logged.
        if (!SdkConfig.getInstance().isInvalidated() && !SdkConfig.getInstance().isLoggedIn()) {
            // Any open confirm dialog is closed before confirmDialog is reassigned, so two never
            // stack.
            cancelDialog();
            confirmDialog = new CommonDialog.Builder(this)
                    .setMsgId(R.string.seabank_sdk_tip_load_service_fail)
                    .setPositiveId(R.string.seabank_sdk_bt_try_again)
                    .setNegativeId(R.string.seabank_sdk_bt_cancel)
                    .verticalBtn(true)
                    .build();
            // The title view is hidden so only the message shows.
            TextView tvMsg = (TextView) confirmDialog.findViewById(R.id.dialog_title);
            tvMsg.setVisibility(View.GONE);
            confirmDialog.setCommonDialogClickCallback(new CommonDialog.CommonDialogClickCallback() {
                @Override
                public void negativeButtonClick() {
                    cancelDialog();
                }

                @Override
                public void positiveButtonClick() {
                    cancelDialog();
                    // Retrying restarts the download, which may fire retryEvent or loadedEvent
                    // again.
                    viewModel.startModelDownload();
                }
            });
            showConfirmDialog();
        } else {
            LogFacade.warn(TAG, "It is can not show dialog because of force or advice upgrade status.");
        }
    }

    private void showServiceFailedDialog() {
        if (!SdkConfig.getInstance().isInvalidated() && !SdkConfig.getInstance().isLoggedIn()) {
            cancelDialog();
            confirmDialog = new CommonDialog.Builder(this)
                    .setMsgId(R.string.seabank_sdk_tip_cannot_load_service)
                    .setPositiveId(R.string.seabank_sdk_open_seabank_app)
                    .setNegativeId(R.string.seabank_sdk_btn_try_later)
                    .setHasTitle(false)
                    .build();
            confirmDialog.setCommonDialogClickCallback(new CommonDialog.CommonDialogClickCallback() {
                @Override
                public void negativeButtonClick() {
                    cancelDialog();
                }

                @Override
                public void positiveButtonClick() {
                    cancelDialog();
                    // jump to the bank app
                    Uri uri = Uri.parse(SdkConfig.getInstance().isLiveEnv() ? "https://app.bank.example/app/action?module=action&type=sdk&sub_type=partner&flow=facial" : "http://app-uat1.uat.bank.example/app/action?module=action&type=sdk&sub_type=partner&flow=facial");
                    LogFacade.debug(TAG, "Jump to bank app with:" + uri.toString());
                    BankAppLauncher.launchApp(CustomerServiceBeginActivity.this, uri);
                }
            });
            showConfirmDialog();
        } else {
            LogFacade.warn(TAG, "It is can not show dialog because of force or advice upgrade status.");
        }
    }

    public void initDialog(Activity activity) {
        // Guards against rebuilding the dialog if this is called more than once.
        if (dialog == null) {
            dialog = new TipsDialog.Builder(activity)
                    .build();
        }
    }

    private void showDialog(String msg) {
        // Posted to the UI thread so showDialog can be called from any thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (dialog != null) {
                    dialog.setMsg(msg);
                    Button dialogBtn = (Button) dialog.findViewById(R.id.btn_got_it);
                    if (dialogBtn != null) {
                        // The got-it button cancels the dialog and also finishes the activity.
                        dialogBtn.setOnClickListener(v -> dismissDialog(v));
                    }
                    dialog.show();
                }
            }

            private void dismissDialog(View v) {
                dialog.cancel();
                finish();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Finds the first denied permission that should no longer show a rationale (the user
        // refused it for good), shows one explanation dialog and stops scanning.
        for (int i = 0; i < grantResults.length; i++) {
            if (PackageManager.PERMISSION_DENIED == grantResults[i]) {
                if (!shouldShowRequestPermissionRationale(permissions[i])) {
                    showDialog(getString(R.string.seabank_sdk_desc_tilte_camera_permissions));
                    break;
                }
            }
        }
        // An empty result array means the request was interrupted; the flow begins only if a real
        // result arrived and the permissions now pass.
        if (grantResults.length > 0 && PermissionUtils.checkPermissions(this)) {
            viewModel.beginFlow(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSeabankClick(View v) {
        if (v.getId() == R.id.btn_begin) {
            // A click before the config is ready restarts the download instead of starting
            // verification.
            if (!viewModel.isAuroraConfigReady()) {
                LogFacade.debug(TAG, "Has not download model file success when click begin.");
                viewModel.startModelDownload();
                return;
            }
            if (PermissionUtils.checkPermissions(this)) {
                viewModel.beginFlow(this);
            } else {
                // The result comes back through onRequestPermissionsResult, which begins the flow
                // if permission is granted.
                PermissionUtils.requestPermissions(this);
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            LogFacade.debug(TAG, "originHeight:" + binding.customerServiceDescLayout.getHeight());
            int screenHeight = ScreenUtils.getRealScreenHeight(this);
            int paddingHeight = ScreenUtils2.dp2px(this, 20);
            // Minimum height is 16% of the real screen height less 20 dp; for example, a 2400 px
            // screen at 3× density gives 384 − 60 = 324 px, and intValue truncates any fraction.
            int rlHeight = Double.valueOf(0.16 * screenHeight).intValue() - paddingHeight;
            LogFacade.debug(TAG, "rlHeight:" + rlHeight);
            binding.customerServiceDescLayout.setMinimumHeight(rlHeight);
        }
    }
}
