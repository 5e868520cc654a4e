/*
 * Shows a password error screen built from an ExceptionBean read from the intent extra
 * "key_exception_bean". initView binds the layout and reads the bean; onCreate then has
 * ExceptionViewModel fill in resources by exception type and renders the result through LiveData.
 * The bottom button either opens a sheet with a regional support phone number or starts the
 * forget-password flow. The outcome goes to PasswordManager's shared exceptionCallback, which each
 * path calls once and then sets to null so that no later path reports again.
 */
package com.dalveren.shopeepaysdk.auth.password.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.dalveren.shopeepaysdk.auth.ShopeePayAuthManager;
import com.dalveren.shopeepaysdk.auth.AuthStringKeys;
import com.dalveren.shopeepaysdk.auth.auth.model.param.ForgetPasswordResult;
import com.dalveren.shopeepaysdk.auth.auth.model.param.ICallback;
import com.dalveren.shopeepaysdk.auth.common.ui.BaseAuthActivity;
import com.dalveren.shopeepaysdk.auth.common.util.ClipboardUtil;
import com.dalveren.shopeepaysdk.auth.databinding.AuthItemBinding;
import com.dalveren.shopeepaysdk.auth.password.PasswordManager;
import com.dalveren.shopeepaysdk.auth.password.model.bean.ExceptionBean;
import com.dalveren.shopeepaysdk.auth.password.model.type.PasswordErrorCode;
import com.dalveren.ui.component.bottomsheet.adapter.OptionListContent;
import com.dalveren.ui.component.toast.ToastHelper;

public class ExceptionActivity extends BaseAuthActivity {

    private ExceptionViewModel viewModel;

    /**
     * Set from the intent in initView. prepare fills its resource fields in place, and
     * finishWithError reads its errorCode.
     */
    public ExceptionBean exceptionBean;

    private AuthItemBinding binding;

    /**
     * The title bar back button goes through onBackPressed, so it also ends in finishWithError.
     */
    private void onBackButtonClick(View view) {
        onBackPressed();
    }

    private void onCloseButtonClick(View view) {
        finishWithError();
    }

    private void copyPhoneNumber(String phoneNumber, View view) {
        ClipboardUtil.copyToClipboard(this, phoneNumber);
    }

    private void showSupportPhoneSheet() {
        String supportPhoneNumber = getSupportPhoneNumber();

        // The number is empty for regions that have no number, and then no sheet is shown.
        if (TextUtils.isEmpty(supportPhoneNumber)) {
            return;
        }

        // The sheet lists the number, which is copied to the clipboard when tapped, followed by a
        // divider and a footer text.
        OptionListContent content = new OptionListContent();
        content.addText(supportPhoneNumber, view -> {
            this.copyPhoneNumber(supportPhoneNumber, view);
        });
        content.addDivider();
        content.addResource(AuthStringKeys.supportSheetFooter);
        content.show(getSupportFragmentManager());
    }

