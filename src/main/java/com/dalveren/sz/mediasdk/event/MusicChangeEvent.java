/*
 * Wraps a MusicInfo in a public field set by its constructor.
 */
package com.dalveren.sz.mediasdk.event;

import com.dalveren.sz.mediasdk.data.MusicInfo;

public class MusicChangeEvent {

    public MusicInfo music;

    public MusicChangeEvent(MusicInfo music) {
        this.music = music;
    }
}
