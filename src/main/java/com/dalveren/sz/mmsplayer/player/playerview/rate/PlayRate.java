/*
 * Holds one shared play rate value, reached through getInstance.
 */
package com.dalveren.sz.mmsplayer.player.playerview.rate;

/**
 * Single instance.
 */
public class PlayRate {
    /**
     * Starts at -1, so getRate returns -1 until a non-negative value is set; setRate ignores
     * negative arguments, and getRate truncates to long.
     */
    private double rate = -1;
  private PlayRate() {
  }

  private static final PlayRate instance = new PlayRate();

  public static PlayRate getInstance() {
    return instance;
  }

  public long getRate() {
    return (long) rate;
  }

  public void setRate(long rate) {
    if (rate < 0){
      return;
    }

    this.rate = rate;
  }
}
