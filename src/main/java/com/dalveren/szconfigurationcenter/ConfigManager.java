/*
 * Holds the latest per-scene SDK settings and answers feature questions from them. One lazily
 * created instance owns a parser, and the parser's callback stores each parsed model into a field
 * chosen by scene code. loadConfig waits five seconds, parses the cached per-user file, then
 * fetches from the network when no full data exists or the stored interval has passed. When a save
 * is requested, the raw text is written to that same file, so the next local load reads it. The
 * query methods read the stored models and fall back to fixed values (0, 1, false or the built-in
 * device blacklist) when a model or sub-model is missing.
 */
package com.dalveren.szconfigurationcenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.dalveren.sdk.util.ThreadUtils;
import com.dalveren.sz.loguploader.PreferenceStore;
import com.dalveren.szconfigurationcenter.network.CommonBlackListModel;
import com.dalveren.szconfigurationcenter.network.CommonNetApi;
import com.dalveren.szconfigurationcenter.network.CommonNetworkCallback;
import com.dalveren.szconfigurationcenter.network.CommonUtilsApi;
import com.dalveren.szconfigurationcenter.network.SSZVideoUploadModel;
import com.dalveren.szconfigurationcenter.network.model.MMSTransportSdkUserPercentageModel;
import com.dalveren.szconfigurationcenter.network.model.SSZCommonModel;
import com.dalveren.szconfigurationcenter.network.model.SSZConfigureData;
import com.dalveren.szconfigurationcenter.network.model.SSZConvertSdkModel;
import com.dalveren.szconfigurationcenter.network.model.SSZPlaySdkModel;
import com.dalveren.szconfigurationcenter.network.model.SSZPushSdkExtendModel;
import com.dalveren.szconfigurationcenter.network.model.SSZPushSdkModel;
import com.dalveren.szconfigurationcenter.parser.SSZConfigParser;

import java.io.File;

public class ConfigManager {
  private static volatile ConfigManager instance;
  /**
   * These fields stay null until ConfigListener receives a matching model; only that listener
   * writes them, and the getters return them as they are.
   */
  private SSZPushSdkModel pushModel;
  private SSZConvertSdkModel convertModel;
  private SSZCommonModel commonModel;
  private SSZPlaySdkModel playModel;
  private SSZConfigureData configureData;
  /**
   * One parser serves both the local file and the network response, so both paths deliver results
   * through the same callback.
   */
  private SSZConfigParser configParser;
  private ConfigCallback callback;

  /**
   * Returns null when the scene's model or its extension is missing. SCENE_COMMON has no case
   * here, so it always gets null.
   */
  public CommonBlackListModel getBlackList(SceneType sceneType) {
    switch (sceneType) {
      case SCENE_PUSH:
        if (pushModel != null && pushModel.getExtendModel() != null) {
          return pushModel.getExtendModel().getBlacklist();
        }
        break;
      case SCENE_CONVERT:
        if (convertModel != null && convertModel.getExtendModel() != null) {
          return convertModel.getExtendModel().getBlacklist();
        }
        break;
      case SCENE_PLAYER:
        if (playModel != null && playModel.getExtendModel() != null) {
          return playModel.getExtendModel().getBlacklist();
        }
      default:
        break;
    }

    return null;
  }

  public SSZCommonModel getCommonModel() {
    return commonModel;
  }

  public SSZConfigureData getConfigureData() {
    return this.configureData;
  }

  public SSZConvertSdkModel getConvertModel() {
    return convertModel;
  }

  /**
   * Combines the two player flags into a mode. Transport off gives 1, whatever the P2P flag is.
   * Transport on with P2P off gives 2, and both on gives 3.
   */
  public int getTransportMode() {
    boolean bOverseaTransport = isTransportEnabled();
    boolean bIsP2p = isP2pEnabled();
    int nNetworkMode = 1;
    if (bOverseaTransport) {
      if (bIsP2p) {
        nNetworkMode = 3;
      } else {
        nNetworkMode = 2;
      }
    } else {
      nNetworkMode = 1;
    }
    return nNetworkMode;
  }

  /**
   * Reads the push extension's drop-frame strategy, or 0 when no push model with an extension has
   * been received.
   */
  public int getPushCount() {
    if (pushModel != null && pushModel.getExtendModel() != null) {
      return pushModel.getExtendModel().getDropFrameStrategy();
    }
    return 0;
  }

  /**
   * Any missing link in the chain from convert model to upload info yields 0, not an exception.
   */
  public int getConvertFailFileSize() {
    if (convertModel == null || convertModel.getExtendModel() == null ||
        convertModel.getExtendModel().getUploadVideoInfo() == null) {
      return 0;
    }

    return convertModel.getExtendModel().getUploadVideoInfo().getFailFileSize();
  }

