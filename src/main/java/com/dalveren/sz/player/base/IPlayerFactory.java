package com.dalveren.sz.player.base;

import android.content.Context;

/** Makes the player a video view drives. */
public interface IPlayerFactory<P extends IMediaPlayer> {
    P createPlayer(Context context);
}
