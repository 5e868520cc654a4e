package com.dalveren.szconfigurationcenter;

/**
 * Implemented by ConfigManager's listener. sceneType codes 1, 2, 3, 11 and 12 are stored, and
 * others are ignored.
 */
public interface ConfigCallback {
  /**
   * Called when code cannot get configuration center's data.
   * @param errorCode error code.
   * @param info error msg.
   */
  void onError(int errorCode, String info);

  /**
   * Return the correct config data.
   * @param data the config data.
   * @param sceneType the config data type.
   */
  void onDataReceived(Object data, int sceneType);

  /**
   * Need save net config text data local.
   * @param data the net config data.
   */
  void onSaveRequested(String data);
}