  /**
   * Returns the scene's S264 type. It returns 1 for any scene other than push or convert, or when
   * that scene's model has no extension yet.
   */
  public int getSceneValue(SceneType sceneType) {
    switch (sceneType) {
      case SCENE_PUSH:
        if (pushModel != null && pushModel.getExtendModel() != null) {
          return pushModel.getExtendModel().getS264Type();
        }
        break;
      case SCENE_CONVERT:
        if (convertModel != null && convertModel.getExtendModel() != null) {
          return convertModel.getExtendModel().getS264Type();
        }
        break;
      default:
        break;
    }
    return 1;
  }

  public SSZPlaySdkModel getPlayModel() {
    return playModel;
  }

  public SSZPushSdkModel getPushModel() {
    return pushModel;
  }

  /**
   * Receives parser results and keeps only those whose runtime type matches the scene code. For
   * example, code 2 paired with a push model is ignored. Errors are dropped, so the fields keep
   * their previous values.
   */
  private class ConfigListener implements ConfigCallback {
    @Override
    public void onError(int errorCode, String error) {
    }

    @Override
    public void onDataReceived(Object data, int sceneType) {
      switch (sceneType) {
        case 1:
          if (data instanceof SSZPushSdkModel) {
            pushModel = (SSZPushSdkModel) data;
          }
          break;
        case 2:
          if (data instanceof SSZConvertSdkModel) {
            convertModel = (SSZConvertSdkModel) data;
          }
          break;
        case 12:
          if (data instanceof SSZCommonModel) {
            commonModel = (SSZCommonModel) data;
          }
          break;
        case 3:
          if (data instanceof SSZPlaySdkModel) {
            playModel = (SSZPlaySdkModel) data;
          }
          break;
        // Once configureData is non-null, later loadConfig calls skip their work entirely. It also
        // decides whether the delayed task goes to the network.
        case 11:
          Log.d("VideoConfig", " received full data");
          if (data instanceof SSZConfigureData) {
            Log.d("VideoConfig", " object intanceof SSZConfigureData");
            configureData = (SSZConfigureData) data;
          }
          break;
        default:
          break;
      }
    }

    /**
     * Saves the raw text to the per-user file that loadLocalConfig reads.
     */
    @Override
    public void onSaveRequested(String content) {
      saveLocalConfig(content);
    }
  }

  private ConfigManager() {
    callback = new ConfigListener();
    configParser = new SSZConfigParser();
  }

  /**
   * Builds the path filesDir/sszcdn/<userId>/sszsdkconfig and parses its content with the second
   * argument false, where the network path passes true. Without an app in AppHolder, or with an
   * empty file, nothing is parsed.
   */
  private void loadLocalConfig() {
    SzApplication app = AppHolder.getApp();
    if (app != null) {
      Context context = app.getContext();
      String userId = String.valueOf(CommonUtilsApi.getUserId());
      String file = context.getFilesDir() + File.separator + "sszcdn" + File.separator + userId +
          File.separator + "sszsdkconfig";
      String localContent = CommonUtilsApi.readFile(file);
      Log.d("VideoConfigManager", "read local video config file = " + localContent);
      if (!TextUtils.isEmpty(localContent)) {
        configParser.onResponse(localContent, false);
      }
    }
  }

  /**
   * Uses exactly the same path as loadLocalConfig; if the two drift apart, saved config would
   * never be read back.
   */
  private void saveLocalConfig(String configString) {
    SzApplication szApplication = AppHolder.getApp();
    if (szApplication != null) {
      Context context = szApplication.getContext();
      String userId = String.valueOf(CommonUtilsApi.getUserId());
      String saveFile = context.getFilesDir() + File.separator + "sszcdn" + File.separator +
          userId + File.separator + "sszsdkconfig";
      Log.d("VideoConfigManager", "save local video config file = " + configString);
      CommonUtilsApi.writeFile(saveFile, configString);
    }
  }

  /**
   * Double-checked locking: the volatile field makes a fully built instance visible to threads
   * that skip the lock.
   */
  public static ConfigManager getInstance() {
    if (instance == null) {
      synchronized (ConfigManager.class) {
        if (instance == null) {
          instance = new ConfigManager();
        }
      }
    }
    return instance;
  }

