/*
 * Decoder input buffer that also carries a bit set and a ColorInfo. clear() resets the bits but
 * keeps colorInfo, and setNewFlag replaces every bit rather than adding one.
 */
package com.dalveren.video_player.extension;

import com.google.android.exoplayer2.decoder.DecoderInputBuffer;
import com.google.android.exoplayer2.video.ColorInfo;

public class SSZVideoDecoderInputBuffer extends DecoderInputBuffer {

  public int newFlag = 0;
  public ColorInfo colorInfo;

  public SSZVideoDecoderInputBuffer() {
    super(BUFFER_REPLACEMENT_MODE_DIRECT);
  }

  @Override
  public void clear() {
    super.clear();
    newFlag = 0;
  }

  public boolean getNewFlag(int flag) {
    // True only when every bit of flag is set: with newFlag 3, flag 2 gives true but flag 6 gives
    // false.
    return (newFlag & flag) == flag;
  }

  public void setNewFlag(int flag) {
    newFlag = flag;
  }
}