    private void startForgetPassword() {

        PasswordManager.getInstance().forgetPassword(this, new ICallback<ForgetPasswordResult>() {
            @Override
            public void onSuccess(ForgetPasswordResult result) {
                // The screen is finished first; the callback is then called and cleared so that
                // the result is reported only once.
                finish();
                if (PasswordManager.getInstance().exceptionCallback != null) {
                    PasswordManager.getInstance().exceptionCallback.onSuccess(null);
                    PasswordManager.getInstance().exceptionCallback = null;
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                // Only a locked account or an account status exception ends the screen and is
                // passed on. Any other error is shown as a short toast, and the user stays on the
                // screen to retry or close it.
                if (errorCode == PasswordErrorCode.ERROR_ACCOUNT_LOCK
                        || errorCode == PasswordErrorCode.ERROR_ACCOUNT_STATUS_EXCEPTION) {
                    finish();
                    if (PasswordManager.getInstance().exceptionCallback != null) {
                        PasswordManager.getInstance().exceptionCallback.onError(errorCode, errorMsg);
                        PasswordManager.getInstance().exceptionCallback = null;
                    }
                } else {
                    ToastHelper.showAltText(ExceptionActivity.this, errorMsg, Toast.LENGTH_SHORT);
                }
            }
        });
    }

    private void finishWithError() {
        // isFinishing prevents a second finish call when the screen is already closing.
        if (!isFinishing()) {
            finish();
        }
        // Reports the bean's errorCode with an empty message, so exceptionBean must already have
        // been read from the intent. Clearing the callback keeps the error from being reported
        // twice.
        if (PasswordManager.getInstance().exceptionCallback != null) {
            PasswordManager.getInstance().exceptionCallback.onError(exceptionBean.errorCode, "");
            PasswordManager.getInstance().exceptionCallback = null;
        }
    }

    private String getSupportPhoneNumber() {
        String supportPhoneNumber = "";

        // Region values 2 to 7 each map to a fixed number. Any other region leaves the empty
        // string, which makes showSupportPhoneSheet return without showing anything.
        int region = ShopeePayAuthManager.getInstance().getConfig().getRegion();

        switch (region) {
            case 2:
                supportPhoneNumber = "0200000002";
                break;
            case 3:
                supportPhoneNumber = "0200000003";
                break;
            case 4:
                supportPhoneNumber = "0200000004";
                break;
            case 5:
                supportPhoneNumber = "0200000005";
                break;
            case 6:
                supportPhoneNumber = "0200000006";
                break;
            case 7:
                supportPhoneNumber = "0200000007";
                break;
            default:
                break;
        }

        return supportPhoneNumber;
    }

    @Override
    protected int getLayoutId() {
        // No layout id is used here; initView inflates the view through AuthItemBinding and sets
        // it as the content instead.
        return 0;
    }

    @Override
    protected void initView(Bundle state) {
        binding = AuthItemBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        titleBar.setBackClickListener(this::onBackButtonClick);

        Intent intent = getIntent();
        // The extra is required: without it exceptionBean stays null, and prepare in onCreate
        // dereferences it.
        if (intent != null && intent.hasExtra("key_exception_bean")) {
            this.exceptionBean = intent.getParcelableExtra("key_exception_bean");
        }

        binding.closeButton.setOnClickListener(this::onCloseButtonClick);
    }

    @Override
    public void onBackPressed() {
        finishWithError();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The ViewModel is scoped to this activity, so the same instance and its LiveData are
        // returned when the activity is recreated.
        viewModel = new ViewModelProvider(this).get(ExceptionViewModel.class);
        // The observer fires once the activity is at least started, so the binding from initView
        // is ready by then. It sets the title, icon and info text, then configures the bottom
        // button according to supportBtnType.
        viewModel.exceptionLiveData.observe(this, new Observer<ExceptionBean>() {
            @Override
            public void onChanged(ExceptionBean exceptionBean) {
                if (exceptionBean != null) {

                    setTitle(exceptionBean.titleResId);
                    binding.titleText.setText(exceptionBean.titleResId);
                    binding.icon.setImageResource(exceptionBean.icon);
                    binding.infoText.setText(exceptionBean.info);

                    switch (exceptionBean.supportBtnType) {
                        case ExceptionBean.SUPPORT_BTN_TYPE_NONE:
                            binding.supportButton.setVisibility(View.GONE);
                            break;
                        case ExceptionBean.SUPPORT_BTN_TYPE_CONTACT_CUSTOMER_SERVICE:
                            binding.supportButton.setVisibility(View.VISIBLE);
                            binding.supportButton.setText(AuthStringKeys.contactCustomerService);
                            binding.supportButton.setOnClickListener(this::onSupportPhoneClick);
                            break;
                        case ExceptionBean.SUPPORT_BTN_TYPE_FORGET_PASSWORD:
                            // the forget password button stays hidden for these two scenarios
                            if ("26310dc9-3238-4ac0-a171-cccc07ff232c".equals(exceptionBean.scenario) ||
                                    "c3782f07-d72a-4f58-93d0-111ff20a38ad".equals(exceptionBean.scenario)) {
                                binding.supportButton.setVisibility(View.GONE);
                            } else {
                                binding.supportButton.setVisibility(View.VISIBLE);
                            }

                            // The text and click listener are set even when the button is hidden,
                            // so the two scenarios differ only in visibility.
                            binding.supportButton.setText(AuthStringKeys.forgetPassword);
                            binding.supportButton.setOnClickListener(this::onForgetPasswordClick);
                            break;
                        // Unknown button types leave the button as the layout defines it.
                        default:
                            break;
                    }
                }
            }

            private void onSupportPhoneClick(View view) {
                showSupportPhoneSheet();
            }

            private void onForgetPasswordClick(View view) {
                startForgetPassword();
            }
        });
        // Runs after the observer is registered and needs exceptionBean already set by initView.
        // prepare mutates the bean and publishes it, which triggers the rendering above.
        viewModel.prepare(exceptionBean);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
