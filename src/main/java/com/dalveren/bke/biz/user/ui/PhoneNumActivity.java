/*
 * Runs the screen where the user enters a mobile number, with PhoneNumViewModel bound to the
 * layout. initContentView seeds the view model from the intent extra, picks the heading by scene,
 * and subscribes to view model events: request params are logged, errors go to ErrorFlowHelper,
 * and alert dialogs are shown. In the registration scene it locks the phone field, shows agreement
 * text with two throttled links, and downloads contracts that must be ready before the submit
 * button proceeds. A touch outside the phone row hides the keyboard and clears focus. The first
 * window focus gives the field focus and sends it a simulated tap.
 */
package com.dalveren.bke.biz.user.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.IBinder;
import android.os.SystemClock;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;

import com.dalveren.bke.biz.base.mvvm.BaseMvvmActivity;
import com.dalveren.co.R;
import com.dalveren.bke.biz.user.BR;
import com.dalveren.bke.biz.user.databinding.AbstractPhoneNumBinding;
import com.dalveren.bke.biz.user.helper.ErrorFlowHelper;
import com.dalveren.bke.biz.user.util.LinkTouchMovementMethod;
import com.dalveren.bke.biz.user.util.PhoneNumberHelper;
import com.dalveren.bke.biz.user.viewmodel.PhoneNumViewModel;
import com.dalveren.bke.lib.commonui.toast.ToastMessage;
import com.dalveren.bke.lib.commonui.util.ToastUtil;
import com.dalveren.bke.lib.commonui.widget.CommonDialog;
import com.dalveren.bke.lib.compactmodule.util.DialogUtils;
import com.dalveren.bke.lib.core.AdapterCore;
import com.dalveren.bke.lib.log.LogFacade;
import com.dalveren.bke.lib.toolkit.SdkConfig;
import com.dalveren.bke.lib.toolkit.listener.ClickThrottledSpan;
import com.dalveren.bke.lib.toolkit.listener.SeabankClickListener;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneNumActivity extends BaseMvvmActivity<AbstractPhoneNumBinding, PhoneNumViewModel> implements SeabankClickListener {

    public static final String TAG = PhoneNumActivity.class.getSimpleName();

    /**
     * Set on the first successful autoFocusEdit so later window-focus changes don't refocus the
     * field or replay the synthetic tap.
     */
    public boolean autoFocused = false;


    /**
     * Builds "<agreement> <terms> & <policy>. " and finds each link by counting back from the end.
     * With agreement "Agree ", terms "ToS" and policy "PP." the text is 16 chars, the policy span
     * is [12,15) and the terms span is [6,9). The trailing space (1) and " & " (3) are the
     * constants subtracted.
     */
    private void drawContractText() {
        String updateSoftwareTerms = getResources().getString(R.string.seabank_sdk_field_software_agreement_seabank) + " ";
        String termsOfService = getResources().getString(R.string.seabank_sdk_btn_sa_tos);
        String privacyPolicies = getResources().getString(R.string.seabank_sdk_btn_sa_pp);
        String lastChar = privacyPolicies.substring(privacyPolicies.length() - 1);
        // The period is appended before slicePpString is measured, so it falls inside the policy
        // link's range.
        if (!".".equals(lastChar)) {
            privacyPolicies = privacyPolicies + ".";
        }
        String slicePpString = privacyPolicies;
        String text = updateSoftwareTerms + termsOfService + " & " + slicePpString + " ";

        SpannableString spanText = new SpannableString(text);
        // Terms link: clicks pass only when the throttle's shouldHandleClick allows them, and the
        // link is drawn blue without an underline.
        spanText.setSpan(new ClickThrottledSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                if (super.shouldHandleClick()) {
                    LogFacade.debug(TAG, "openTerms");
                    viewModel.openTermsOfService(PhoneNumActivity.this);
                } else {
                    LogFacade.verboseText(TAG, "Preventing too much times click!");
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(getResources().getColor(R.color.seabank_sdk_blue));
                ds.setUnderlineText(false);
            }
        }, spanText.length() - 1 - slicePpString.length() - 3 - termsOfService.length(),
                spanText.length() - 1 - slicePpString.length() - 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Policy link, ending just before the final space.
        spanText.setSpan(new ClickThrottledSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                if (super.shouldHandleClick()) {
                    LogFacade.debug(TAG, "openPrivacy");
                    viewModel.openPrivacyPolicy(PhoneNumActivity.this);
                } else {
                    LogFacade.verboseText(TAG, "Preventing too much times click!");
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(getResources().getColor(R.color.seabank_sdk_blue));
                ds.setUnderlineText(false);
            }
        }, spanText.length() - 1 - slicePpString.length(), spanText.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Adds plain blue colour spans over exactly the same two ranges as the clickable spans.
        spanText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.seabank_sdk_blue)),
                spanText.length() - 1 - slicePpString.length() - 3 - termsOfService.length(),
                spanText.length() - 1 - slicePpString.length() - 3,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.seabank_sdk_blue)),
                spanText.length() - 1 - slicePpString.length(), spanText.length() - 1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // TextView hands taps to clickable spans only through a movement method. Without one,
        // neither link would respond.
        binding.firstText.setMovementMethod(new LinkTouchMovementMethod());
        binding.firstText.setHintTextColor(Color.TRANSPARENT);
        binding.firstText.setText(spanText);
    }

    /**
     * Maps the scene string to a heading. The two password scenes and any unknown scene hide
     * secondText and use the activity title instead.
     */
    private void initTitle() {
        if ("SHOPEEPAY_SEABANK_REGISTRATION_SDK".equals(viewModel.getScene())) {
            binding.secondText.setText(R.string.seabank_sdk_field_sign_up_mobile_number);
        } else if ("SHOPEE_LINKAGE_REGISTRATION".equals(viewModel.getScene())) {
            binding.secondText.setText(R.string.seabank_sdk_field_confirm_mobile_number);
        } else if ("FORGOT_PASSWORD".equals(viewModel.getScene())) {
            binding.secondText.setText(R.string.seabank_sdk_field_enter_your_mobile_number);
        } else if ("ONE_TIME_PIN".equals(viewModel.getScene()) || "ONE_TIME_PASSWORD".equals(viewModel.getScene())) {
            binding.secondText.setText(R.string.seabank_sdk_title_activity_enter_phone_number);
        } else if ("UPDATE_LOGIN_PASSWORD".equals(viewModel.getScene()) || "FORGOT_PASSWORD_POST_LOGIN".equals(viewModel.getScene())) {
            binding.secondText.setVisibility(View.GONE);
            setTitle(R.string.seabank_sdk_field_enter_your_mobile_number);
        } else {
            binding.secondText.setVisibility(View.GONE);
            setTitle(R.string.seabank_sdk_title_activity_enter_phone_number);
        }
    }

    /**
     * Does nothing while SdkConfig reports invalidated or logged in. The existing dialog is
     * cancelled first, so confirmDialog holds only this one.
     */
    private void showWrongNumberDialog() {
        if (SdkConfig.getInstance().isInvalidated() ||
                SdkConfig.getInstance().isLoggedIn()) {
            LogFacade.error(TAG, "Cannot show dialog because getAdviceUpdate:"
                    + SdkConfig.getInstance().isInvalidated() + "   getForcedUpdate:"
                    + SdkConfig.getInstance().isLoggedIn());
            return;
        }
        cancelDialog();
        confirmDialog = new CommonDialog.Builder(this).setTitleId(R.string.seabank_sdk_field_wrong_number)
                .setMsgId(R.string.seabank_sdk_title_wrong_number_desc)
                .setPositiveId(R.string.seabank_sdk_bt_cancel)
                .setNegativeId(R.string.seabank_sdk_btn_change_shopee_number)
                .build();
        confirmDialog.setCommonDialogClickCallback(new CommonDialog.CommonDialogClickCallback() {
            @Override
            public void negativeButtonClick() {
                // The negative button closes the dialog and then routes to the account phone page.
                // The positive button only closes it.
                cancelDialog();
                AdapterCore.getInstance().abstractRouterAdapterHandler.push(PhoneNumActivity.this, "rn/ACCOUNT_PHONE");
            }

            @Override
            public void positiveButtonClick() {
                cancelDialog();
            }
        });
        showConfirmDialog();
    }

    private void handleBundle(Bundle bundle) {
        ErrorFlowHelper.handleErrorBundle(this, bundle);
    }

    @Override
    public void autoFocusEdit(EditText et) {
        // A null or non-visible field is left alone, and autoFocused stays false so a later focus
        // change can retry.
        if (et == null || et.getVisibility() != View.VISIBLE) {
            return;
        }
        if (!autoFocused) {
            autoFocused = true;
            et.setFocusable(true);
            et.setFocusableInTouchMode(true);
            et.requestFocus();
            // simulate a tap so the soft keyboard opens on the phone field
            getWindow().getDecorView().postDelayed(() -> {
                // After 200 ms a synthetic down and up pair at (10,10), in the field's own
                // coordinates, is fed straight to the field.
                MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 10f, 10f, 0);
                et.onTouchEvent(event);
                event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10f, 10f, 0);
                et.onTouchEvent(event);
            }, 200);
        }
    }

    /**
     * Hides the keyboard and clears field focus for any touch outside the phone row. Every touch
     * is still passed on through super, except when the row is not found.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int[] location = {0, 0};
        RelativeLayout mView = findViewById(R.id.user_phone_rl);
        if (mView == null) {
            return false;
        }
        // Event coordinates at the activity level are window-relative, matching
        // getLocationInWindow. The checks are strict, so a touch exactly on the row's edge counts
        // as outside.
        mView.getLocationInWindow(location);
        int left = location[0];
        int top = location[1];
        int bottom = top + mView.getHeight();
        int right = left + mView.getWidth();
        if (!(event.getX() > left && event.getX() < right
                && event.getY() > top && event.getY() < bottom)) {
            if (binding.phoneEdit != null) {
                IBinder ib = binding.phoneEdit.getWindowToken();
                if (ib != null) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(ib, InputMethodManager.HIDE_NOT_ALWAYS);
                }
                binding.phoneEdit.clearFocus();
            }
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean needFixToolbar() {
        return false;
    }

    @Override
    public int getContentViewId() {
        return R.layout.seabank_sdk_activity_enter_phone_num;
    }

    @Override
    public int getVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initContentView(Bundle savedInstanceState) {
        // The screen handles these views' clicks in onSeabankClick.
        findViewById(R.id.btn_set_phone_number).setOnClickListener(this);
        // The view model is initialised from the extra before initTitle and the scene checks below
        // query it.
        viewModel.initData(getIntent().getStringExtra("PUSH_DATA_KEY"));
        initTitle();
        // Each edit re-evaluates the number, so the button is enabled only while PhoneNumberHelper
        // accepts the current text.
        binding.phoneEdit.setListener(phone -> binding.button.setEnabled(PhoneNumberHelper.isValidPhoneNumber(phone)));
        RelativeLayout rl = findViewById(R.id.user_phone_rl);
        rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (binding.phoneEdit != null) {
                    binding.phoneEdit.requestFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Flag 1 is InputMethodManager.SHOW_IMPLICIT.
                    imm.showSoftInput(binding.phoneEdit, 1);
                }
            }
        });
        // Builds phone, country code and request key (as a string) into JSON and only logs it. If
        // a put throws, the stack trace is printed and the partial object is still logged.
        viewModel.events.contractEvent.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String phone) {
                JSONObject params = new JSONObject();
                try {
                    params.put("phone", phone);
                    params.put("cyCode", SdkConfig.getInstance().getCountryCode());
                    params.put("requestKey", viewModel.getRequestKey() + "");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                LogFacade.debug(TAG, "params is " + params.toString());
            }
        });
        viewModel.events.errorEvent.observe(this, bundle -> {
            handleBundle(bundle);
        });

        viewModel.events.daEvent.observe(this, new Observer<Bundle>() {
            @Override
            public void onChanged(Bundle bundle) {
                LogFacade.debug(TAG, "showDADialog:" + bundle.toString());
                // Dot-style alert built from the event's bundle.
                DialogUtils.showDotAlertDialog(PhoneNumActivity.this, bundle);
            }
        });

        viewModel.events.saEvent.observe(this, new Observer<Bundle>() {
            @Override
            public void onChanged(Bundle bundle) {
                LogFacade.debug(TAG, "showSADialog:" + bundle.toString());
                // Single-button alert built from the event's bundle.
                DialogUtils.showSingleAlertDialog(PhoneNumActivity.this, bundle);
            }
        });

        viewModel.events.sceneEvent.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String type) {
                // The phone field is disabled only in registration, which also adds the divider
                // that opens the wrong-number dialog.
                if ("SHOPEEPAY_SEABANK_REGISTRATION_SDK".equals(type)) {
                    // Registration locks the number field; the visible divider is the only way to
                    // reach the wrong-number dialog.
                    binding.phoneEdit.setEnabled(false);
                    binding.divider.setVisibility(View.VISIBLE);
                    binding.divider.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showWrongNumberDialog();
                        }
                    });
                } else {
                    binding.phoneEdit.setEnabled(true);
                }
            }
        });
        // Clears the field first, then applies the registration prefill.
        viewModel.resetPhoneField();
        viewModel.prefillPhoneForRegistration();
        // Only registration shows the agreement text and downloads contracts. onSeabankClick uses
        // firstText's visibility to tell that this scene is active.
        if ("SHOPEEPAY_SEABANK_REGISTRATION_SDK".equals(viewModel.getScene())) {
            binding.firstText.setVisibility(View.VISIBLE);
            drawContractText();
            viewModel.downloadContracts();
        }

    }

    @Override
    public void onSeabankClick(View v) {
        // While the agreement is shown, submission needs contracts to be ready; otherwise a
        // failure toast is shown and nothing proceeds. Other scenes submit directly.
        if (v.getId() == R.id.btn_set_phone_number) {
            if (binding.firstText.getVisibility() == View.VISIBLE) {
                if (viewModel.isContractReady()) {
                    viewModel.checkPhoneAndProceed(this);
                } else {
                    ToastUtil.showMessage(new ToastMessage(getApplication().getString(R.string.seabank_sdk_toast_contract_retrieval_error), "failure"));
                }
            } else {
                viewModel.checkPhoneAndProceed(this);
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (binding.phoneEdit != null) {
            autoFocusEdit(binding.phoneEdit);
        }
    }

    /** Receives the phone field's text after each edit (PhoneNumEditText hands it on). */
    public interface PhoneNumChangeCallback {
        void onPhoneNumChanged(String phone);
    }
}
