package com.dalveren.szconfigurationcenter;

import android.content.Context;

import com.dalveren.sz.player.base.IPlayerFactory;
import com.dalveren.sz.sspplayer.SSPMediaPlayer;

/**
 * Makes the SSP media player for the player views. Opening the player scene first loads the
 * player SDK's configuration.
 */
public class PlayerFactory implements IPlayerFactory<SSPMediaPlayer> {
  @Override
  public SSPMediaPlayer createPlayer(Context context) {
    ConfigurationCenter.getInstance().initScene(SceneType.SCENE_PLAYER);
    return new SSPMediaPlayer();
  }
}
