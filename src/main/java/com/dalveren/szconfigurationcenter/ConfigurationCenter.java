package com.dalveren.szconfigurationcenter;

import java.util.EnumSet;
import java.util.Set;

/**
 * Entry point a media module calls when it opens a scene: the scene is recorded and the SDK
 * configuration is loaded (ConfigManager does nothing once the full data is there).
 */
public class ConfigurationCenter {
  private static final ConfigurationCenter INSTANCE = new ConfigurationCenter();

  private final Set<SceneType> scenes = EnumSet.noneOf(SceneType.class);

  public static ConfigurationCenter getInstance() {
    return INSTANCE;
  }

  public synchronized void initScene(SceneType sceneType) {
    scenes.add(sceneType);
    ConfigManager.getInstance().loadConfig();
  }

  public synchronized boolean isSceneInitialized(SceneType sceneType) {
    return scenes.contains(sceneType);
  }
}
