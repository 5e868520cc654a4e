/*
 * Singleton entry point for the liveness check. init records an application context and the SDK
 * config once and starts model download setup, and startCheck opens LivenessCheckActivity. The
 * skip config and result callback passed to startCheck are kept here for getSkipConfig and
 * getCallback until the next start. clearCallback drops the callback earlier.
 */
package com.dalveren.shopeepaysdk.livenesscheck;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dalveren.shopeepaysdk.common.IShopeePayConfig;
import com.dalveren.shopeepaysdk.livenesscheck.modeldownload.ModelDownloadManager;
import com.dalveren.shopeepaysdk.livenesscheck.ui.LivenessCheckActivity;
import com.dalveren.shopeepaysdk.livenesscheck.util.LivenessLogger;

public class LivenessCheckManager {

  private APALivenessCheckSkipConfig skipConfig;
  private Context context;
  private ILivenessCheckResultCallback callback;
  private boolean initialized;
  private IShopeePayConfig config;

  public static LivenessCheckManager getInstance() {
    return SingletonHolder.instance;
  }

  /**
   * Returns without storing anything or opening a screen if init has not run or ran with a null
   * context.
   */
  private void startLivenessCheck(APALivenessCheckSkipConfig skipConfig, ILivenessCheckResultCallback livenessCheckResultCallback) {
    LivenessLogger.logInfo("LivenessCheckManager", "[startLivenessCheck]");
    if (!initialized) {
      LivenessLogger.logInfoMessage("LivenessCheckManager", "Not init");
      return;
    }

    if (context == null) {
      LivenessLogger.logInfo("LivenessCheckManager", "[startLivenessCheck], " + "context == null");
      return;
    }
    this.skipConfig = skipConfig;
    callback = livenessCheckResultCallback;
    Intent nextPage = new Intent(context, LivenessCheckActivity.class);
    // NEW_TASK is needed because the stored context is the application context, not an Activity;
    // SINGLE_TOP stops a second copy being stacked when the activity is already on top.
    nextPage.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    context.startActivity(nextPage);
  }

  public void clearCallback() {
    callback = null;
  }

  public IShopeePayConfig getConfig() {
    return config;
  }

  public ILivenessCheckResultCallback getCallback() {
    return callback;
  }

  public APALivenessCheckSkipConfig getSkipConfig() {
    return skipConfig;
  }

  /**
   * Only the first call has effect; later calls are logged and ignored even with a different
   * context or config. A null context still marks the manager initialized and leaves the stored
   * context null, so every later start returns early.
   */
  public void init(Context context, IShopeePayConfig config) {
    LivenessLogger.logInfo("LivenessCheckManager", "[init]");
    if (initialized) {
      LivenessLogger.logInfo("LivenessCheckManager", "Already inited");
    } else {
      initialized = true;
      if (context != null) {
        // Only the application context is kept, so the singleton holds no Activity.
        this.context = context.getApplicationContext();
      }
      this.config = config;
      ModelDownloadManager.getInstance().initialize(context);
    }
  }

  public void startCheck(Activity activity, APALivenessCheckSkipConfig skipConfig, ILivenessCheckResultCallback livenessCheckResultCallback) {
    startLivenessCheck(skipConfig, livenessCheckResultCallback);
  }

  private LivenessCheckManager() {
  }

  private static final class SingletonHolder {
    private static final LivenessCheckManager instance = new LivenessCheckManager();
  }
}
