/*
 * A bottom-anchored fingerprint dialog built on the platform DialogFragment.
 * FingerprintAuthenticator creates it, sets a Callback2 and a style bean, and shows it. It then
 * updates the state line as the scan succeeds, fails or locks, while taps on the close icon and
 * negative button go back through Callback2. dismiss and the state setters check isAdded, so calls
 * made before the dialog is shown or after it is removed do nothing.
 */
package com.dalveren.shopeepaysdk.auth.biometric.core.system.fingerprint;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalveren.shopeepaysdk.auth.AuthStringKeys;
import com.dalveren.shopeepaysdk.auth.ColorRes;
import com.dalveren.shopeepaysdk.auth.LayoutIds;
import com.dalveren.shopeepaysdk.auth.ViewIds;
import com.dalveren.shopeepaysdk.auth.biometric.core.system.VerifyDialogStyleBean;

/**
 * 指纹识别弹窗
 */
public class FingerprintDialogFragment extends DialogFragment {
    private TextView titleView;
    private TextView descriptionView;
    private TextView stateView;
    private TextView negativeButton;
    private ImageView closeButton;
    private Callback2 callback;
    /**
     * showFailedState and showSuccessState read it without a null check, so it must be set before
     * they run on an added dialog.
     */
    private VerifyDialogStyleBean styleBean;

    public static FingerprintDialogFragment newInstance() {
        return new FingerprintDialogFragment();
    }

    @Override
    public void dismiss() {
        // Dismissing with state loss avoids an exception after the host has saved its state;
        // before show or after removal this does nothing.
        if (isAdded()) super.dismissAllowingStateLoss();
    }

    public void setCallback(Callback2 callback) {
        this.callback = callback;
    }

    public void setStyle(VerifyDialogStyleBean styleBean) {
        this.styleBean = styleBean;
    }

    public void setStateMessage(String message) {
        if (isAdded()) {
            stateView.setText(message);
            stateView.setTextColor(getResources().getColor(ColorRes.state_failed));
        }
    }

    public void showFailedState() {
        if (isAdded()) {
            stateView.setText(styleBean.getStateFailed());
            stateView.setTextColor(getResources().getColor(ColorRes.state_failed));
        }
    }

    public void showSuccessState() {
        if (isAdded()) {
            stateView.setText(styleBean.getStateSuccess());
            stateView.setTextColor(getResources().getColor(ColorRes.state_success));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The window feature is requested before the content is inflated. An outside touch closes
        // the dialog without going through Callback2; only the two buttons reach it.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(true);
        View view = inflater.inflate(LayoutIds.fingerprint_dialog, container);
        titleView = view.findViewById(ViewIds.title);
        descriptionView = view.findViewById(ViewIds.description);
        stateView = view.findViewById(ViewIds.state);
        negativeButton = view.findViewById(ViewIds.negative_button);
        negativeButton.setOnClickListener(this::onNegativeClick);
        closeButton = view.findViewById(ViewIds.close_button);
        closeButton.setOnClickListener(this::onCloseClick);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // A bottom-anchored, full-width, transparent window, so the layout's own background is
        // what shows.
        params.gravity = Gravity.BOTTOM;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Texts are set on every start, so the state line returns to its default text if the
        // dialog restarts.
        if (styleBean != null) {
            titleView.setText(styleBean.getTitle());
            descriptionView.setText(styleBean.getDescription());
            negativeButton.setText(styleBean.getNegativeBtnText());
            stateView.setText(getString(AuthStringKeys.fingerprint_state_default));
        }
    }

    private void onNegativeClick(View view) {
        if (callback != null) callback.onNegative();
    }

    private void onCloseClick(View view) {
        if (callback != null) callback.onCancel();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // FragmentManager.isDestroyed needs API 17, so older devices return here silently and no
        // dialog appears.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return;
        }
        if (manager.isDestroyed()) {
            return;
        }
        // Prevents adding the same fragment twice.
        if (isAdded()) {
            return;
        }
        super.show(manager, tag);
    }

    /**
     * onNegative comes from the negative button, and onCancel comes from the close icon.
     */
    public interface Callback2 {
        void onNegative();

        void onCancel();
    }
}
