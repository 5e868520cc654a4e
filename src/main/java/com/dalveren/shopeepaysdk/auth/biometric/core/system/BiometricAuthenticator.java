package com.dalveren.shopeepaysdk.auth.biometric.core.system;

import android.app.Activity;

/**
 * 生物识别验证接口
 */
public interface BiometricAuthenticator {
    /**
     * 硬件状态
     */
    int getHardwareState();

    /**
     * 开通状态
     */
    int getEnrolledState();

    /**
     * 生物识别验证
     */
    void authenticate(Activity activity, VerifyDialogStyleBean styleBean, String flowName, BiometricAuthCallback callback);
}
