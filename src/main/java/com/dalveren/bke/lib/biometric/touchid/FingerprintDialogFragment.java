/*
 * Dialog with a fingerprint icon, a tip line and a cancel button, driven by FingerprintAuthM. Its
 * cancel button and dismiss report to a DialogCallback, and setTip updates the tip while a scan
 * runs.
 */
package com.dalveren.bke.lib.biometric.touchid;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dalveren.co.R;
import com.dalveren.bke.lib.log.LogFacade;

import java.lang.reflect.Field;

public class FingerprintDialogFragment extends DialogFragment {

    public static final String TAG = FingerprintDialogFragment.class.getSimpleName();

    public ImageView iconView;
    public TextView cancelView;
    public TextView tipView;
    public DialogCallback callback;
    public BiometricParams config;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Touching outside and pressing back do not close the dialog, so only the cancel button or
        // dismiss closes it. FingerprintAuthM's dismissDialog depends on this flag being false.
        setCancelable(false);
        View dialog = inflater.inflate(R.layout.seabank_sdk_fingerprint_dialog, container);
        iconView = dialog.findViewById(R.id.iv_fingerprint);
        tipView = dialog.findViewById(R.id.tv_tip);
        cancelView = dialog.findViewById(R.id.tv_cancel);
        cancelView.setOnClickListener(this::onCancelClicked);
        // Zero colors count as unset and keep the layout's defaults; the tint is applied only on
        // API 21 and up.
        if (config != null) {
            if (config.getTextColor() != 0) {
                cancelView.setTextColor(config.getTextColor());
            }
            if (config.getTintColor() != 0) {
                Drawable drawable = iconView.getDrawable();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    drawable.setTint(config.getTintColor());
                }
            }
        }
        return dialog;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Adds the fragment through its own transaction instead of DialogFragment.show, after
        // using reflection to set the private mDismissed and mShownByMe fields to false. If
        // reflection fails, the error is logged and the add still goes ahead.
        // commitAllowingStateLoss lets the add proceed even after the activity's state is saved.
        try {
            // reset mDismissed and mShownByMe to false
            Class c = Class.forName("androidx.fragment.app.DialogFragment");
            Field mDismissedField = c.getDeclaredField("mDismissed");
            mDismissedField.setAccessible(true);
            mDismissedField.set(this, false);
            Field mShownByMeField = c.getDeclaredField("mShownByMe");
            mShownByMeField.setAccessible(true);
            mShownByMeField.set(this, false);
        } catch (Exception e) {
            LogFacade.warn(TAG, "" + Log.getStackTraceString(e));
        }
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(this, tag);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Does nothing until onCreateView has set tipView. color is a color resource id, not a color
     * value.
     */
    public void setTip(String msg, int color) {
        if (tipView != null) {
            tipView.setText(msg);
            tipView.setTextColor(getResources().getColor(color));
        }
    }

    public void setConfig(BiometricParams config) {
        this.config = config;
    }

    private void onCancelClicked(View v) {
        if (null != callback) {
            callback.onCancel();
        }
    }

    @Override
    public void dismiss() {
        dismissAllowingStateLoss();
        if (null != callback) {
            callback.onDismiss();
        }
    }

    public void setCallback(DialogCallback callback) {
        this.callback = callback;
    }

    public interface DialogCallback {
        void onCancel();

        void onDismiss();
    }
}
