/*
 * Defines the push operations any live streaming backend must offer: listener and network callback
 * setup, retry settings, push URLs, start, stop, pause and resume, camera preview, quality and
 * config, mute, and custom commands. LivePushManager implements it and forwards each call to
 * another implementation of the same interface that is chosen at run time.
 */
package com.dalveren.szpushwrapper;

import android.graphics.Bitmap;
import android.os.Bundle;

import java.util.List;

public interface ILivePusherMananger {

  void setNetStatusCallback(com.dalveren.szpushwrapper.INetStatusCallback callBack);
  void setLivePusherListener(com.dalveren.szpushwrapper.ILivePusherListener img);
  void setBeauty(int value);
  void setRettyCount(int num);
  void setRetryinterval(int length);
  void setPushUrl(String url);
  void setPushUrlList(List<String> urlList);
  boolean startPush();
  void stopPush();
  void pausePush();
  void resumePush();
  void startCameraPreview();
  void stopCameraPreview(boolean isNeedClearLastImg);
  void onDestory();
  void setBackgroundPauseImg(Bitmap img);
  void setVideoQuality(int videoQuality,boolean enableAdjustRatio, boolean shouldAdjustResolution);
  void switchCamera();
  void mute(boolean mute);
  void setPushConfig(com.dalveren.szpushwrapper.LiveStreamingConfigEntity config);
  boolean sendMessageEx(long seq,boolean processed);
  void updateRemoteBackground(Watermark watermark);
  String getPushUrl();
  void publishVideoOrAudio(boolean publishVideo, boolean publishAudio);
  /**
   * LivePushManager returns 0 here when it has no backend, and otherwise reads the push URL back
   * from the backend after each call.
   */
  int executeCustomCommand(int command, Bundle params);
}
