/*
 * Exposes payment password and biometric flows to React Native JavaScript under the module name
 * held in NAME. Each bridged method takes a numeric tag, which is only logged, and a Promise.
 * Methods that show a screen first fetch the current Activity and, if there is none, resolve at
 * once with a failure response without calling the service. Otherwise the call goes to the
 * injected ShopeePayAuthService, and a ResponseCallback turns success data or an error code and
 * message into an ApiResponse. Every path settles the promise by calling resolve on the wrapper
 * and none calls reject, so JavaScript must inspect the response to tell success from failure.
 */
package com.dalveren.addons.sspauthsdk.bridge.react;

import android.app.Activity;
import android.util.Log;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.module.annotations.ReactModule;
import com.dalveren.addon.common.JsonUtil;
import com.dalveren.addons.sspauthsdk.ShopeePayAuthService;
import com.dalveren.addons.sspauthsdk.proto.ApiResponse;
import com.dalveren.addons.sspauthsdk.proto.BiometricType;
import com.dalveren.addons.sspauthsdk.proto.ResponseCallback;
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver;
import com.dalveren.shopeepaysdk.auth.auth.model.param.BiometricGuideInfo;
import com.dalveren.shopeepaysdk.auth.auth.model.param.ChangePasswordResult;
import com.dalveren.shopeepaysdk.auth.auth.model.param.ForgetPasswordResult;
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
 * Bridge module registered under NAME; all real work is delegated to mProvider, and this class
 * keeps no other state.
 */
@SuppressWarnings("unused")
@ReactModule(name = SSPRNAuthSDKModule.NAME)
public class SSPRNAuthSDKModule extends ReactContextBaseJavaModule {
  /**
   * Name JavaScript uses to look up this module; the annotation and getName both read this
   * constant, so they cannot drift apart.
   */
  public static final String NAME = "SSPRNAuthSDK";
  /**
   * Log tag for every bridged method; it has the same text as NAME but is a separate constant.
   */
  private static final String TAG = "SSPRNAuthSDK";
  /**
   * Service that carries out every operation; set once in the constructor and never replaced.
   */
  private final ShopeePayAuthService mProvider;

  /**
   * The service is supplied by the caller, so the module can be wired to ShopeePayAuthProvider or
   * any other ShopeePayAuthService implementation.
   */
  public SSPRNAuthSDKModule(
      ReactApplicationContext reactContext, ShopeePayAuthService provider) {
    super(reactContext);
    mProvider = provider;
  }

  @Override
  public String getName() {
    return NAME;
  }

  /**
   * Starts the change-password flow on the current Activity. Success data goes through
   * ApiResponse.success, and an error goes through ApiResponse.fromCode with the service's code
   * and message unchanged.
   */
  @ReactMethod
  public void changePasswordFlow(final int reactTag, final Promise promise) {
    Log.d(TAG, "changePasswordFlow: reactTag = " + reactTag);
    // Wraps the raw Promise once so every branch settles it through the same object; the anonymous
    // callback captures this final local.
    final PromiseResolver apiPromise = new PromiseResolver<>(promise);
    Activity activity = getCurrentActivity();
    // With no Activity attached to the React context, fail straight away rather than pass null
    // into the service.
    if (activity == null) {
      apiPromise.resolve(ApiResponse.failure("activity is null"));
      return;
    }
    mProvider.changePassword2(activity, new ResponseCallback<ChangePasswordResult>() {
      @Override
      public void onSuccess(ChangePasswordResult data) {
        apiPromise.resolve(ApiResponse.success(data));
      }

      @Override
      public void onFailed(int errorCode, String errorMsg) {
        apiPromise.resolve(ApiResponse.fromCode(errorCode, errorMsg));
      }
    });
  }

