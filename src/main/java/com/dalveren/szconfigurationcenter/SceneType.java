package com.dalveren.szconfigurationcenter;

/**
 * The SDK scenes the configuration center holds settings for: live push, video convert, player,
 * the common settings, and the seller media scene.
 */
public enum SceneType {
  SCENE_PUSH,
  SCENE_CONVERT,
  SCENE_PLAYER,
  SCENE_COMMON,
  SCENE_SELLER
}
