/*
 * Carries the MusicInfo passed to its constructor in a public, reassignable field.
 */
package com.dalveren.sz.mediasdk.event;

import com.dalveren.sz.mediasdk.data.MusicInfo;

public class MusicSelectedEvent {

    public MusicInfo music;

    public MusicSelectedEvent(MusicInfo music) {
        this.music = music;
    }

}