  /**
   * Turns biometric login off; the service call needs no Activity, so there is no null check and
   * the call runs even with no screen in front.
   */
  @ReactMethod
  public void closeBiometric(final int reactTag, final Promise promise) {
    Log.d(TAG, "closeBiometric: reactTag = " + reactTag);
    final PromiseResolver apiPromise = new PromiseResolver<>(promise);
    mProvider.closeBiometric2(new ResponseCallback<CloseResult>() {
      @Override
      public void onSuccess(CloseResult data) {
        apiPromise.resolve(ApiResponse.success(data));
      }

      @Override
      public void onFailed(int errorCode, String errorMsg) {
        apiPromise.resolve(ApiResponse.fromCode(errorCode, errorMsg));
      }
    });
  }

  /**
   * Starts the forgot-password flow; it follows the same Activity check and result mapping as
   * changePasswordFlow.
   */
  @ReactMethod
  public void forgetPasswordFlow(final int reactTag, final Promise promise) {
    Log.d(TAG, "forgetPasswordFlow: reactTag = " + reactTag);
    final PromiseResolver apiPromise = new PromiseResolver<>(promise);
    Activity activity = getCurrentActivity();
    if (activity == null) {
      apiPromise.resolve(ApiResponse.failure("activity is null"));
      return;
    }
    mProvider.forgetPassword2(activity, new ResponseCallback<ForgetPasswordResult>() {
      @Override
      public void onSuccess(ForgetPasswordResult data) {
        apiPromise.resolve(ApiResponse.success(data));
      }

      @Override
      public void onFailed(int errorCode, String errorMsg) {
        apiPromise.resolve(ApiResponse.fromCode(errorCode, errorMsg));
      }
    });
  }

  /**
   * The only synchronous method: the service returns an int straight away, which is put in a
   * BiometricType holder and resolved as success in the same call. The only failure path is the
   * missing-Activity check.
   */
  @ReactMethod
  public void getBiometricType(final int reactTag, final Promise promise) {
    Log.d(TAG, "getBiometricType: reactTag = " + reactTag);
    final PromiseResolver apiPromise = new PromiseResolver<>(promise);
    Activity activity = getCurrentActivity();
    if (activity == null) {
      apiPromise.resolve(ApiResponse.failure("activity is null"));
      return;
    }

    BiometricType data = new BiometricType();
    data.biometricType = mProvider.getBiometricStatus(activity);
    apiPromise.resolve(ApiResponse.success(data));
  }

  /**
   * guideInfo arrives from JavaScript as a JSON string. It is parsed only after the Activity check
   * passes, so a call with no Activity resolves with failure without parsing.
   */
  @ReactMethod
  public void guideToOpenBiometricFlow(final int reactTag, final String guideInfo,
      final Promise promise) {
    Log.d(TAG,
        "guideToOpenBiometricFlow: reactTag = " + reactTag + ", guideInfo = " + guideInfo);
    final PromiseResolver apiPromise = new PromiseResolver<>(promise);
    Activity activity = getCurrentActivity();
    if (activity == null) {
      apiPromise.resolve(ApiResponse.failure("activity is null"));
      return;
    }
    // The parsed object goes to the service without any check here.
    BiometricGuideInfo info = JsonUtil.BridgeJson.fromJson(guideInfo, BiometricGuideInfo.class);
    mProvider.showBiometricGuide(activity, info, new ResponseCallback<GuideResult>() {
      @Override
      public void onSuccess(GuideResult data) {
        apiPromise.resolve(ApiResponse.success(data));
      }

      @Override
      public void onFailed(int errorCode, String errorMsg) {
        apiPromise.resolve(ApiResponse.fromCode(errorCode, errorMsg));
      }
    });
  }

  /**
   * Asks whether biometric login is turned on; the Activity is passed where the service only asks
   * for a Context.
   */
  @ReactMethod
  public void isBiometricOpen(final int reactTag, final Promise promise) {
    Log.d(TAG, "isBiometricOpen: reactTag = " + reactTag);
    final PromiseResolver apiPromise = new PromiseResolver<>(promise);
    Activity activity = getCurrentActivity();
    if (activity == null) {
      apiPromise.resolve(ApiResponse.failure("activity is null"));
      return;
    }
    mProvider.isBiometricOpened(activity, new ResponseCallback<IsOpenedResult>() {
      @Override
      public void onSuccess(IsOpenedResult data) {
        apiPromise.resolve(ApiResponse.success(data));
      }

      @Override
      public void onFailed(int errorCode, String errorMsg) {
        apiPromise.resolve(ApiResponse.fromCode(errorCode, errorMsg));
      }
    });
  }

