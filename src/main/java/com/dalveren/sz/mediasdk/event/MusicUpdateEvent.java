/*
 * Holds one MusicInfo, assigned by the constructor and open to reassignment.
 */
package com.dalveren.sz.mediasdk.event;

import com.dalveren.sz.mediasdk.data.MusicInfo;

public class MusicUpdateEvent {

    public MusicInfo music;

    public MusicUpdateEvent(MusicInfo music) {
        this.music = music;
    }

}
