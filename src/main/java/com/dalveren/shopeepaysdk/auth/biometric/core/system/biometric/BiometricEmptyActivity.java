/*
 * Hosts the BiometricPrompt on a blank activity with a translucent status bar, launched by
 * BiometricPromptAuthenticator.authenticate. It reads the uid and style extras and takes the
 * pending callback from BiometricAuthHelper. It then calls
 * BiometricPromptAuthenticator.showBiometricPrompt with a wrapper that forwards each result to
 * that callback and then finishes the activity.
 */
package com.dalveren.shopeepaysdk.auth.biometric.core.system.biometric;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;

import com.dalveren.shopeepaysdk.auth.biometric.core.system.BiometricAuthCallback;
import com.dalveren.shopeepaysdk.auth.biometric.core.system.BiometricAuthHelper;
import com.dalveren.shopeepaysdk.auth.biometric.core.system.VerifyDialogStyleBean;
import com.dalveren.shopeepaysdk.auth.common.util.LanguageUtils;
import com.dalveren.shopeepaysdk.auth.common.util.LoadingDialogManager;

import java.security.Signature;

/**
 * 生物识别使用的空白 Activity，在其上弹出 BiometricPrompt
 */
public class BiometricEmptyActivity extends FragmentActivity {

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        // Runs after super so the base context is attached, and lets this activity use code and
        // resources from installed SplitCompat split modules.
        com.google.android.play.core.splitcompat.SplitCompat.installActivity(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LanguageUtils.applyLanguage(this);
        LoadingDialogManager.dismissDialog();
        // An empty view, so only the system prompt is visible over this activity.
        setContentView(new View(this));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        Intent intent = getIntent();
        String uid = intent.getStringExtra("uid");
        VerifyDialogStyleBean styleBean = (VerifyDialogStyleBean) intent.getSerializableExtra("style");
        if (styleBean == null) {
            // A missing style extra falls back to a default bean, and updateData then runs on the
            // bean either way.
            styleBean = new VerifyDialogStyleBean();
        }
        styleBean.updateData(this);
        BiometricAuthHelper helper = BiometricAuthHelper.getInstance(this);
        BiometricAuthCallback callback = helper.takeCallback();
        // With no pending callback there is nowhere to report a result, so the activity closes
        // without prompting.
        if (callback != null) {
            BiometricPromptAuthenticator.showBiometricPrompt(this, styleBean, uid, new BiometricAuthCallback() {
                @Override
                public void onSuccess(Signature signature) {
                    callback.onSuccess(signature);
                    finish();
                }

                @Override
                public void onError(int errCode, String errMsg) {
                    if (errCode == 90007) {
                        // 该错误码既不回调 onError，也不关闭页面
                        return;
                    }
                    callback.onError(errCode, errMsg);
                    finish();
                }
            });
        } else {
            finish();
        }
    }
}
