package com.dalveren.feeds.mediapick.util;

import android.content.Context;
import android.media.AudioManager;

/**
 * Takes the audio focus while the rating plays media from JavaScript, and gives it back.
 */
public class AudioFocusManager {

  private final AudioManager audioManager;
  private final AudioManager.OnAudioFocusChangeListener listener =
      focusChange -> MediaPickLog.logInfo("AudioFocusManager", "focus change " + focusChange);
  private boolean focused;

  public AudioFocusManager(Context context) {
    audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
  }

  /** True when the focus is held (asked now or held already). */
  public boolean requestFocus() {
    if (focused) {
      return true;
    }
    focused = audioManager.requestAudioFocus(listener, AudioManager.STREAM_MUSIC,
        AudioManager.AUDIOFOCUS_GAIN) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    return focused;
  }

  public void abandonFocus() {
    if (focused) {
      audioManager.abandonAudioFocus(listener);
      focused = false;
    }
  }
}