  /**
   * Asks whether a payment password exists; like closeBiometric it needs no Activity and so has no
   * null check.
   */
  @ReactMethod
  public void isPasswordSet(final int reactTag, final Promise promise) {
    Log.d(TAG, "isPasswordSet: reactTag = " + reactTag);
    final PromiseResolver apiPromise = new PromiseResolver<>(promise);
    mProvider.isPasswordSet2(new ResponseCallback<IsPasswordSetResult>() {
      @Override
      public void onSuccess(IsPasswordSetResult data) {
        apiPromise.resolve(ApiResponse.success(data));
      }

      @Override
      public void onFailed(int errorCode, String errorMsg) {
        apiPromise.resolve(ApiResponse.fromCode(errorCode, errorMsg));
      }
    });
  }

  /**
   * Always passes a freshly built BiometricOpenInfo with default fields, so JavaScript cannot
   * supply open options through this method.
   */
  @ReactMethod
  public void openBiometricFlow(final int reactTag, final Promise promise) {
    Log.d(TAG, "openBiometricFlow: reactTag = " + reactTag);
    final PromiseResolver apiPromise = new PromiseResolver<>(promise);
    Activity activity = getCurrentActivity();
    if (activity == null) {
      apiPromise.resolve(ApiResponse.failure("activity is null"));
      return;
    }
    mProvider.openBiometric2(activity, new BiometricOpenInfo(), new ResponseCallback<OpenResult>() {
      @Override
      public void onSuccess(OpenResult data) {
        apiPromise.resolve(ApiResponse.success(data));
      }

      @Override
      public void onFailed(int errorCode, String errorMsg) {
        apiPromise.resolve(ApiResponse.fromCode(errorCode, errorMsg));
      }
    });
  }

  /**
   * Starts the set-password flow; it uses the same Activity check and result mapping as the other
   * screen flows.
   */
  @ReactMethod
  public void setPasswordFlow(final int reactTag, final Promise promise) {
    Log.d(TAG, "setPasswordFlow: reactTag = " + reactTag);
    final PromiseResolver apiPromise = new PromiseResolver<>(promise);
    Activity activity = getCurrentActivity();
    if (activity == null) {
      apiPromise.resolve(ApiResponse.failure("activity is null"));
      return;
    }
    mProvider.setPassword2(activity, new ResponseCallback<SetPasswordResult>() {
      @Override
      public void onSuccess(SetPasswordResult data) {
        apiPromise.resolve(ApiResponse.success(data));
      }

      @Override
      public void onFailed(int errorCode, String errorMsg) {
        apiPromise.resolve(ApiResponse.fromCode(errorCode, errorMsg));
      }
    });
  }

  /**
   * verifyInfo is a JSON string parsed into VerifyInfo after the Activity check; the full string
   * is written to the debug log before anything else runs.
   */
  @ReactMethod
  public void verifyFlow(final int reactTag, final String verifyInfo, final Promise promise) {
    Log.d(TAG, "verifyFlow: reactTag = " + reactTag + ", verifyInfo: " + verifyInfo);
    final PromiseResolver apiPromise = new PromiseResolver<>(promise);
    Activity activity = getCurrentActivity();
    if (activity == null) {
      apiPromise.resolve(ApiResponse.failure("activity is null"));
      return;
    }
    VerifyInfo info = JsonUtil.BridgeJson.fromJson(verifyInfo, VerifyInfo.class);
    mProvider.verify2(activity, info, new ResponseCallback<VerifyResult>() {
      @Override
      public void onSuccess(VerifyResult data) {
        apiPromise.resolve(ApiResponse.success(data));
      }

      @Override
      public void onFailed(int errorCode, String errorMsg) {
        apiPromise.resolve(ApiResponse.fromCode(errorCode, errorMsg));
      }
    });
  }
}
