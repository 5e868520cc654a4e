/*
 * Implements ShopeePayAuthService by passing each operation to the instance returned by
 * ShopeePayManager.get(). Each asynchronous method wraps the caller's ResponseCallback in an
 * ICallback, forwarding onSuccess as is and renaming onError to onFailed. Results, error codes and
 * messages pass through unchanged, and no method here checks its arguments or catches exceptions.
 * getBiometricStatus is the one synchronous method: it returns the manager's int directly.
 */
package com.dalveren.addons.sspauthsdk.impl;

import android.app.Activity;
import android.content.Context;

import com.dalveren.addons.sspauthsdk.ShopeePayAuthService;
import com.dalveren.addons.sspauthsdk.proto.ResponseCallback;
import com.dalveren.shopeepaysdk.ShopeePayManager;
import com.dalveren.shopeepaysdk.auth.auth.model.param.BiometricGuideInfo;
import com.dalveren.shopeepaysdk.auth.auth.model.param.ChangePasswordResult;
import com.dalveren.shopeepaysdk.auth.auth.model.param.ForgetPasswordResult;
import com.dalveren.shopeepaysdk.auth.auth.model.param.ICallback;
import com.dalveren.shopeepaysdk.auth.auth.model.param.IsPasswordSetResult;
import com.dalveren.shopeepaysdk.auth.auth.model.param.VerifyInfo;
import com.dalveren.shopeepaysdk.auth.auth.model.param.VerifyResult;
import com.dalveren.shopeepaysdk.auth.biometric.model.bean.BiometricOpenInfo;
import com.dalveren.shopeepaysdk.auth.biometric.model.bean.IsOpenedResult;
import com.dalveren.shopeepaysdk.auth.biometric.model.param.CloseResult;
import com.dalveren.shopeepaysdk.auth.biometric.model.param.GuideResult;
import com.dalveren.shopeepaysdk.auth.biometric.model.param.OpenResult;
import com.dalveren.shopeepaysdk.auth.password.model.param.SetPasswordResult;

/**
 * Has no fields; every method looks up the manager through ShopeePayManager.get() on each call
 * instead of caching it.
 */
@SuppressWarnings("unused")
public class ShopeePayAuthProvider implements ShopeePayAuthService {

  /**
   * Passes the Activity and VerifyInfo to the manager's verify unchanged; the adapter only maps
   * the result and error callbacks.
   */
  @Override
  public void verify2(Activity activity, VerifyInfo verifyInfo,
      final ResponseCallback<VerifyResult> callback) {
    ShopeePayManager.get().verify(activity, verifyInfo, new ICallback<VerifyResult>() {
      @Override
      public void onSuccess(VerifyResult result) {
        callback.onSuccess(result);
      }

      @Override
      public void onError(int errorCode, String message) {
        callback.onFailed(errorCode, message);
      }
    });
  }

  /**
   * Same adapter pattern as verify2, with no input besides the Activity.
   */
  @Override
  public void changePassword2(Activity activity,
      final ResponseCallback<ChangePasswordResult> callback) {
    ShopeePayManager.get().changePassword(activity, new ICallback<ChangePasswordResult>() {
      @Override
      public void onSuccess(ChangePasswordResult result) {
        callback.onSuccess(result);
      }

      @Override
      public void onError(int errorCode, String message) {
        callback.onFailed(errorCode, message);
      }
    });
  }

  /**
   * info is passed through untouched; the React module always supplies a default-constructed one.
   */
  @Override
  public void openBiometric2(Activity activity, BiometricOpenInfo info,
      final ResponseCallback<OpenResult> callback) {
    ShopeePayManager.get().openBiometric(activity, info, new ICallback<OpenResult>() {
      @Override
      public void onSuccess(OpenResult result) {
        callback.onSuccess(result);
      }

      @Override
      public void onError(int errorCode, String message) {
        callback.onFailed(errorCode, message);
      }
    });
  }

  /**
   * Its name differs from the manager method it calls, isBiometricOpen. It takes a Context, so an
   * Activity or any other Context can be passed.
   */
  @Override
  public void isBiometricOpened(Context context, final ResponseCallback<IsOpenedResult> callback) {
    ShopeePayManager.get().isBiometricOpen(context, new ICallback<IsOpenedResult>() {
      @Override
      public void onSuccess(IsOpenedResult result) {
        callback.onSuccess(result);
      }

      @Override
      public void onError(int errorCode, String message) {
        callback.onFailed(errorCode, message);
      }
    });
  }

  /**
   * Delegates to the manager's setPassword with the same callback mapping as the other flows.
   */
  @Override
  public void setPassword2(Activity activity, final ResponseCallback<SetPasswordResult> callback) {
    ShopeePayManager.get().setPassword(activity, new ICallback<SetPasswordResult>() {
      @Override
      public void onSuccess(SetPasswordResult result) {
        callback.onSuccess(result);
      }

      @Override
      public void onError(int errorCode, String message) {
        callback.onFailed(errorCode, message);
      }
    });
  }

  /**
   * Delegates to the manager's forgetPassword; errorCode and message reach the caller's onFailed
   * unchanged.
   */
  @Override
  public void forgetPassword2(Activity activity,
      final ResponseCallback<ForgetPasswordResult> callback) {
    ShopeePayManager.get().forgetPassword(activity, new ICallback<ForgetPasswordResult>() {
      @Override
      public void onSuccess(ForgetPasswordResult result) {
        callback.onSuccess(result);
      }

      @Override
      public void onError(int errorCode, String message) {
        callback.onFailed(errorCode, message);
      }
    });
  }

  /**
   * Returns the manager's getBiometricType result without any mapping, so its meaning is whatever
   * the manager defines; the React module wraps it in BiometricType.
   */
  @Override
  public int getBiometricStatus(Context context) {
    return ShopeePayManager.get().getBiometricType(context);
  }

  /**
   * Needs no Activity or Context, because the manager's isPasswordSet takes only the callback.
   */
  @Override
  public void isPasswordSet2(final ResponseCallback<IsPasswordSetResult> callback) {
    ShopeePayManager.get().isPasswordSet(new ICallback<IsPasswordSetResult>() {
      @Override
      public void onSuccess(IsPasswordSetResult result) {
        callback.onSuccess(result);
      }

      @Override
      public void onError(int errorCode, String message) {
        callback.onFailed(errorCode, message);
      }
    });
  }

  /**
   * Like isPasswordSet2, it takes only a callback and hands the close result or error straight
   * back.
   */
  @Override
  public void closeBiometric2(final ResponseCallback<CloseResult> callback) {
    ShopeePayManager.get().closeBiometric(new ICallback<CloseResult>() {
      @Override
      public void onSuccess(CloseResult result) {
        callback.onSuccess(result);
      }

      @Override
      public void onError(int errorCode, String message) {
        callback.onFailed(errorCode, message);
      }
    });
  }

  /**
   * Calls the manager's guideToOpenBiometric despite the different name; the parameter named
   * action is the BiometricGuideInfo the React module parsed from JSON, passed through without
   * checks.
   */
  @Override
  public void showBiometricGuide(Activity activity, BiometricGuideInfo action,
      final ResponseCallback<GuideResult> callback) {
    ShopeePayManager.get().guideToOpenBiometric(activity, action, new ICallback<GuideResult>() {
      @Override
      public void onSuccess(GuideResult result) {
        callback.onSuccess(result);
      }

      @Override
      public void onError(int errorCode, String message) {
        callback.onFailed(errorCode, message);
      }
    });
  }

}