  /**
   * Does nothing once full config data exists. The delayed task needs AppHolder to hold an app,
   * because it calls getApp().getContext() directly.
   */
  public void loadConfig() {
    // start a thread to load netWork configuration.
    if (configureData == null) {
      // The callback must be in place before the first parse, or parsed models never reach the
      // fields.
      configParser.setCallback(callback);
      ThreadUtils.runDelayed(new Runnable() {
        @Override
        public void run() {
          loadLocalConfig();
          // Captured before the request starts, and this same value is later stored as the update
          // time.
          final long now = System.currentTimeMillis();
          Log.d("VideoConfig", "diff Time = " +
                  Math.abs(PreferenceStore
                          .create(AppHolder.getApp().getContext())
                          .getLong("sszconfig_update_time", 0L) - now));
          Log.d("VideoConfig", "current Time = " +
                  PreferenceStore
                          .create(AppHolder.getApp().getContext())
                          .getLong("sszconfig_update_time", 0L));
          // Requests when there is no full data, or when the time since the last stored update
          // exceeds the stored interval. Example: update time 1000, now 61000, interval 30000
          // gives a difference of 60000, which is more than 30000, so it refreshes. With nothing
          // stored, both values read 0, so the difference equals now and a request is made.
          if (configureData == null || (Math.abs(PreferenceStore
                  .create(AppHolder.getApp().getContext())
                  .getLong("sszconfig_update_time", 0L) - now)) >
                  PreferenceStore
                          .create(AppHolder.getApp().getContext())
                          .getLong("update_interval", 0L)) {
            CommonNetApi.getInstance().request(
                    CommonUtilsApi.getBaseUrl() + "sdkapi/v1/sdk_config",
                    new CommonNetworkCallback() {
                      @Override
                      public void onResponse(String value, boolean isSuccessful) {
                        // Compares object references, so only a newly parsed SSZConfigureData
                        // counts as an update.
                        final SSZConfigureData previous = configureData;
                        if (!TextUtils.isEmpty(value)) {
                          configParser.onResponse(value, true);
                        }
                        // An empty or unusable response leaves configureData null, so the cached
                        // file is parsed again as a fallback.
                        if (configureData == null) {
                          Log.d("VideoConfig", "mConfigureData is null.");
                          loadLocalConfig();
                        } else if (configureData != previous) {
                          //保存更新时间
                          PreferenceStore
                                  .create(AppHolder.getApp().getContext())
                                  .putLong2("sszconfig_update_time", now);
                          //保存过期时间
                          PreferenceStore
                                  .create(AppHolder.getApp().getContext())
                                  .putLong2("update_interval", configureData.getExpireTime());
                          Log.d("VideoConfig", "expireTime = " + configureData.getExpireTime());
                          Log.d("VideoConfig", " config content from net: "
                                  + value + "saveTime = " +
                                  now);
                        }
                      }
                    });
          }
        }
      }, 5000L);
    }
  }

  /**
   * A blacklist from the received config wins. Without one, the four listed scenes use the
   * built-in device list, and any other scene value returns false.
   */
  public boolean isSceneBlackListed(SceneType sceneType) {
    CommonBlackListModel blackListModel = getBlackList(sceneType);
    Log.d("VideoConfig", "sceneType = " + sceneType);
    if (blackListModel != null) {
      return blackListModel.isInBlackList();
    }

    switch (sceneType) {
      case SCENE_PUSH: case SCENE_PLAYER: case SCENE_CONVERT: case SCENE_COMMON:
        // if correct config file was not loaded use default black list.
        Log.e("VideoConfig", "using default blackList.");
        return DefaultBlackList.isDefaultBlackListed();
      default:
        break;
    }
    return false;
  }

  /**
   * Checks only the push extension's agcdata blacklist; without that list the answer is false, so
   * AGC stays enabled.
   */
  public boolean isPushBlackListed() {
    if (pushModel != null && pushModel.getExtendModel() != null) {
      SSZPushSdkExtendModel pushExtendModel = pushModel.getExtendModel();
      if (pushExtendModel.getAgcdataBlackList() != null) {
        return pushExtendModel.getAgcdataBlackList().isInBlackList();
      }
    }

    return false;
  }

  /**
   * Automatic gain control of the live audio stays on unless this device is in the push config's
   * agcdata blacklist.
   */
  public boolean isAgcEnabled() {
    return !isPushBlackListed();
  }

  /**
   * P2P counts as enabled only when the percentage value equals exactly 1; any other value, or
   * missing data, gives false.
   */
  public boolean isP2pEnabled() {
    boolean enabled = false;
    if (playModel != null && playModel.getExtendModel() != null) {
      MMSTransportSdkUserPercentageModel modelPercent = playModel.getExtendModel().getTransportSdkUserPercentageModel();
      if (modelPercent != null && modelPercent.getP2pPercentageValue() == 1) {
        enabled = true;
      }
    }
    return enabled;
  }

  /**
   * Same rule as isP2pEnabled, applied to the transport percentage value.
   */
  public boolean isTransportEnabled() {
    boolean enabled = false;
    if (playModel != null && playModel.getExtendModel() != null) {
      MMSTransportSdkUserPercentageModel modelPercent = playModel.getExtendModel().getTransportSdkUserPercentageModel();
      if (modelPercent != null && modelPercent.getTransportPercentageValue() == 1) {
        enabled = true;
      }
    }
    return enabled;
  }

  /**
   * Passes the arguments through unchanged to the convert extension's upload model; returns false
   * until that model exists.
   */
  public boolean isVideoUploadNeeded(int times, int videoState, boolean isWifi) {
    if (convertModel != null && convertModel.getExtendModel() != null) {
      SSZVideoUploadModel uploadModel = convertModel.getExtendModel().getUploadVideoInfo();
      if (uploadModel != null) {
        return uploadModel.isVideoUploadNead(times, videoState, isWifi);
      }
    }
    return false;
  }
}
