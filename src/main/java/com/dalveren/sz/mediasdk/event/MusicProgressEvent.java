/*
 * Carries a MusicInfo and an integer index, plus an enabled flag.
 */
package com.dalveren.sz.mediasdk.event;

import com.dalveren.sz.mediasdk.data.MusicInfo;

public class MusicProgressEvent {

    public MusicInfo music;
    public boolean enabled;
    public int index;

    public MusicProgressEvent(MusicInfo music, int index) {
        // Every new event starts enabled; only a later write to the public field can clear it.
        this.enabled = true;
        this.music = music;
        this.index = index;
    }

}
